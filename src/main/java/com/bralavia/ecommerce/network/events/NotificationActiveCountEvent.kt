/*
 * Carries one Int count as its only value.
 */
package com.bralavia.ecommerce.network.events

class NotificationActiveCountEvent(val count: Int)
