package com.bralavia.ecommerce.model

/**
 * A pop-up banner; imageType 1 is shown full screen.
 */
data class PopUpBannerImageVO(
    val id: Long,
    val imageType: Int,
    val imagePath: String?
)
