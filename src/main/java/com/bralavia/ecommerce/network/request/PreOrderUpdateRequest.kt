/*
 * An Int discount together with a list of Long ids.
 */
package com.bralavia.ecommerce.network.request

data class PreOrderUpdateRequest(val discount: Int, val ids: List<Long>)
