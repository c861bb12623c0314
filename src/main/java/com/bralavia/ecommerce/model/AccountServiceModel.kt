package com.bralavia.ecommerce.model

import android.graphics.drawable.Drawable

/**
 * One entry of the account screen's service menu; the icon is a local drawable.
 */
data class AccountServiceModel(
    val id: Long,
    val name: String?,
    val iconPath: Drawable?
)
