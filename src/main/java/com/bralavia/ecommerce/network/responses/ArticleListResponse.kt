/*
 * Extends BaseResponse with a list of HomeArticleVO that defaults to an empty list.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.HomeArticleVO
import com.bralavia.ecommerce.network.responses.base.BaseResponse

class ArticleListResponse(val articleList: List<HomeArticleVO> = emptyList()) : BaseResponse()
