/*
 * Start and end date strings that bound the service list.
 */
package com.bralavia.ecommerce.network.request

data class ServiceListRequest(val startDate: String, val endDate: String)
