package com.bralavia.ecommerce.model

/**
 * pdfSlip is the path of the generated PDF, relative to the base URL.
 */
data class PurchaseSlip(
    val pdfSlip: String?
)
