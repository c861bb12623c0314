/*
 * Shows one article's title, description, image and its list of sub-articles. The article id
 * reaches the screen through newIntent, which puts it in the Intent and also keeps it in the
 * companion. onCreate sets the layout, toolbar and list, then registers the observer and only then
 * asks the view model for the article. Each response updates progress and errors and fills the
 * views when it carries data.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.SubArticleListAdapter
import com.bralavia.ecommerce.network.request.ArticleDetailRequest
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.ArticleViewModel
import kotlinx.android.synthetic.main.activity_article_detail.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ArticleDetailActivity : BaseActivity() {

    companion object {

        /**
         * newIntent puts the id in the Intent. The companion value is used only when the Intent
         * carries no id, and it stays -1 until the first call.
         */
        private var mArticleId = -1

        private const val EXTRA_ARTICLE_ID = "extra_article_id"

        fun setMArticleId(articleId: Int) {
            mArticleId = articleId
        }

        /**
         * For example, newIntent(context, 42) gives an Intent whose extra is 42 and also sets
         * mArticleId to 42, so a later Intent without the extra still resolves to 42.
         */
        fun newIntent(mContext: Context, articleId: Int): Intent {
            setMArticleId(articleId)
            return Intent(mContext, ArticleDetailActivity::class.java)
                .putExtra(EXTRA_ARTICLE_ID, articleId)
        }
    }

    /**
     * Returns the progress bar that the inherited toggleProgress presumably shows or hides.
     */
    override fun getDefaultProgressBar(): View {
        return default_progress_bar
    }

    //Adapters
    val mAdapter: SubArticleListAdapter by inject()

    //ViewModels
    val mArticleViewModel: ArticleViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_article_detail)

        setupActionBar()

        initLayout()

        setObservers()

        loadArticleDetail()
    }

    /**
     * The sub-article list is laid out vertically with the injected adapter, which the observer
     * fills later.
     */
    fun initLayout() {
        rvSubArticle.adapter = mAdapter
        rvSubArticle.layoutManager = LinearLayoutManager(this)
    }

    fun setupActionBar() {

        setSupportActionBar(defaultToolBar)

        // The navigation icon closes this screen directly with finish().
        defaultToolBar.setNavigationOnClickListener { finish() }

        tvAppBarTitle.text = getString(R.string.lbl_article_detail)
    }

    fun setObservers() {

        // The observer is registered before loadArticleDetail runs, so the response from that
        // first request is delivered here.
        mArticleViewModel.mArticleDetailResponse.observe(this, Observer {

            toggleProgress(it)
            showErrors(it)

            // Inside apply, title, description, imagePath and subArticleList are read from the
            // response data, and a null data skips the whole block.
            it.data?.apply {

                tvArticleTitle.text = title
                tvArticleDesc.text = description
                ivArticleDetail.loadRemoteImage(imagePath)
                // setNewData is called with each response's sub-articles.
                mAdapter.setNewData(subArticleList)

            }

        })
    }

    fun loadArticleDetail() {
        // The request is built from the Intent's id, or the companion's if the Intent has none.
        val request = ArticleDetailRequest(intent.getIntExtra(EXTRA_ARTICLE_ID, mArticleId))
        mArticleViewModel.loadArticleDetail(request)
    }
}
