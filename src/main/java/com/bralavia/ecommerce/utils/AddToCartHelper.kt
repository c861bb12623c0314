package com.bralavia.ecommerce.utils

import android.app.Activity
import com.bralavia.ecommerce.dialogs.AddToCartErrorDialog
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.base.ApiError

/**
 * Shows why an item could not be added to the cart.
 */
class AddToCartHelper(activity: Activity) {

    private val errorDialog = AddToCartErrorDialog(activity) {}

    fun handleErrors(response: DataWrapper<*>) {
        // "1" means added and "3" offers the customer-service numbers; any other code carries the
        // reason in responseMessage.
        val code = response.responseCode ?: return
        val message = response.responseMessage
        if (code != "1" && code != "3" && !message.isNullOrBlank()) {
            errorDialog.show(listOf(ApiError(code.toIntOrNull() ?: 0, message)))
        }
    }
}
