/*
 * The page number of the article list, typed as an Int.
 */
package com.bralavia.ecommerce.network.request

data class ArticleListRequest(val pageNo: Int)
