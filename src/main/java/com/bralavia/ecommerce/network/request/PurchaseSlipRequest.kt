/*
 * The same fields as PurchaseDetailRequest, used for the PDF slip.
 */
package com.bralavia.ecommerce.network.request

data class PurchaseSlipRequest(val invoiceNumber: String, val invoiceDate: String)
