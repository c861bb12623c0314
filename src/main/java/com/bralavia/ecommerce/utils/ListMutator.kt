/*
 * Puts a localized "All" entry with id -1 in front of the brand, main-category and sub-category
 * lists. Each call returns a new list and leaves its input unchanged.
 */
package com.bralavia.ecommerce.utils

import android.content.Context
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.BrandVo
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.SubCategory

/**
 * Puts an "All" entry with id -1 (no filter) in front of the chooser lists.
 */
class ListMutator(private val context: Context) {

    /**
     * The label is read again on each use, so it follows the context's current string resources.
     */
    private val allLabel get() = context.getString(R.string.lbl_all)

    fun transformBrands(brands: List<BrandVo>): List<BrandVo> =
        listOf(BrandVo(-1, allLabel)) + brands

    fun transformMainCategories(list: List<MainCategory>): List<MainCategory> =
        listOf(MainCategory(-1, allLabel, null, null)) + list

    fun transformSubCategories(list: List<SubCategory>): List<SubCategory> =
        listOf(SubCategory(-1, -1, allLabel, null)) + list
}
