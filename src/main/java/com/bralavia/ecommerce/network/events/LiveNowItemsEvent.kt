/*
 * Carries one MNOFirebaseNowItems value as its only payload.
 */
package com.bralavia.ecommerce.network.events

import com.bralavia.ecommerce.firebasecomment.MNOFirebaseNowItems

class LiveNowItemsEvent(val items: MNOFirebaseNowItems)
