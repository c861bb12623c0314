/*
 * BaseResponse envelope whose nullable data holds one MainCategoryListModel; success follows its
 * code.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.MainCategoryListModel
import com.bralavia.ecommerce.network.responses.base.BaseResponse

class MainCategoriesResponse(val data: MainCategoryListModel?) : BaseResponse()
