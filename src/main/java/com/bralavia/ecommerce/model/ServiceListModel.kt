/*
 * Wraps a nullable list of ServiceVO rows for the service list.
 */
package com.bralavia.ecommerce.model

data class ServiceListModel(
    val serviceList: List<ServiceVO>?
)
