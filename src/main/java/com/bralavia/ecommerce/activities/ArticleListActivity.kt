/*
 * Shows a paged list of articles that loads the next page when the user scrolls to the end. pageNo
 * starts at 1 and goes up before each load-more request. The observer replaces the adapter's data
 * for page 1 and appends later pages. An empty page marks the end and turns load-more off. A
 * response that finishes without data puts pageNo back so the same page is asked for again, and
 * tapping an article opens ArticleDetailActivity.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.jcodecraeer.xrecyclerview.XRecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.ArticleListAdapter
import com.bralavia.ecommerce.delegates.ArticleListDelegate
import com.bralavia.ecommerce.model.HomeArticleVO
import com.bralavia.ecommerce.network.request.ArticleListRequest
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.viewmodels.ArticleViewModel
import kotlinx.android.synthetic.main.activity_article_list.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ArticleListActivity : BaseActivity(), ArticleListDelegate {

    override fun getDefaultProgressBar(): View {
        return default_progress_bar
    }

    companion object {
        fun newIntent(mContext: Context): Intent {
            return Intent(mContext, ArticleListActivity::class.java)
        }
    }

    //ViewModels
    val mArticleViewModel: ArticleViewModel by viewModel()

    //Adapters
    val mAdapter: ArticleListAdapter by inject { parametersOf(this) }

    /**
     * The page requested last, starting at 1. onLoadMore raises it before a request and the
     * observer lowers it again when the request fails.
     */
    private var pageNo: Int = 1
    /**
     * Becomes true when a page comes back with no articles and false when one has articles. Its
     * opposite decides whether load-more stays enabled.
     */
    private var loadMoreComplete: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_article_list)
        initLayout()
    }

    fun initLayout() {

        setupActionBar()

        rvArticleList.apply {

            adapter = mAdapter
            layoutManager = LinearLayoutManager(this@ArticleListActivity, LinearLayoutManager.VERTICAL, false)

            // Pull-to-refresh is switched off, so only the load-more gesture sends further
            // requests.
            setPullRefreshEnabled(false)

            setLoadingListener(object : XRecyclerView.LoadingListener {

                // For example, while page 1 is shown, scrolling to the end sets pageNo to 2 and
                // requests page 2.
                override fun onLoadMore() {
                    pageNo++

                    loadArticleList()
                }

                override fun onRefresh() {

                }

            })

        }

        // Observers are registered before the first request so its response is not missed.
        setObservers()

        loadArticleList()

    }

    fun loadArticleList() {
        val request = ArticleListRequest(pageNo)

        mArticleViewModel.loadArticleList(request)
    }

    fun setObservers() {

        mArticleViewModel.mArticleListResponse.observe(this, Observer {

            toggleProgress(it)
            showErrors(it)

            it.data?.apply {

                // Ends the footer's loading state for any response that carries data, whether
                // empty or not.
                rvArticleList.loadMoreComplete()

                // An empty page keeps the items already shown and only records that the end has
                // been reached.
                if (articleList.isEmpty()) {
                    loadMoreComplete = true
                    showToast("No more article.")
                } else {
                    loadMoreComplete = false

                    // Page 1 replaces whatever the adapter holds, and each later page is added
                    // after the existing items.
                    if (pageNo == 1) {
                        mAdapter.setNewData(articleList)
                    } else {
                        mAdapter.appendNewData(articleList)
                    }
                }

                // The empty-state text shows only when nothing is loading and the adapter holds no
                // items. The list shows only when it has at least one item.
                tvNoRecord.canShow(!it.isLoading && mAdapter.itemCount == 0)
                rvArticleList.canShow(mAdapter.itemCount > 0)

                // After an empty page, load-more stays off until a response with articles turns it
                // back on.
                rvArticleList.setLoadingMoreEnabled(!loadMoreComplete)
            }

            // A finished response without data counts as a failed page. pageNo goes back by one
            // but never below 1; for example, a failed page 3 sets it to 2, so the next load-more
            // asks for page 3 again.
            if (!it.isLoading && it.data == null) {
                rvArticleList.loadMoreComplete()
                if (pageNo > 1) pageNo--
            }

        })
    }

    fun setupActionBar() {

        setSupportActionBar(defaultToolBar)

        defaultToolBar.setNavigationOnClickListener { finish() }

        tvAppBarTitle.text = getString(R.string.lbl_articles)
    }

    /**
     * Opens the detail screen for the tapped article's id.
     */
    override fun onTapArticleItem(data: HomeArticleVO) {
        startActivity(ArticleDetailActivity.newIntent(this, data.id))
    }
}
