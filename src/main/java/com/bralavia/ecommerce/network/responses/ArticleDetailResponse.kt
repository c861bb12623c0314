/*
 * A BaseResponse subclass holding one non-null ArticleDetailResponseObject.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.network.responses.base.BaseResponse

class ArticleDetailResponse(val articleDetail: ArticleDetailResponseObject) : BaseResponse()
