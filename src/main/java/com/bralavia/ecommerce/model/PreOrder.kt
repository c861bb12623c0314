/*
 * Holds one pre-order as parsed by Gson from the keys named in its annotations, and can be passed
 * between Android components as a Parcelable. The status and cancel flags are read from raw
 * integer codes. writeToParcel and CREATOR must use the same field order.
 */
package com.bralavia.ecommerce.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PreOrder(
        @field:SerializedName("preOrderId") val id: Long,
        @field:SerializedName("orderNo") val orderNo: String,
        @field:SerializedName("orderedDate") val orderedDate: String,
        @field:SerializedName("orderStatus") val status: Int,
        @field:SerializedName("orderStatusDesc") val statusText: String,
        @field:SerializedName("quantity") val quantity: Int,
        @field:SerializedName("quantityDesc") val quantityText: String,
        @field:SerializedName("totalAmount") val totalAmount: String,
        @field:SerializedName("totalAmountDesc") val totalAmountText: String,
        @field:SerializedName("allowOrderCancel") private val allowOrderCancel: Int) : Parcelable {

    /**
     * Only the exact value 1 counts as cancelable; 0 or any other value gives false.
     */
    val isOrderCancelable get() = allowOrderCancel == 1
    /**
     * Each status code from 1 to 4 sets exactly one of these four flags; any other code leaves all
     * four false.
     */
    val isOrderProcessing get() = status == 1
    val isOrderFinish get() = status == 2
    val isOrderCanceled get() = status == 3
    val isOrderDeliveryInProgress get() = status == 4

    override fun describeContents() = 0

    /**
     * Writes ten values, including the private cancel code, so the copy keeps its cancel flag.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(orderNo)
        out.writeString(orderedDate)
        out.writeInt(status)
        out.writeString(statusText)
        out.writeInt(quantity)
        out.writeString(quantityText)
        out.writeString(totalAmount)
        out.writeString(totalAmountText)
        out.writeInt(allowOrderCancel)
    }

    companion object CREATOR : Parcelable.Creator<PreOrder> {
        /**
         * Reads the values in the same order writeToParcel wrote them; reordering either side
         * would shift every later field.
         */
        override fun createFromParcel(parcel: Parcel) = PreOrder(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt())

        override fun newArray(size: Int) = arrayOfNulls<PreOrder>(size)
    }
}
