/*
 * Shows paged product search results for a SearchRequest passed in through the launching Intent,
 * with chips summarising the search terms. onCreate unpacks the request and filter labels, wires
 * the grid and scroll listener, subscribes to ProductViewModel, then starts the first load. Each
 * load bumps pageNo, copies it into latestRequest and asks the view model; the searchProducts
 * observer updates the adapter, isLoading and isLastResponseLoaded. PagingScrollListener, built
 * with this activity as its Delegate, reads those two flags, and its loadMore calls loadData for
 * the next page. Favourite taps go to the view model's add or remove calls.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.chip.Chip
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.ProductAdapter
import com.bralavia.ecommerce.delegates.PagingScrollListener
import com.bralavia.ecommerce.delegates.ProductDelegate
import com.bralavia.ecommerce.model.Product
import com.bralavia.ecommerce.network.events.AddToWishListEvent
import com.bralavia.ecommerce.network.request.SearchRequest
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.viewmodels.ProductViewModel

import kotlinx.android.synthetic.main.activity_search_result.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class SearchResultActivity : BaseActivity() , ProductDelegate , PagingScrollListener.Delegate {

    /**
     * Starts at 0 and is incremented before each request, so the first request is page 1 and each
     * loadMore asks for the next page.
     */
    private var pageNo = 0
    /**
     * Stays null when the Intent carries no bundle, in which case loadData does nothing.
     */
    private var latestRequest: SearchRequest? = null
    override fun getDefaultProgressBar(): View? = null

    override var isLoading = false
    override var isLastResponseLoaded = false

    private val productViewModel: ProductViewModel by viewModel()
    private val productAdapter: ProductAdapter by inject { parametersOf(this) }
    lateinit var onScrollListener : RecyclerView.OnScrollListener

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_result)
        // Must be assigned before setupUI, which attaches this lateinit listener to rvProducts.
        onScrollListener = PagingScrollListener(this)
        setupActionBar()
        setupUI()
        setObservers()
        // newIntent packs every extra into one Bundle stored under the SEARCH_REQUEST key, which
        // is read back here.
        val b = intent.getBundleExtra(SEARCH_REQUEST)
        b?.let {
            latestRequest = b.getParcelable(SEARCH_REQUEST)
            val categoryName = b.getString(CATEGORY_NAME)
            val subCategoryName = b.getString(SUB_CATEGORY_NAME)
            val minPrice = b.getString(MIN_PRICE)
            val maxPrice = b.getString(MAX_PRICE)
            loadData()
            latestRequest?.let { request ->
                addChips(request, categoryName, subCategoryName, minPrice!!, maxPrice!!)
            }

        }
    }

    /**
     * Builds chip labels in order: quoted keyword, category, subcategory, then a price range.
     */
    private fun addChips(
        request: SearchRequest,
        categoryName: String?,
        subCategoryName: String?,
        minPrice: String,
        maxPrice: String
    ) {
        val chips = mutableListOf<String>()
        if (request.keyword.isNotEmpty()) {
            chips.add("\"" + request.keyword + "\"")
        }
        categoryName?.let {
            if (it.isNotEmpty()) chips.add(it)
        }
        subCategoryName?.let {
            if (it.isNotEmpty()) chips.add(it)
        }
        // The price chip needs a max price: empty min with max "5000" gives "0 Ks - 5000 Ks",
        // "1000" and "5000" give "1000 Ks - 5000 Ks", and an empty max adds no price chip.
        if (minPrice.isEmpty()&&maxPrice.isNotEmpty()){
            chips.add("0 Ks - ${maxPrice} Ks")
        }
        else if (minPrice.isNotEmpty() && maxPrice.isNotEmpty()){
            chips.add("${minPrice} Ks - ${maxPrice} Ks")
        }

        chips.forEach { item ->
            val chip = Chip(this)
            chip.text = item
            chip.setTextColor(ContextCompat.getColor(applicationContext,R.color.colorWhite))
            chip.chipBackgroundColor = ColorStateList.valueOf(ContextCompat.getColor(applicationContext,R.color.colorPrimaryDark))
            chipGroup.addView(chip)

        }
    }


    private fun setupUI() {
        rvProducts.adapter = productAdapter
        rvProducts.layoutManager = GridLayoutManager(rvProducts.context,2)
        rvProducts.addOnScrollListener(onScrollListener)
    }

    /**
     * Example: with pageNo at 1, this sends a copy of the request with pageNo=2 and sets isLoading
     * until the observer reports the response.
     */
    private fun loadData() {
        latestRequest?.let {
            pageNo++
            latestRequest = it.copy(pageNo=pageNo)
            isLoading = true
            productViewModel.loadProductBySearch(latestRequest!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        chipGroup.removeAllViews()
        rvProducts?.removeOnScrollListener(onScrollListener)
    }

    private fun setObservers() {
        // Each emission refreshes the paging flags from the response and the view model, then
        // updates the list only when data is present.
        productViewModel.searchProducts.observe(this, Observer { res ->

            isLoading = res.isLoading
            toggleProgress(res)
            showErrors(res)
            isLastResponseLoaded = productViewModel.isSearchResultLastPageLoaded
            res.data?.let {
                productAdapter.setNewData(it)
                // The empty-state text appears only after loading finishes with an empty list, so
                // it does not flash while the first page is in flight.
                tvNoRecord.canShow(!res.isLoading && it.isEmpty())
                rvProducts.canShow(it.isNotEmpty())
            }
        })
        productViewModel.favStatus.observe(this, Observer{res ->
            toggleProgress(res)
            showErrors(res)
            res.data?.let {

            }
        })

    }

    private fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        tvAppBarTitle.text = getString(R.string.search_result)
    }

    override fun onFavClicked(data: Product) {
        val fav: Int? = data.isFavourite
        // A value of 0 counts as not yet favourited and is logged before the add; any other value,
        // including null, removes the favourite.
        if(fav==0){
            logger?.logAddToWishListEvent(AddToWishListEvent(data.name,data.id,"Search Result"))
            productViewModel.addToFavourite(data.id)
        }
        else{
            productViewModel.removeFavourite(data.id)
        }
    }

    override fun onItemClicked(data: Product, view: View) {
        NavigationUtil.toProductDetail(view.context,data.id)
    }

    override fun onAddToCartClicked(data: Product) {

    }

    /**
     * Tells the paging delegate that this screen loads more pages on scroll.
     */
    override val isHasPagination: Boolean = true

    override fun loadMore() {
        loadData()
    }

    companion object{
        private const val SEARCH_REQUEST = "SEARCH_REQUEST"
        private const val CATEGORY_NAME = "CATEGORY_NAME"
        private const val SUB_CATEGORY_NAME = "SUB_CATEGORY_NAME"
        private const val MIN_PRICE = "MIN_PRICE"
        private const val MAX_PRICE = "MAX_PRICE"
        /**
         * Category and price strings are stored as given; onCreate reads both prices as non-null.
         */
        fun newIntent(context: Context,
                      request: SearchRequest, categoryName:String,
                      subCategoryName:String,minPrice: String,maxPrice: String): Intent{
            val intent = Intent(context,SearchResultActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(SEARCH_REQUEST,request)
            bundle.putString(CATEGORY_NAME,categoryName)
            bundle.putString(SUB_CATEGORY_NAME,subCategoryName)
            bundle.putString(MIN_PRICE,minPrice)
            bundle.putString(MAX_PRICE,maxPrice)
            intent.putExtra(SEARCH_REQUEST,bundle)
            return intent
        }
    }
}
