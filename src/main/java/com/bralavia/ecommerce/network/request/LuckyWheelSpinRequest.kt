/*
 * A mutable request whose two private ids start null and change only through their setters;
 * eventItemId may be set back to null.
 */
package com.bralavia.ecommerce.network.request

class LuckyWheelSpinRequest {
    private var eventId: Int? = null
    private var eventItemId: Int? = null

    fun setEventId(eventId: Int) {
        this.eventId = eventId
    }

    fun setEventItemId(eventItemId: Int?) {
        this.eventItemId = eventItemId
    }
}
