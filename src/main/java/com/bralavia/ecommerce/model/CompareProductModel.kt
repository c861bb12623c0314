package com.bralavia.ecommerce.model

/**
 * Two products side by side, with their specification rows.
 */
data class CompareProductModel(
    val firstProductImgPath: String?,
    val firstProductName: String?,
    val firstProductPrice: String?,
    val firstProductSubCategoryId: Long,
    val secondProductImgPath: String?,
    val secondProductName: String?,
    val secondProductPrice: String?,
    val specification: List<CompareSpecificationVO>,
    val productCategory: MainCategory,
    val productSubCategoryList: List<SubCategory>
)

/**
 * One compared attribute: its name and the value of each product.
 */
data class CompareSpecificationVO(
    val name: String?,
    val firstValue: String?,
    val secondValue: String?
)
