/*
 * BaseResponse envelope whose nullable data holds one PopupBannerListDataModel; success follows
 * its code.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.PopupBannerListDataModel
import com.bralavia.ecommerce.network.responses.base.BaseResponse

class PopupBannerListResponse(val data: PopupBannerListDataModel?) : BaseResponse()
