/*
 * Shows a search screen that starts with suggestions (a popular group shown as chips plus a
 * horizontal list of other terms) and switches to a paged product list as soon as the search box
 * has text. onCreate wires views, clicks and observers before requesting the suggestions, so the
 * observers are in place when data arrives. Each text change restarts the search at page 1 through
 * onRefresh, and later pages come through loadMore, which advances pageNo. Both view model streams
 * write the shared isLoading flag, and isLastResponseLoaded stops paging. Tapping a result,
 * suggestion or chip opens the search result screen for that term.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.network.responses.SearchPreloadListResponse
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.chip.Chip
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.HomeSearchItemAdapter
import com.bralavia.ecommerce.adapters.SearchPreloadOtherAdapter
import com.bralavia.ecommerce.delegates.HomeSearchItemDelegate
import com.bralavia.ecommerce.delegates.PagingScrollListener
import com.bralavia.ecommerce.delegates.SearchPreloadDelegate
import com.bralavia.ecommerce.model.Product
import com.bralavia.ecommerce.network.request.SearchRequest
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.viewmodels.ProductViewModel
import kotlinx.android.synthetic.main.activity_home_search.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class HomeSearchItemItemActivity : BaseActivity(), HomeSearchItemDelegate,
    SearchPreloadDelegate,PagingScrollListener.Delegate {
    lateinit var mAdapter: HomeSearchItemAdapter
    lateinit var mSearchPreloadOtherAdapter: SearchPreloadOtherAdapter
    /**
     * Last page requested; initCall sets it to 1 and searchListApiCall increments it before each
     * further request.
     */
    private var pageNo = 0
    private val productViewModel by viewModel<ProductViewModel>()
    var threadOne: Thread? = null
    /**
     * Each text change starts a new thread in one of these two slots and interrupts the one in the
     * other slot; threadStatus picks the slot.
     */
    var threadTwo: Thread? = null
    var threadStatus: Boolean = true
    private var isPagination: Boolean = true;
    /**
     * Written by both observers, so the most recent emission from either stream decides its value.
     */
    override var isLoading: Boolean = false
    override var isLastResponseLoaded: Boolean = false
    override fun getDefaultProgressBar(): View? = null
    override val isHasPagination: Boolean
        get() = isPagination

    lateinit var onScrollListener: PagingScrollListener
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home_search)
        initLayout()
        clickEvent()
        setObservers()
        showHidePreloadUi(true)
        loadPreloadSearch()
    }

    private fun setObservers() {

        // The result list is shown only while the box holds text, so a response arriving after the
        // box was cleared stays hidden.
        productViewModel.searchProducts.observe(this, {
            isLoading = it.isLoading
            showErrors(it)
            it.data?.let {
                if (et_search.text.toString().length > 0)
                    rv_search_list.visibility = View.VISIBLE
                else
                    rv_search_list.visibility = View.GONE

                //load paging list
                if (it.isNotEmpty()) {
                    // The list holds every page so far; paging stops once the view model has seen an empty page.
                    isLastResponseLoaded = productViewModel.isSearchResultLastPageLoaded
                    mAdapter.setNewData(it)
                } else {
                    // An empty first page clears the old results; an empty later page (say page 3)
                    // keeps pages 1 and 2 on screen and only ends paging.
                    if (pageNo == 1)
                        mAdapter.setNewData(it)
                    isLastResponseLoaded = true
                }

            }
        })

        // Also drives the progress bar that loadPreloadSearch made visible.
        productViewModel.preloadBySearch.observe(this, {
            isLoading = it.isLoading
            if (it.isLoading)
                default_progress_bar.visibility=View.VISIBLE
            else
                default_progress_bar.visibility=View.GONE
            showErrors(it)
            (it.data as List<SearchPreloadListResponse.SearchSuggestion>?)?.let {

                if (it.isNotEmpty()) {

                    // The first suggestion supplies the popular title and chips, and the rest go
                    // to the horizontal list; with 3 suggestions, items 1 and 2 are listed.
                    tvPopular.text = it[0].name
                    addPopularChip(it[0].keywords)
                    if (it.size > 1)
                        // Null names are dropped, so the list can hold fewer entries than the
                        // suggestions it came from.
                        mSearchPreloadOtherAdapter.setNewData(it.subList(1, it.size).mapNotNull { s -> s.name }.toMutableList())

                }
            }

        })

    }

    private fun clickEvent() {
        iv_tool_back.setOnClickListener {
            finish()
        }

        btn_clear.setOnClickListener {
            et_search.setText("")
        }

        iv_search_filter.setOnClickListener {
            startActivity(SearchActivity.newIntent(this))
        }

    }

    private fun initLayout() {

        //init paging list
        onScrollListener = PagingScrollListener(this)
        // Must exist before setObservers runs, because the search observer writes into it.
        mAdapter = HomeSearchItemAdapter(this, this)
        val layoutManager = LinearLayoutManager(this)
        rv_search_list.layoutManager = layoutManager
        rv_search_list.setHasFixedSize(true)
        rv_search_list.adapter = mAdapter
        rv_search_list.addOnScrollListener(onScrollListener)

        et_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any non-empty text, even one character, triggers a fresh page-1 search and swaps
                // the suggestions for the result list.
                if (s.toString().length > 0) {

                    btn_clear.visibility = View.VISIBLE
                    showHidePreloadUi(false)

                    // alternate between two worker threads, interrupting the other one
                    if (threadStatus) {
                        threadStatus = false
                        threadTwo?.interrupt()
                        // The thread body only posts onRefresh back to the UI thread, so the
                        // search request itself starts on the main thread.
                        threadOne = Thread {
                            runOnUiThread {
                                onRefresh()
                            }
                        }
                        threadOne?.start()
                    } else {
                        threadStatus = true
                        threadOne?.interrupt()
                        threadTwo = Thread {
                            runOnUiThread {
                                onRefresh()
                            }
                        }
                        threadTwo?.start()
                    }
                } else {
                    // Clearing the box also interrupts both threads and brings the suggestions
                    // back.
                    threadOne?.interrupt()
                    threadTwo?.interrupt()
                    rv_search_list.visibility = View.GONE
                    btn_clear.visibility = View.GONE
                    showHidePreloadUi(true)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })

        //preload
        mSearchPreloadOtherAdapter = SearchPreloadOtherAdapter(this, this)
        rv_tending_list.adapter = mSearchPreloadOtherAdapter
        rv_tending_list.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
    }

    private fun searchListApiCall() {
        // Increment comes first, so after a refresh (pageNo 1) the first loadMore requests page 2.
        pageNo++
        val mRequest = SearchRequest(et_search.text.toString(),-1,-1,-1.0,-1.0,pageNo)
        productViewModel.loadProductBySearch(mRequest)
    }

    override fun onTapItem(data: Product) {
        val mRequest = SearchRequest(data.name,-1,-1,-1.0,-1.0,1)
        NavigationUtil.toSearchResult(this, mRequest,"","","","")
    }

    /**
     * Paging callback; loadData marks loading before the request, so a further loadMore is not
     * needed while one is pending.
     */
    override fun loadMore() {
        loadData()
    }

    fun loadData() {
        isLoading = true
        searchListApiCall()
    }

    fun onRefresh() {
        initCall()
    }

    /**
     * Always page 1 with the current box text; resetting pageNo keeps later loadMore calls
     * counting from here.
     */
    private fun initCall() {
        val mRequest = SearchRequest(et_search.text.toString(),-1,-1,-1.0,-1.0,1)
        pageNo = 1
        productViewModel.loadProductBySearch(mRequest)
    }

    private fun loadPreloadSearch() {
        default_progress_bar.visibility=View.VISIBLE
        productViewModel.loadPreloadBySearch()

    }

    /**
     * true shows the suggestions and hides the manual search area; false does the opposite.
     */
    private fun showHidePreloadUi(status: Boolean) {
        if (status) {
            (findViewById<ConstraintLayout>(R.id.clPreloadSearch)).visibility = View.VISIBLE
            (findViewById<ConstraintLayout>(R.id.clManualSearch)).visibility = View.GONE
        } else {
            (findViewById<ConstraintLayout>(R.id.clPreloadSearch)).visibility = View.GONE
            (findViewById<ConstraintLayout>(R.id.clManualSearch)).visibility = View.VISIBLE
        }
    }

    /**
     * Shared by the horizontal list and the popular chips, so both open results for the tapped
     * text at page 1.
     */
    override fun onTapSearchPreload(data: String) {
        val mRequest = SearchRequest(data,-1,-1,-1.0,-1.0,1)
        NavigationUtil.toSearchResult(this, mRequest,"","","","")
    }

    private fun addPopularChip(preloadSearchKeyword: MutableList<String>) {
        if (preloadSearchKeyword.size > 0) {
            // Old chips are removed first, so a repeated emission does not duplicate them.
            popular_chipGroup.removeAllViews()
            for (i in 0 until preloadSearchKeyword.size) {
                // Only an entry exactly equal to a single space is skipped; an empty string or two
                // spaces still become chips.
                if (preloadSearchKeyword[i] != " ") {
                    val chip = Chip(this)
                    chip.text = preloadSearchKeyword[i]
                    // The chip id is the keyword's index in the list, so skipped entries leave
                    // gaps in the ids.
                    chip.id = i
                    chip.setTextColor(ContextCompat.getColor(this, R.color.colorBlack))
                    chip.textAlignment = View.TEXT_ALIGNMENT_CENTER
                    chip.chipBackgroundColor=ColorStateList.valueOf(ContextCompat.getColor(this, R.color.colorUiBackground)
                    )

                    chip.setPadding(0, 4, 0, 4)
                    chip.isClickable = false
                    chip.isCheckable = false
                    chip.isCheckedIconVisible = false
                    chip.setOnClickListener {
                        onTapSearchPreload((it as Chip).text.toString())
                    }
                    popular_chipGroup.addView(chip)
                }
            }
        }else{
            // With no keywords the whole chip group is hidden; nothing later in this class makes
            // it visible again.
            popular_chipGroup.visibility= View.GONE }
    }

    companion object {
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, HomeSearchItemItemActivity::class.java)
            return intent
        }
    }
}
