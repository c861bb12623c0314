/*
 * Shows a list of promotion articles and opens a promotion's detail screen when one is tapped.
 * onCreateView inflates the layout. onActivityCreated then builds the adapter, wires the
 * RecyclerView, asks the view model to load and subscribes to its results. Each emission first
 * updates progress and errors. When it carries a list, the emission switches between the empty
 * message and the list and passes the items to the adapter.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.PromotionArticleAdapter
import com.bralavia.ecommerce.model.PromotionArticleVO
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.viewholders.PromotionArticleViewHolder
import com.bralavia.ecommerce.viewmodels.PromotionArticleViewModel
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class PromotionListFragment : BaseFragment(), PromotionArticleViewHolder.Delegate {

    lateinit var mPromotionAdapter: PromotionArticleAdapter
    val promotionViewModel by viewModel<PromotionArticleViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_promotion_list, container, false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The adapter gets this fragment as its delegate, so item taps come back through
        // onItemClicked.
        mPromotionAdapter = PromotionArticleAdapter(requireActivity(), this)
        requireView().findViewById<TextView>(R.id.tvNoRecord).text = getString(R.string.error_no_promotion)
        requireView().findViewById<RecyclerView>(R.id.rvPromotionArticle).run {
            adapter = mPromotionAdapter
            // The layout manager is resolved from the Koin root scope rather than built here, so a
            // LinearLayoutManager definition must exist there.
            layoutManager = getKoin().rootScope.get<LinearLayoutManager>()
        }
        // Loading starts before the observer is attached, and the observer then receives the
        // latest value once the view lifecycle is started.
        promotionViewModel.loadPromotionList()
        setupObservers()
    }

    private fun setupObservers() {
        // Bound to viewLifecycleOwner, so updates stop when the fragment's view is destroyed
        // rather than the fragment itself.
        promotionViewModel.promotions.observe(viewLifecycleOwner, Observer {
            toggleProgress(it)
            showErrors(it)
            (it.data as List<PromotionArticleVO>?)?.let { data ->
                // Show the empty message or the list depending on the result
                requireView().findViewById<TextView>(R.id.tvNoRecord).canShow(data.isEmpty())
                // When the emission has no data, both views keep their current visibility and the
                // adapter keeps its old items.
                requireView().findViewById<RecyclerView>(R.id.rvPromotionArticle).canShow(data.isNotEmpty())
                mPromotionAdapter.run {
                    setNewData(data)
                }
            }
        })
    }

    override fun onItemClicked(data: PromotionArticleVO, view: View) {
        // Only the article's id is passed on, so the detail screen must load the rest itself.
        NavigationUtil.toPromotionDetail(requireActivity(), data.id)
    }

    /**
     * Gives the base class this layout's progress bar for toggleProgress.
     */
    override fun getDefaultProgressBar(): View? {
        return requireView().findViewById<ProgressBar>(R.id.default_progress_bar)
    }
}
