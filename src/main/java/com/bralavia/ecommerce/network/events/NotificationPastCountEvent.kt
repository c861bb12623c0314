/*
 * Carries one Int count as the event's only payload.
 */
package com.bralavia.ecommerce.network.events

class NotificationPastCountEvent(val count: Int)
