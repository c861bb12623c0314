/*
 * Shows one brand's detail screen. It has a header with the brand's name and image, a horizontal
 * strip of the brand's categories, and a two-column grid of products for the selected category
 * that loads page by page. The brand comes from a companion-object field that newInstance sets,
 * and both requests read it. The preload result selects the first category, which resets pageNo
 * and fetches page one. After that, PagingScrollListener calls loadMore for later pages, gated by
 * flags that the product observer updates. Favourite toggles go through a second view model, and
 * each result is pushed back into the product adapter.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.network.responses.BrandDetailPreloadResponse
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.BrandCategoryAdapter
import com.bralavia.ecommerce.adapters.CartRelatedProductAdapter
import com.bralavia.ecommerce.delegates.BrandCategoryDelegate
import com.bralavia.ecommerce.delegates.PagingScrollListener
import com.bralavia.ecommerce.model.BrandCategoryVO
import com.bralavia.ecommerce.model.FavouriteProduct
import com.bralavia.ecommerce.model.HomeBrandVO
import com.bralavia.ecommerce.network.events.AddToWishListEvent
import com.bralavia.ecommerce.network.request.BrandDetailPreloadRequest
import com.bralavia.ecommerce.network.request.ProductListByBrandRequest
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.viewholders.CartRelatedProductViewHolder
import com.bralavia.ecommerce.viewholders.FavouriteProductViewHolder
import com.bralavia.ecommerce.viewmodels.BrandViewModel
import com.bralavia.ecommerce.viewmodels.ProductActionViewModel

import kotlinx.android.synthetic.main.activity_brand_detail.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class BrandDetailActivity :
    BaseActivity(),
    FavouriteProductViewHolder.Delegate,
    CartRelatedProductViewHolder.Delegate,
    PagingScrollListener.Delegate,
    BrandCategoryDelegate {

    /**
     * Mirrors isLoading of the latest product-list state, so the scroll listener does not ask for
     * another page while one is in flight.
     */
    var loading = false
    /**
     * Set to true when a page comes back empty, which tells the scroll listener there are no more
     * pages. Only a later non-empty page sets it back to false.
     */
    var lastResponseLoaded = false
    var mBrandId = 0L
    var mCategoryId = 0L
    /**
     * Last page requested. It is incremented before each request, so 0 means the next request
     * fetches page 1.
     */
    var pageNo = 0
    lateinit var mCartRelatedProductAdapter: CartRelatedProductAdapter
    /**
     * Koin builds the adapter and passes this activity as its injection parameter.
     */
    val mBrandCategoryAdapter: BrandCategoryAdapter by inject { parametersOf(this) }
    val mBrandViewModel: BrandViewModel by viewModel()
    val productActionViewModel: ProductActionViewModel by viewModel()
    lateinit var onScrollListener: PagingScrollListener
    /**
     * Stays true in this class, so paging is gated only by loading and lastResponseLoaded.
     */
    var hasPagination = true

    companion object {
        /**
         * Holds the brand in the companion rather than in the Intent, so newInstance must run
         * before the activity starts. If it is null, the title stays unset and no request is sent.
         */
        var mHomeBrandVO: HomeBrandVO? = null
        fun newInstance(mContext: Context, brand: HomeBrandVO): Intent {
            mHomeBrandVO = brand
            return Intent(mContext, BrandDetailActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_brand_detail)
        initLayout()
    }

    fun initLayout() {
        setupActionBar()

        // Kept in a field so that onDestroy removes the same listener instance that rvProducts was
        // given.
        onScrollListener = PagingScrollListener(this)

        rvBrandCategory.run {
            adapter = mBrandCategoryAdapter
            layoutManager = LinearLayoutManager(this@BrandDetailActivity, RecyclerView.HORIZONTAL, false)
        }
        mCartRelatedProductAdapter = CartRelatedProductAdapter(this, this, false)
        rvProducts.run {
            adapter = mCartRelatedProductAdapter
            layoutManager = GridLayoutManager(context, 2)

            addOnScrollListener(onScrollListener)
        }
        // Observers are registered before the preload request is made.
        setObservers()
        loadBrandDetailPreload()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Safe call, because the synthetic view reference may be null by the time the activity is
        // destroyed.
        rvProducts?.removeOnScrollListener(onScrollListener)
    }

    fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        mHomeBrandVO?.let {
            tvAppBarTitle.text = it.name
            mBrandId = it.id
        }
    }

    fun loadBrandDetailPreload() {
        mHomeBrandVO?.let {
            val request = BrandDetailPreloadRequest(it.id)
            mBrandViewModel.loadBrandDetailPreload(request)
        }
    }

    fun loadProductListByBrandId() {
        mHomeBrandVO?.let {
            // The pre-increment means that after a category tap, pageNo goes from 0 to 1 and page
            // 1 is requested; the next loadMore then requests page 2. mBrandId was set in
            // setupActionBar.
            val request = ProductListByBrandRequest(mBrandId, mCategoryId, ++pageNo)
            mBrandViewModel.loadProductListByBrand(request)
        }
    }

    /**
     * with(mBrandViewModel) resolves brandDetailPreload and productListByBrand on that view model,
     * so the other view model needs an explicit qualifier further down.
     */
    fun setObservers() = with(mBrandViewModel) {
        brandDetailPreload.observe(
            this@BrandDetailActivity,
            { loadData ->
                toggleProgress(loadData)
                showErrors(loadData)
                (loadData.data as BrandDetailPreloadResponse?)?.let {
                    tvName.text = it.brandName
                    Glide.with(this@BrandDetailActivity).load(it.brandImage)
                        .placeholder(R.drawable.ic_launcher).error(R.drawable.ic_launcher).into(ivBrand)

                    val categoryList = it.categoryList
                    // With an empty list, mCategoryId keeps its previous value, no product request
                    // is made, and the category strip is hidden.
                    if (categoryList.isNotEmpty()) {
                        mCategoryId = categoryList[0].categoryId
                    }

                    mBrandCategoryAdapter.setNewData(categoryList)
                    if (categoryList.isNotEmpty()) {
                        // Reuses the tap handler, so the first category is highlighted and its
                        // page 1 is loaded.
                        onTapBrandCategoryItem(categoryList[0])
                    }

                    rvBrandCategory.canShow(mBrandCategoryAdapter.itemCount > 0)
                }
            }
        )

        productListByBrand.observe(
            this@BrandDetailActivity,
            { loadData ->
                loading = loadData.isLoading
                toggleProgress(loadData)
                showErrors(loadData)
                (loadData.data as List<FavouriteProduct>?)?.let {
                    lastResponseLoaded = it.isEmpty()

                    // Page 1 follows a category change, so it replaces the grid; later pages are
                    // appended to it.
                    if (pageNo == 1) {
                        mCartRelatedProductAdapter.clearData()
                        mCartRelatedProductAdapter.setNewData(it)
                    } else {
                        mCartRelatedProductAdapter.appendNewData(it)
                    }

                    // The empty message appears only once loading has finished and the adapter
                    // holds no items.
                    tvNoRecord.canShow(!loadData.isLoading && mCartRelatedProductAdapter.itemCount == 0)
                    rvProducts.canShow(mCartRelatedProductAdapter.itemCount > 0)
                }
            }
        )

        this@BrandDetailActivity.productActionViewModel.favStatus.observe(
            this@BrandDetailActivity,
            { loadData ->
                showErrors(loadData)
                (loadData.data as FavStatus?)?.let {
                    mCartRelatedProductAdapter.notifyFavouriteStatusChanged(it)
                }
            }
        )
    }

    override fun onFavClicked(data: FavouriteProduct) {
        // A statusFavourite of 0 means the product is not yet a favourite, so it is added and
        // logged. Any other value removes it.
        if (data.statusFavourite == 0) {
            logger?.logAddToWishListEvent(AddToWishListEvent(data.name, data.id, "Category Screen"))
            productActionViewModel.addToFavourite(data.id)
        } else {
            productActionViewModel.removeFavourite(data.id)
        }
    }

    override fun onItemClicked(data: FavouriteProduct, view: View) {
        NavigationUtil.toProductDetail(view.context, data.id)
    }

    // PagingScrollListener.Delegate

    override val isLoading: Boolean get() = loading

    override val isLastResponseLoaded: Boolean get() = lastResponseLoaded

    override val isHasPagination: Boolean get() = hasPagination

    /**
     * Called by PagingScrollListener when the grid nears its end and the delegate flags allow it.
     */
    override fun loadMore() {
        loadProductListByBrandId()
    }

    override fun onTapBrandCategoryItem(data: BrandCategoryVO) {
        mBrandCategoryAdapter.setRefreshSelectedChange(data)
        // Resetting to 0 makes the next request page 1, so the observer clears the old category's
        // products.
        pageNo = 0
        mCategoryId = data.categoryId
        loadProductListByBrandId()
    }

    override fun getDefaultProgressBar(): View? = default_progress_bar
}
