package com.bralavia.ecommerce.model

/**
 * appIconCode names the launcher icon to show (see LauncherIconVO).
 */
data class PopupBannerListDataModel(
    val appIconCode: String?,
    val popupBannerImageList: List<PopUpBannerImageVO>?
)
