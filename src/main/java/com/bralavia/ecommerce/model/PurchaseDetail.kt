package com.bralavia.ecommerce.model

/**
 * One shop purchase (invoice) with its items.
 */
data class PurchaseDetail(
    val invoiceNumber: String,
    val purchasedDate: String,
    val purchaseDateTime: String?,
    val salesPerson: String?,
    val branchName: String?,
    val branchAddress: String?,
    val branchPhoneNumber: String?,
    val totalItemCostDesc: String?,
    val totalDiscountDesc: String?,
    val totalCommissionDesc: String?,
    val totalTaxDesc: String?,
    val totalAmountDesc: String?,
    val isPdfSlipButtonVisible: Boolean,
    val purchasedItemList: List<PurchaseItemVO>
)

/**
 * One line of a shop purchase.
 */
data class PurchaseItemVO(
    val name: String?,
    val quantity: Int,
    val priceDesc: String?,
    val amountDesc: String?
)
