/*
 * Holds one order's details as Gson parses them from JSON keys that match each SerializedName,
 * including costs, delivery address and location, payment info and the ordered items. Computed
 * properties turn the integer codes orderStatus and allowOrderCancel into Boolean checks, reading
 * the fields on each access and storing nothing.
 */
package com.bralavia.ecommerce.model

import com.google.gson.annotations.SerializedName

/**
 * Each cost is kept twice, as a Double and as a separate Text string for display, and the class
 * never derives one from the other.
 */
data class OrderDetailsVO(
    @SerializedName("orderId")
    val orderId: Long,
    @SerializedName("orderNo")
    val orderNo: String,
    @SerializedName("totalCost")
    val totalCost: Double,
    @SerializedName("totalItem")
    val totalItem: Int,
    @SerializedName("paymentType")
    val paymentType: String,
    @SerializedName("street")
    val street: String,
    @SerializedName("tshipId")
    val tshipId: Int,
    @SerializedName("tshipName")
    val tshipName: String,
    @SerializedName("cityId")
    val cityId: Int,
    @SerializedName("cityName")
    val cityName: String,
    @SerializedName("deliveryFee")
    val deliveryFee: Double,
    @SerializedName("totalCostText")
    val totalCostText: String,
    @SerializedName("itemCost")
    val itemCost: Double,
    @SerializedName("itemCostText")
    val itemCostText: String,
    @SerializedName("deliveryFeeText")
    val deliveryFeeText: String,
    @SerializedName("paymentTypeCode")
    val paymentTypeCode: String,
    @SerializedName("paymentURL")
    val paymentURL: String,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("orderQrCodeUrl")
    val orderQrCodeUrl: String,
    @SerializedName("orderStatus")
    val orderStatus: Int,
    @SerializedName("orderStatusText")
    val orderStatusText: String,
    @SerializedName("paymentStatusText")
    val paymentStatusText: String,
    @SerializedName("allowOrderCancel")
    val allowOrderCancel: Int,
    @SerializedName("itemList")
    val itemList: List<ItemVO>,
    @SerializedName("couponTitle")
    val couponTitle: String,
    @SerializedName("couponAmount")
    val couponAmount: Int? = 0,
    @SerializedName("couponAmountText")
    val couponAmountText: String
){
    // Only the exact value 1 allows cancelling, so 0, 2 or any other value reads as false.
    val isOrderCancelable: Boolean get() {
        return allowOrderCancel == 1
    }

    // orderStatus codes 1 to 4 map to four mutually exclusive states, and any other code makes
    // every one of them false.
    val isOrderProcessing: Boolean get() {
        return orderStatus == 1
    }

    val isOrderFinish: Boolean get() {
        return orderStatus == 2
    }

    val isOrderCanceled: Boolean get() {
        return orderStatus == 3
    }
    val isOrderDeliveryInProgress: Boolean get() {
        return orderStatus == 4
    }
}
