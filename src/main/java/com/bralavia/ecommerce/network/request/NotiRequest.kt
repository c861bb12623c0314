/*
 * One id, typed as a Long, is the only field.
 */
package com.bralavia.ecommerce.network.request

data class NotiRequest(val id: Long)
