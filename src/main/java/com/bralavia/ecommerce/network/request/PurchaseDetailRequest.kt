/*
 * The invoice number and the invoice date string of the purchase.
 */
package com.bralavia.ecommerce.network.request

data class PurchaseDetailRequest(val invoiceNumber: String, val invoiceDate: String)
