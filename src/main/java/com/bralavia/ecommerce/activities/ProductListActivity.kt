/*
 * Shows a two-column grid of products for one sub-category, with spinners to sort and to filter by
 * brand or by sub-category, and loads results page by page from ProductViewModel. onCreate builds
 * the scroll listener, toolbar, views, observers and spinner listeners in that order, then
 * requests the first page. A spinner change after its first selection, or a swipe-to-refresh, goes
 * through refreshData, which resets pageNo. PagingScrollListener calls loadMore for later pages
 * and reads isLoading and isLastResponseLoaded. The products observer updates the progress state,
 * the adapters and which views are visible.
 */
package com.bralavia.ecommerce.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.BrandChooserAdapter
import com.bralavia.ecommerce.adapters.ProductAdapter
import com.bralavia.ecommerce.adapters.ProductFilterItemClickListener
import com.bralavia.ecommerce.adapters.SortingAdapter
import com.bralavia.ecommerce.adapters.SubCategoryChooserAdapter
import com.bralavia.ecommerce.delegates.PagingScrollListener
import com.bralavia.ecommerce.delegates.ProductDelegate
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.Product
import com.bralavia.ecommerce.model.Sorting
import com.bralavia.ecommerce.model.SubCategory
import com.bralavia.ecommerce.model.enum_.ChooserType
import com.bralavia.ecommerce.network.events.AddToWishListEvent
import com.bralavia.ecommerce.network.responses.ProductsResponse
import com.bralavia.ecommerce.utils.ListMutator
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.ProductViewModel

import kotlinx.android.synthetic.main.activity_product_listing.*

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

import kotlin.math.max

class ProductListActivity : BaseActivity(), ProductDelegate, PagingScrollListener.Delegate {
    /**
     * Receives this activity as its Koin parameter; the activity implements ProductDelegate, which
     * supplies onFavClicked, onItemClicked and onAddToCartClicked.
     */
    val productAdapter: ProductAdapter by inject { parametersOf(this) }
    val sortingAdapter: SortingAdapter by inject()
    val brandChooserAdapter: BrandChooserAdapter by inject()
    val subCategoryChooserAdapter: SubCategoryChooserAdapter by inject()
    val listMutator: ListMutator by inject()
    val productViewModel: ProductViewModel by viewModel()
    /**
     * When true, onItemClicked returns the tapped product's id to the caller instead of opening
     * the detail screen.
     */
    val isCompare by lazy { intent.getBooleanExtra("is_compare", false) }
    private val mainCategory by lazy { intent.getParcelableExtra<MainCategory>("mainCateogry") }
    val selectedSubCategory by lazy { intent.getParcelableExtra<SubCategory>("selected subCategory") }
    val subcategoryList by lazy { intent.getParcelableArrayListExtra<SubCategory>("subCategories")?.toList() }
    /**
     * Only ChooserType.SUB_CATEGORY selects the sub-category spinner; any other value, or a
     * missing extra, selects the brand spinner.
     */
    val chooserType by lazy { intent.getSerializableExtra("filter type") as ChooserType? }
    private lateinit var onScrollListener: RecyclerView.OnScrollListener
    private var isPagination = true
    private var isSortingFirstClick = true
    private var isBrandFirstClick = true
    private var isSubCategoryFirstClick = true
    private val sortings = listOf(Sorting(1, "Release (New to Old)"), Sorting(2, "Price (Low to High)"), Sorting(3, "Price (High to Low)"))
    /**
     * Set true before each request and then copied from the LiveData wrapper, so the scroll
     * listener can tell a page is still in flight.
     */
    override var isLoading: Boolean = false
    override var isLastResponseLoaded: Boolean = false
    var pageNo = 0
    var isInitialLoading = true
    override fun getDefaultProgressBar(): View? {
        return default_progress_bar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_listing)
        // Must be created before setupUI, which adds it to rvProducts; reading the lateinit field
        // earlier would throw.
        onScrollListener = PagingScrollListener(this)
        setupActionBar()
        setupUI()
        setupObservers()
        setListeners()
        // Runs last so that the spinners already have their adapters when loadData reads their
        // selections.
        refreshData()
    }

    override fun onDestroy() {
        super.onDestroy()
        rvProducts?.removeOnScrollListener(onScrollListener)
    }

    fun setupActionBar() {
        setSupportActionBar(defaultToolBar)

        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        tvAppBarTitle.text = selectedSubCategory?.name
    }

    fun setupUI() {

        ivBrand.loadRemoteImage(selectedSubCategory?.image)
        tvName.text = selectedSubCategory?.name

        rvProducts.adapter = productAdapter
        rvProducts.layoutManager = GridLayoutManager(rvProducts.context, 2)
        rvProducts.addOnScrollListener(onScrollListener)

        spSort.adapter = sortingAdapter
        sortingAdapter.setNewData(sortings)
        spSort.setSelection(0)

        val isSubCategoryFilterType = chooserType == ChooserType.SUB_CATEGORY

        if (isSubCategoryFilterType) {
            spSubCategory.adapter = subCategoryChooserAdapter
            // When the chooser type is SUB_CATEGORY, the "subCategories" extra must be present, or
            // the non-null assertion throws.
            subCategoryChooserAdapter.setNewData(subcategoryList!!)
        } else {
            spBrand.adapter = brandChooserAdapter
        }

        // Only the spinner whose adapter was attached above is shown; the observer may hide the
        // brand spinner again when a response has no brands.
        spSubCategory.canShow(isSubCategoryFilterType)
        spBrand.canShow(!isSubCategoryFilterType)
        tvNoRecord.text = getString(R.string.error_no_product_item)
    }

    fun setListeners() {
        // Each spinner fires a selection when it is set up; the first one is skipped.
        spBrand.onItemSelectedListener = ProductFilterItemClickListener(this) { selectedBrandId ->
            if (!isBrandFirstClick) {
                val brand = brandChooserAdapter.getItemById(selectedBrandId)
                if (brand != null) {
                    tvAppBarTitle.text = brand.name
                }
                refreshData()
            } else {
                isBrandFirstClick = false
            }
        }

        spSort.onItemSelectedListener = ProductFilterItemClickListener(this) {
            if (!isSortingFirstClick)
                refreshData()
            else
                isSortingFirstClick = false
        }

        spSubCategory.onItemSelectedListener = ProductFilterItemClickListener(this) { selectedSubCategoryId ->
            if (!isSubCategoryFirstClick) {
                val subCategory = subCategoryChooserAdapter.getItemById(selectedSubCategoryId)
                if (subCategory != null) {
                    tvAppBarTitle.text = subCategory.name
                }
                refreshData()
            } else
                isSubCategoryFirstClick = false
        }

        sfProduct.setOnRefreshListener {
            refreshData()
        }
    }

    fun loadData() {
        val sortId = spSort.selectedItemId
        // Spinner.selectedItemId is Long.MIN_VALUE (INVALID_ROW_ID) when nothing is selected, as
        // on a spinner without an adapter; max turns that into -1.
        val selectedBrandId: Long = max(spBrand.selectedItemId, -1L)
        val selectedSubCategoryId = max(spSubCategory.selectedItemId, -1L)
        // The sub-category sent is the spinner's choice if there is one, else the intent's
        // sub-category, else 0. For example, with no spinner selection and an intent sub-category
        // of id 12, the request uses 12.
        val subCategoryId = if (selectedSubCategoryId > -1L) selectedSubCategoryId else null
        isLoading = true
        // Pre-increments pageNo, so after refreshData sets it to 0 the first request is page 1,
        // and each loadMore asks for the next page.
        productViewModel.loadProductByCategory(sortId, subCategoryId ?: selectedSubCategory?.id
        ?: 0L, ++pageNo, selectedBrandId)
    }

    fun refreshData() {
        isInitialLoading = true
        pageNo = 0
        loadData()
    }

    override val isHasPagination: Boolean
        get() = isPagination

    override fun loadMore() {
        loadData()
    }

    fun setupObservers() {
        productViewModel.products.observe(this, Observer { wrapper: DataWrapper<ProductsResponse> ->
            isLoading = wrapper.isLoading
            // During a swipe refresh, its indicator follows the loading state; otherwise the
            // default progress bar is toggled.
            if (sfProduct.isRefreshing) {
                sfProduct.isRefreshing = isLoading
            } else {
                toggleProgress(wrapper)
            }
            showErrors(wrapper)
            val data = wrapper.data
            if (data != null) {
                // Taken from the view model, not the response; the scroll listener reads it
                // through the Delegate to decide whether to keep calling loadMore.
                isLastResponseLoaded = productViewModel.isProductLastPageLoaded
                productAdapter.setIsCompare(isCompare)
                productAdapter.setNewData(data.products ?: emptyList<Product>())
                val brands = data.brands
                // Brands are filled only while the adapter is empty, so later pages and refreshes
                // keep the existing brand list and selection.
                if (brands != null && brandChooserAdapter.count == 0) {
                    val brandChooserVoItems = listMutator.transformBrands(brands)
                    brandChooserAdapter.setNewData(brandChooserVoItems)
                }

                // An empty or missing product list replaces the grid with the no-record message.
                tvNoRecord.canShow(data.products.isNullOrEmpty())
                rvProducts.canShow(!data.products.isNullOrEmpty())

                // The brand spinner shows only in brand mode, and only when the response carries
                // at least one brand.
                spBrand.canShow(chooserType != ChooserType.SUB_CATEGORY && !data.brands.isNullOrEmpty())
            }
        })

        // For favourite changes, only their errors are shown here.
        productViewModel.favStatus.observe(this, { wrapper: DataWrapper<*> ->
            showErrors(wrapper)
        })
    }

    override fun onFavClicked(data: Product) {
        // An isFavourite of 0 means the product is not yet a favourite, so the tap adds it and
        // logs a wish-list event; any other value removes it.
        if (data.isFavourite == 0) {
            logger?.logAddToWishListEvent(AddToWishListEvent(data.name, data.id, "Product List"))
            productViewModel.addToFavourite(data.id)
        } else {
            productViewModel.removeFavourite(data.id)
        }
    }

    override fun onItemClicked(data: Product, view: View) {

        if(isCompare){
            val returnIntent = Intent()
            // The id goes back as a string under "SECOND_PRODUCT_ID" with RESULT_OK, and then the
            // activity closes.
            returnIntent.putExtra("SECOND_PRODUCT_ID", data.id.toString())
            setResult(RESULT_OK, returnIntent)
            finish()
        }else {
            NavigationUtil.toProductDetail(view.context, data.id)
        }
    }

    override fun onAddToCartClicked(data: Product) {

    }
}
