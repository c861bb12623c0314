/*
 * Writes each event as one info-level log line under the MyEventLogger tag. The line holds the
 * package name, a fixed event name and the event serialized to JSON by Gson.
 */
package com.bralavia.ecommerce.utils

import android.content.Context
import android.util.Log
import com.bralavia.ecommerce.network.events.AddToWishListEvent
import com.bralavia.ecommerce.network.events.AddedToCartEvent
import com.bralavia.ecommerce.network.events.PurchaseEvent
import com.google.gson.Gson

/**
 * Records the shop's analytics events (name and payload) in the app log.
 */
class MyEventLogger(private val context: Context) {

    fun logAddToCartEvent(event: AddedToCartEvent) = log("add_to_cart", event)

    fun logAddToWishListEvent(event: AddToWishListEvent) = log("add_to_wishlist", event)

    /**
     * PromotionViewEvent is not imported, so it resolves from this utils package.
     */
    fun logPromotionViewEvent(event: PromotionViewEvent) = log("promotion_view", event)

    fun logPurchaseEvent(event: PurchaseEvent) = log("purchase", event)

    private fun log(name: String, event: Any) {
        // A new Gson instance is built on every call.
        Log.i(TAG, "${context.packageName} $name ${Gson().toJson(event)}")
    }

    companion object {
        private const val TAG = "MyEventLogger"
    }
}
