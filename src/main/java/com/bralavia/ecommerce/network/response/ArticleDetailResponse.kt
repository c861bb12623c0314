package com.bralavia.ecommerce.network.response

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.responses.ArticleDetailResponseObject

/** The use-case item this screen observes. */
typealias ArticleDetailResponse = DataWrapper<ArticleDetailResponseObject>
