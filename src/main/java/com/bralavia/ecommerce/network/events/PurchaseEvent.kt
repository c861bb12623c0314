/*
 * Item ids of any type, with the total, item and delivery costs.
 */
package com.bralavia.ecommerce.network.events

class PurchaseEvent(val itemIds: List<Any?>, val totalCost: Double, val itemCost: Double, val deliveryFee: Double)
