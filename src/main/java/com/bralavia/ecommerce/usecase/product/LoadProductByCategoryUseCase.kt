/*
 * Loads one page of products for a category and subcategory from the API, keeping the whole
 * ProductsResponse as the result and passing the stream through the base class's defaultSetup.
 */
package com.bralavia.ecommerce.usecase.product

import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.network.request.SubCategoryProductListRequest
import com.bralavia.ecommerce.network.responses.ProductsResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadProductByCategoryUseCase(private val apiService: APIService) : BaseObservableUseCase<BaseObjectResponse<*>, ProductsResponse>() {

    override fun transformResponse(res: BaseObjectResponse<*>): ProductsResponse {
        return res.getData<ProductsResponse>()
    }


    /**
     * The request takes its arguments in a different order: loadProducts(3, 12, 0, 20) builds
     * SubCategoryProductListRequest(12, 0, 3, 20).
     */
    fun loadProducts(categoryId: Long, subCategoryId: Long,offset: Int, limit: Long): Observable<DataWrapper<ProductsResponse>> {
        return apiService.getProductOfCategory(SubCategoryProductListRequest(subCategoryId, offset, categoryId, limit))
            .toObservable()
            .compose {
                defaultSetup(it)
            }
    }






}
