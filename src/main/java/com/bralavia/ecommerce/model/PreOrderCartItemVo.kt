package com.bralavia.ecommerce.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * totalCost and totalCostText have no annotation, so Gson matches them by their own names. They
 * may be absent and stay null; the row shows totalCostText as totalPriceText.
 */
data class PreOrderCartItemVo(
        @field:SerializedName("id") val id: Long,
        @field:SerializedName("name") val name: String,
        @field:SerializedName("description") val description: String,
        @field:SerializedName("price") var price: Double,
        @field:SerializedName("priceText") var priceText: String,
        @field:SerializedName("priceCurrency") val priceCurrency: Int,
        @field:SerializedName("qty") var quantity: Int,
        @field:SerializedName("imagePath") val imagePath: String,
        @field:SerializedName("availability") val availabilityStatus: Int,
        @field:SerializedName("availabilityText") val availabilityText: String,
        val totalCost: Double?,
        val totalCostText: String?) : Parcelable {

    val totalPriceText get() = totalCostText

    /**
     * Only availability 1 counts as available.
     */
    fun isAvailable() = availabilityStatus == 1

    override fun describeContents() = 0

    /**
     * The field order here must match createFromParcel exactly, including the marker before
     * totalCost.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeString(description)
        out.writeDouble(price)
        out.writeString(priceText)
        out.writeInt(priceCurrency)
        out.writeInt(quantity)
        out.writeString(imagePath)
        out.writeInt(availabilityStatus)
        out.writeString(availabilityText)
        // presence marker: 0 for a missing total price, 1 followed by the value otherwise
        if (totalCost == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(totalCost)
        }
        // writeString accepts null, so this nullable text needs no marker of its own.
        out.writeString(totalCostText)
    }

    companion object CREATOR : Parcelable.Creator<PreOrderCartItemVo> {
        /**
         * Reads follow writeToParcel order. A string field written as null fails its !! here.
         */
        override fun createFromParcel(parcel: Parcel) = PreOrderCartItemVo(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readDouble()
                },
                parcel.readString())

        override fun newArray(size: Int) = arrayOfNulls<PreOrderCartItemVo>(size)
    }
}
