package com.bralavia.ecommerce.model

/**
 * An app icon alias: the code the server names and the activity-alias class that shows it.
 */
data class LauncherIconVO(
    val code: String,
    val className: String
)
