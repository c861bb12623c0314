/*
 * Carries one non-null token string as its only value.
 */
package com.bralavia.ecommerce.network.events

class NewTokenEvent(val token: String)
