/*
 * Five banner tap callbacks. The caller picks which one to invoke, and each receives the tapped
 * BannerVO.
 */
package com.bralavia.ecommerce.delegates

import com.bralavia.ecommerce.model.*

interface BannerDelegate {
    fun onTapPromotion(data: BannerVO)
    fun onTapWebView(data: BannerVO)
    fun onTapProductDetail(data: BannerVO)
    fun onTapSearchProduct(data: BannerVO)
    fun onTapPromotionEvent(data: BannerVO)
}
