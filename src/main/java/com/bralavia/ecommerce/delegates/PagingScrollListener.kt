/*
 * Calls Delegate.loadMore when scrolling brings the end of the list within a threshold. It does so
 * only while the delegate reports no load running, more pages left and pagination enabled.
 */
package com.bralavia.ecommerce.delegates

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks the delegate for the next page when the list is scrolled near its end.
 */
class PagingScrollListener(private val delegate: Delegate) : RecyclerView.OnScrollListener() {

    interface Delegate {
        val isLoading: Boolean
        val isLastResponseLoaded: Boolean
        val isHasPagination: Boolean
        fun loadMore()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
        val visibleItemCount = layoutManager.childCount
        val totalItemCount = layoutManager.itemCount
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        // The threshold is one grid row. For example, with 2 spans, first visible 10, 8 visible
        // and 20 items, 10+8+2=20, so loadMore is triggered.
        val threshold = if (layoutManager is GridLayoutManager) layoutManager.spanCount else 1
        // The firstVisibleItem check skips the -1 that is returned when no row is visible.
        if (!delegate.isLoading && !delegate.isLastResponseLoaded && delegate.isHasPagination
            && visibleItemCount + firstVisibleItem + threshold >= totalItemCount && firstVisibleItem >= 0
        ) {
            delegate.loadMore()
        }
    }
}
