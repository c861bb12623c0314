package com.bralavia.ecommerce.utils

import com.bralavia.ecommerce.model.PopUpBannerImageVO

/**
 * App-wide values shared between screens for the life of the process.
 */
object Constants {
    // Firebase messaging token, "" until it is known.
    var mToken: String = ""
    var showBanner: Boolean = false
    var popupBannerList: List<PopUpBannerImageVO> = ArrayList()
}
