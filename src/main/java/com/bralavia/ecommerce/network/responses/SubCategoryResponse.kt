/*
 * Reply holding a nullable SubCategory list, outside the BaseResponse envelope.
 */
package com.bralavia.ecommerce.network.responses

import com.bralavia.ecommerce.model.SubCategory

data class SubCategoryResponse(val subcategories: List<SubCategory>?)
