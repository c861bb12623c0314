/*
 * The non-null list of cart line ids to remove.
 */
package com.bralavia.ecommerce.network.request

data class RemoveFromCartRequest(val cartIdList: List<Long>)
