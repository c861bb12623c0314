/*
 * Shows the user's lucky wheel history as a list and opens a detail screen for a tapped entry.
 * onCreate builds the toolbar and list and attaches the observer before triggering the load. Each
 * wrapper the view model emits drives the progress indicator and error display, and it replaces
 * the adapter contents when it carries data.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.LuckyWheelHistoryAdapter
import com.bralavia.ecommerce.delegates.LuckyWheelHistoryDelegate
import com.bralavia.ecommerce.model.LuckyWheelHistoryVO
import com.bralavia.ecommerce.viewmodels.LuckyWheelsViewModel
import kotlinx.android.synthetic.main.activity_lucky_wheel_history.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LuckyWheelHistoryActivity : BaseActivity(), LuckyWheelHistoryDelegate {

    private val viewModel by viewModel<LuckyWheelsViewModel>()
    lateinit var mAdapter: LuckyWheelHistoryAdapter
    override fun getDefaultProgressBar(): View {
        return default_progress_bar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lucky_wheel_history)
        initToolbar()
        initLayout()
        setObservers()
        viewModel.loadLuckyWheelHistory()
    }

    companion object {
        fun newInstance(mContext: Context): Intent =
            Intent(mContext, LuckyWheelHistoryActivity::class.java)
    }

    private fun initLayout() {
        // The activity passes itself as the delegate, so item taps arrive in onTapItem.
        mAdapter = LuckyWheelHistoryAdapter(this)
        rvHistory.layoutManager = LinearLayoutManager(this)
        // Tells the RecyclerView that content changes do not alter its own size.
        rvHistory.setHasFixedSize(true)
        rvHistory.adapter = mAdapter
    }

    private fun initToolbar() {
        tvAppBarTitle.text = "Lucky Wheel History"
        defaultToolBar.setNavigationOnClickListener { onBackPressed() }
    }

    private fun setObservers() {
        viewModel.luckyHistory.observe(this) { wrapper ->
            toggleProgress(wrapper)
            // When the wrapper carries no data, the adapter keeps its current items.
            showErrors(wrapper)
            (wrapper.data as List<LuckyWheelHistoryVO>?)?.let { bindData(it) }
        }
    }

    private fun bindData(data: List<LuckyWheelHistoryVO>) {
        mAdapter.setNewData(data)
    }

    override fun onTapItem(data: LuckyWheelHistoryVO) {
        // Opens the detail screen and hands it the whole tapped item.
        startActivity(LuckyWheelHistoryDetailActivity.newIntent(this, data))
    }
}
