/*
 * A parcelable main category with a required name and an optional icon and image.
 */
package com.bralavia.ecommerce.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MainCategory(
    val id: Long,
    val name: String,
    val icon: String?,
    val image: String?
) : Parcelable
