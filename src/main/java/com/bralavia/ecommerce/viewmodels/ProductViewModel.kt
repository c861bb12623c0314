/*
 * Loads products by category, search results, favourites and search-preload data, publishing each
 * as LiveData of DataWrapper. Category and search loads are paged: once their LiveData holds a
 * value, each emitted page goes into an insertion-ordered set cache and the whole cache is
 * republished. A finished emission with an empty page sets the matching last-page flag. Add or
 * remove favourite responses that carry a FavStatus patch the matching product in both caches and
 * republish those lists before the status itself is published.
 */
package com.bralavia.ecommerce.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.model.Product
import com.bralavia.ecommerce.network.request.EmptyRequest
import com.bralavia.ecommerce.network.request.SearchRequest
import com.bralavia.ecommerce.network.responses.ProductsResponse
import com.bralavia.ecommerce.usecase.product.AddToFavouriteUseCase
import com.bralavia.ecommerce.usecase.product.LoadFavouriteListUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductByCategoryUseCase
import com.bralavia.ecommerce.usecase.product.LoadProductBySearchUseCase
import com.bralavia.ecommerce.usecase.product.PreloadBySearchUseCase
import com.bralavia.ecommerce.usecase.product.RemoveFavouriteUseCase
import com.bralavia.ecommerce.utils.ObserverUtil
import com.bralavia.ecommerce.viewmodels.base.BaseObserverViewModel

class ProductViewModel(
    private val loadProductByCategoryUseCase: LoadProductByCategoryUseCase,
    private val loadFavouriteListUseCase: LoadFavouriteListUseCase,
    private val loadSearchProductsUseCase: LoadProductBySearchUseCase,
    private val addToFavouriteUseCase: AddToFavouriteUseCase,
    private val removeFavouriteUseCase: RemoveFavouriteUseCase,
    private val preloadBySearchUseCase: PreloadBySearchUseCase
) : BaseObserverViewModel() {

    /**
     * Readable from outside but set only by loadProductByCategory, and true only after a
     * non-loading emission whose products list is present and empty.
     */
    var isProductLastPageLoaded = false
        private set
    var isSearchResultLastPageLoaded = false
        private set

    private val _products = MutableLiveData<DataWrapper<ProductsResponse>>()
    val products: LiveData<DataWrapper<ProductsResponse>> = _products
    private val _searchProducts = MutableLiveData<DataWrapper<List<Product>>>()
    val searchProducts: LiveData<DataWrapper<List<Product>>> =  _searchProducts
    private val _favouriteProducts = MutableLiveData<DataWrapper<*>>()
    val favouriteProducts: LiveData<DataWrapper<*>> =  _favouriteProducts

    /**
     * mutableSetOf keeps insertion order, so an index from indexOfFirst matches the position in
     * toMutableList, and a product equal to one already cached is not added twice.
     */
    private val cachedProducts = mutableSetOf<Product>()
    private val cachedSearchResult = mutableSetOf<Product>()

    private val _favStatus = MutableLiveData<DataWrapper<*>>()
    val favStatus: LiveData<DataWrapper<*>> = _favStatus

    private val _preloadBySearch = MutableLiveData<DataWrapper<*>>()
    val preloadBySearch: LiveData<DataWrapper<*>> = _preloadBySearch
    fun addToFavourite(id: Long) {

        addNewDisposable(
            addToFavouriteUseCase.addToFavourite(id)
                .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
                .subscribe {
                    // The safe cast leaves both caches untouched when data is not a FavStatus, but
                    // the wrapper is still published to favStatus.
                    val favStatus = it.data as? FavStatus
                    favStatus?.let { fStatus ->
                        updateProductList(fStatus)
                        searchResultList(fStatus)
                    }
                    _favStatus.value = it
                })

    }

    fun removeFavourite(id: Long) {
        addNewDisposable(removeFavouriteUseCase.removeFavourite(id)
            .compose { ObserverUtil.setupIoChannelForSingleEvent(it) }
            .subscribe {
                val favStatus = it.data as? FavStatus

                favStatus?.let { fStatus ->
                    updateProductList(fStatus)
                    searchResultList(fStatus)
                }
                _favStatus.value = it
            })
    }

    /**
     * Set elements cannot be replaced in place, so the set is copied to a list, one entry is
     * swapped and the set is refilled in the same order. For example, with a cache of A(id 1) and
     * B(id 2) and a status for id 2 with isLiked true, B becomes B with isLiked 1. If no id
     * matches, index is -1 and nothing changes.
     */
    fun updateProductList(status: FavStatus) {

        val index = cachedProducts.indexOfFirst { it.id == status.id }

        if (index > -1) {
            val data = cachedProducts.toMutableList()
            data[index] = data[index].copy(isLiked = if (status.isLiked) 1 else 0)
            cachedProducts.clear()
            cachedProducts.addAll(data)

            // The patched list replaces the products of the currently published response, so
            // observers see the like change without a reload.
            val cachedData = _products.value
            val productResponse = cachedData?.data as? ProductsResponse
            val updatedResponse = productResponse?.copy(products = data)
            _products.value = cachedData?.copy(data = updatedResponse)
        }
    }

    fun searchResultList(status: FavStatus) {

        // Works the same as updateProductList, but on the search cache and the plain product list
        // in searchProducts.
        val index = cachedSearchResult.indexOfFirst { it.id == status.id }

        if (index > -1) {
            val data = cachedSearchResult.toMutableList()
            data[index] = data[index].copy(isLiked = if (status.isLiked) 1 else 0)
            cachedSearchResult.clear()
            cachedSearchResult.addAll(data)

            val cachedData = _searchProducts.value
            _searchProducts.value = cachedData?.copy(data = data)
        }
    }

    fun loadProductByCategory(categoryId: Long, brandId: Long, pageNo: Int, pageSize: Long) {

        addNewDisposable(loadProductByCategoryUseCase.loadProducts(categoryId, brandId, pageNo, pageSize)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                // While products holds no value, the emission is published unchanged and does not
                // go through the cache.
                if (_products.value == null) {
                    _products.value = it
                } else {
                    // A page that is still loading or has null data never sets the flag, so only a
                    // finished empty page marks the end.
                    isProductLastPageLoaded = (!it.isLoading && (it.data as? ProductsResponse)?.products?.size == 0)
                    // The first page starts a fresh list; later pages are appended to the cache
                    if (!it.isLoading && pageNo == 1) {
                        // The cache is cleared only on a finished page 1, so a loading emission
                        // for page 1 does not wipe the list that is being shown.
                        cachedProducts.clear()
                    }
                    val ad = (it.data as? ProductsResponse)?.products
                    if (ad != null) {
                        cachedProducts.addAll(ad)
                    }
                    // The emitted wrapper is copied with a response holding the whole cache, so
                    // with pages of 20 the list grows to 20 and then to 40. If data is not a
                    // ProductsResponse, the copied data is null.
                    val pureAd = it.copy(data = (it.data as? ProductsResponse)?.copy(products = cachedProducts.toList()))
                    _products.value = pureAd

                }
            })

    }

    fun loadProductBySearch(request: SearchRequest) {
        addNewDisposable(loadSearchProductsUseCase.loadProductsBySearch(request)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                if (_searchProducts.value == null) {
                    _searchProducts.value = it
                } else {
                    // The cast to List<Product> is unchecked for the element type, and a page that
                    // is loading or null leaves the flag false.
                    isSearchResultLastPageLoaded = (!it.isLoading && (it.data as? List<Product>)?.size == 0)
                    // The first page starts a fresh list; later pages are appended to the cache
                    if (!it.isLoading && request.pageNo == 1) {
                        cachedSearchResult.clear()
                    }
                    (it.data as? List<Product>)?.let { data -> cachedSearchResult.addAll(data) }
                    // The whole accumulated search cache is published, not only the page that just
                    // arrived.
                    _searchProducts.value = it.copy(data = cachedSearchResult.toList())
                }
            })
    }

    fun loadFavouriteProducts(request: EmptyRequest){

        addNewDisposable(loadFavouriteListUseCase.loadFavouriteProducts(request)
            .compose { ObserverUtil.setupIoChannel(it) }
            .subscribe {
                // Favourites are not cached, so every emission replaces the previous value.
                _favouriteProducts.value = it
            })

    }

    fun loadPreloadBySearch() {
        addNewDisposable(
            preloadBySearchUseCase.loadPreloadBySearch()
                .compose { ObserverUtil.setupIoChannel(it) }
                .subscribe {
                    _preloadBySearch.value = it
                }
        )
    }

}
