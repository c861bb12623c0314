/*
 * The private eventId stays null until setEventId stores a value.
 */
package com.bralavia.ecommerce.network.request

class LuckyWheelDetailRequest {
    private var eventId: Int? = null

    fun setEventId(eventId: Int) {
        this.eventId = eventId
    }
}
