package com.bralavia.ecommerce.model

/**
 * The choices of the registration form.
 */
data class PreLoadedData(
    val nrcStates: List<Any>?,
    val nrcTownships: List<Any>?,
    val nrcTypes: List<Any>?,
    val cities: List<Any>?,
    val townships: List<Any>?,
    val states: List<Any>?,
    val termsAndConditionsUrl: String?,
    val privacyPolicyUrl: String?
)
