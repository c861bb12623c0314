/*
 * One restore id string, which is the only field.
 */
package com.bralavia.ecommerce.network.request

data class FreshChatRestoreIdRequest(val restoreId: String)
