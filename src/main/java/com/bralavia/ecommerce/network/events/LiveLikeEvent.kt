/*
 * Carries a single like count as its only value.
 */
package com.bralavia.ecommerce.network.events

class LiveLikeEvent(val likeCount: Int)
