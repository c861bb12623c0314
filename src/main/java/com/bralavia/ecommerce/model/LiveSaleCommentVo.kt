package com.bralavia.ecommerce.model

/**
 * A live-sale chat comment, stored in the realtime database (hence the no-arg constructor).
 */
data class LiveSaleCommentVo(
    var userId: String? = null,
    var userImagePath: String? = null,
    var name: String? = null,
    var comment: String? = null,
    var time: String? = null
)
