/*
 * Stores a HomeMainCategoryModelList as one JSON string under a fixed key through
 * PreferenceManager, serialising it with Gson on write and parsing it back on read.
 */
package com.bralavia.ecommerce.utils

import com.bralavia.ecommerce.model.HomeMainCategoryModelList
import com.google.gson.Gson

/**
 * Saves model objects as JSON in the preferences.
 */
class PreferenceModelManager(private val pref: PreferenceManager) {

    fun setMostPopularShopMore(model: HomeMainCategoryModelList) {
        pref.putString(KEY_MOST_POPULAR_SHOP_MORE, Gson().toJson(model))
    }

    fun getMostPopularShopMore(): HomeMainCategoryModelList? {
        // With no saved entry, the method returns null instead of asking Gson to parse a missing
        // string.
        val json = pref.getString(KEY_MOST_POPULAR_SHOP_MORE, null) ?: return null
        return Gson().fromJson(json, HomeMainCategoryModelList::class.java)
    }

    companion object {
        private const val KEY_MOST_POPULAR_SHOP_MORE = "most_popular_shop_more"
    }
}
