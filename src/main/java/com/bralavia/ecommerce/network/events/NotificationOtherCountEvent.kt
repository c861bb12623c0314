/*
 * Carries a single Int count and nothing else.
 */
package com.bralavia.ecommerce.network.events

class NotificationOtherCountEvent(val count: Int)
