/*
 * The article id, typed Int, unlike the Long ids elsewhere.
 */
package com.bralavia.ecommerce.network.request

data class ArticleDetailRequest(val articleId: Int)
