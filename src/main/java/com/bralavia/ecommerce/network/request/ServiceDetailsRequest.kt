/*
 * The job id string of the service to show.
 */
package com.bralavia.ecommerce.network.request

data class ServiceDetailsRequest(val jobId: String)
