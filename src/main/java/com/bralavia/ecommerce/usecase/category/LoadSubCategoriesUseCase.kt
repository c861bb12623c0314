/*
 * Loads the subcategories of one main category and keeps a per-instance in-memory cache so that
 * repeat requests skip the network. loadSubCategories checks the cache first. On a miss it calls
 * the API, and the transform step both returns the list and stores it in the map. Cached results
 * are wrapped with isRemote false and SUCCESS status.
 */
package com.bralavia.ecommerce.usecase.category

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.SubCategory
import com.bralavia.ecommerce.network.APIService
import com.bralavia.ecommerce.network.Status
import com.bralavia.ecommerce.network.request.SubCategoryRequest
import com.bralavia.ecommerce.network.responses.SubCategoryResponse
import com.bralavia.ecommerce.network.responses.base.BaseObjectResponse
import com.bralavia.ecommerce.network.responses.base.BaseResponse
import com.bralavia.ecommerce.usecase.BaseObservableUseCase

import io.reactivex.rxjava3.core.Observable

class LoadSubCategoriesUseCase(private val apiService: APIService) :
    BaseObservableUseCase<BaseResponse, List<SubCategory>>() {

    /**
     * Keyed by the mainCategoryId of the first subcategory in a response, not by the id that was
     * requested. Entries are only added, so a category stays cached for the life of this instance.
     */
    private val categories: MutableMap<Long, List<SubCategory>> = mutableMapOf()
    private var lastMainCategoryId: Long = -1

    override fun transformResponse(res: BaseResponse): List<SubCategory>? =
        transformResponse(res as BaseObjectResponse<*>)

    /**
     * For example, a response with three subcategories whose first one has mainCategoryId 7 is
     * stored under 7, and a later loadSubCategories(7) is served from the map. An empty list or
     * null data caches nothing, so that category is fetched again on the next call.
     */
    fun transformResponse(res: BaseObjectResponse<*>): List<SubCategory>? {
        val result = (res.data as SubCategoryResponse?)?.subcategories
        result?.let {
            if (it.isNotEmpty()) {
                categories[it[0].mainCategoryId] = it
            }
        }
        return (res.data as SubCategoryResponse?)?.subcategories
    }

    fun loadSubCategories(lastMainCategoryId: Long): Observable<DataWrapper<List<SubCategory>>> {

        this.lastMainCategoryId = lastMainCategoryId

        // The elvis operator takes the remote path only when getCachedValue returns null for this
        // id.
        return getCachedValue(lastMainCategoryId) ?: getRemoteValue(lastMainCategoryId)
    }

    /**
     * Returns null on a miss so that loadSubCategories can fall back to the network.
     */
    fun getCachedValue(mainCategoryId: Long): Observable<DataWrapper<List<SubCategory>>>? {
        return if (categories[mainCategoryId] != null) {
            Observable.just(
                DataWrapper(
                    isRemote = false,
                    data = categories[mainCategoryId] ?: mutableListOf<SubCategory>(),
                    status = Status.SUCCESS
                )
            )
        } else {
            null
        }
    }

    fun getRemoteValue(mainCategoryId: Long): Observable<DataWrapper<List<SubCategory>>> =
        apiService.getSubCategory(SubCategoryRequest(mainCategoryId))
            .toObservable()
            .compose(this::defaultSetup)
}
