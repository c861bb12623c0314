/*
 * Shows brands in a four-column grid that loads one page at a time and reloads on a swipe.
 * loadBrandList asks BrandViewModel for the next page. The brandList observer writes each result
 * into the adapter, the progress views and the paging flags. The scroll listener reads those flags
 * through the Delegate properties and calls loadMore. onRefresh resets the page counter so that
 * the next result replaces the grid instead of being appended.
 */
package com.bralavia.ecommerce.activities

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.HomeBrandAdapter
import com.bralavia.ecommerce.delegates.BrandDelegate
import com.bralavia.ecommerce.delegates.PagingScrollListener
import com.bralavia.ecommerce.model.HomeBrandVO
import com.bralavia.ecommerce.network.request.BrandListRequest
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.viewmodels.BrandViewModel
import kotlinx.android.synthetic.main.activity_show_more_brand_list.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class ShowMoreBrandListActivity :
    BaseActivity(),
    BrandDelegate,PagingScrollListener.Delegate,
    SwipeRefreshLayout.OnRefreshListener{

    private lateinit var mHomeBrandAdapter: HomeBrandAdapter
    private var lastResponseLoaded = false
    private var loading = false
    /**
     * Holds the last requested page; it starts at 0 so that the pre-increment in loadBrandList
     * makes the first request page 1.
     */
    private var pageNo = 0
    private val brandViewModel by viewModel<BrandViewModel>()
    private lateinit var onScrollListener: PagingScrollListener
    private val hasPagination = true

    override fun getDefaultProgressBar(): View {
        return findViewById<ProgressBar>(R.id.default_progress_bar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_more_brand_list)
        initLayout()
    }

    private fun initLayout() {
        setupActionBar()
        swipeRefreshLayout.setOnRefreshListener(this)
        onScrollListener = PagingScrollListener(this)
        mHomeBrandAdapter = HomeBrandAdapter(this, this)

        rvBrands.apply {
            adapter = mHomeBrandAdapter
            layoutManager = GridLayoutManager(this@ShowMoreBrandListActivity, 4)
            addOnScrollListener(onScrollListener)
        }
        setObservers()
        loadBrandList()
    }

    private val mBrandViewModel: BrandViewModel
        get() {
            return brandViewModel
        }

    private fun setupActionBar() {
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
        tvAppBarTitle.text = this.getString(R.string.lbl_brand_list)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Detaches the scroll listener that initLayout registered on the list.
        rvBrands?.removeOnScrollListener(onScrollListener)
    }

    override fun onTapBrandItem(data: HomeBrandVO) {
        NavigationUtil.toBrandDetail(this, data)
    }

    /**
     * Exposed through PagingScrollListener.Delegate; true from the moment a request is sent until
     * the view model's state reports loading finished.
     */
    override val isLoading: Boolean get() = loading

    override val isLastResponseLoaded: Boolean get() = lastResponseLoaded

    override val isHasPagination: Boolean get() = hasPagination

    override fun loadMore() {
        loadBrandList()
    }

    private fun setObservers() {
        mBrandViewModel.brandList.observe(this) {

            // Keeps the flag in step with the view model's state, so another page can be requested
            // once loading ends.
            loading = it.isLoading
            // During a pull-to-refresh only the swipe spinner follows loading; otherwise the
            // default progress bar is toggled.
            if (swipeRefreshLayout.isRefreshing) {
                swipeRefreshLayout.isRefreshing = it.isLoading
            } else {
                toggleProgress(it)
            }
            showErrors(it)

            (it.data as List<HomeBrandVO>?)?.let { response ->
                // An empty page means there is nothing more to load
                lastResponseLoaded = response.isEmpty()
                // Page 1 comes from the first load or from onRefresh, so it replaces the grid; any
                // later page is appended.
                if (pageNo == 1) {
                    mHomeBrandAdapter.clearData()
                    mHomeBrandAdapter.setNewData(response)
                } else {
                    mHomeBrandAdapter.appendNewData(response)
                }

                // The no-record text appears only when loading has ended and the adapter holds no
                // items.
                tvNoRecord.canShow(!it.isLoading && mHomeBrandAdapter.itemCount == 0)
                rvBrands.canShow(mHomeBrandAdapter.itemCount > 0)
            }
        }
    }

    private fun loadBrandList() {
        val request = BrandListRequest(++pageNo)
        // Set before the request so that a scroll event arriving before the observer runs does not
        // request the same page again.
        loading = true
        mBrandViewModel.loadBrandList((request))
    }

    override fun onRefresh() {
        // With the pre-increment in loadBrandList, this makes the next request page 1, which the
        // observer treats as a replacement.
        pageNo = 0
        loadBrandList()
    }
}
