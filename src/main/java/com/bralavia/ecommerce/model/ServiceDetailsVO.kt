package com.bralavia.ecommerce.model

/**
 * A repair / service job.
 */
data class ServiceDetailsVO(
    val jobId: String?,
    val status: String?,
    val arrivalDate: String?,
    val appointDate: String?,
    val serviceCenter: String?,
    val model: String?,
    val serviceType: String?,
    val description: String?,
    val assignedTechnician: String?,
    val technicianRemark: String?,
    val serviceChargesText: String?
)
