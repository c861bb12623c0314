package com.bralavia.ecommerce.model

/**
 * The choices made on the order confirmation screen until the order is sent.
 */
class TempOrderData {
    var cartIdList: List<Long>? = null
    var addressId: Long? = null
    var myAddressVO: MyAddressVO? = null
    var paymentTypeCode: String? = null
    var paymentType: PaymentType? = null
    var subPaymentTypeCode: String? = null
    var subPaymentType: PaymentSubType? = null
    var remark: String? = null
    var ayaPayAccount: String? = null
    var couponId: Long = 0
    var couponAmount: Double = 0.0
}
