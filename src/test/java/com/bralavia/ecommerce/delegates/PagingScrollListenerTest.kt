/*
 * Runs PagingScrollListener against a fake delegate and a real laid-out list. A scroll while the
 * top of the list is showing must not ask for more. After jumping to the last row, one scroll must
 * call loadMore once. Later scrolls must not call it while a load is in progress or after the last
 * page has arrived.
 */
package com.bralavia.ecommerce.delegates

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The next page is asked for near the end of the list, unless a page is loading or none is left. */
@RunWith(RobolectricTestRunner::class)
class PagingScrollListenerTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * Fake delegate whose flags the test flips between calls; loadMoreCalls counts how often a
     * page was requested.
     */
    private class Pages(
        override var isLoading: Boolean = false,
        override var isLastResponseLoaded: Boolean = false,
        override val isHasPagination: Boolean = true
    ) : PagingScrollListener.Delegate {
        var loadMoreCalls = 0
        override fun loadMore() {
            loadMoreCalls++
        }
    }

    /**
     * Builds a list of 20 rows, each 100x100, in a 100x500 viewport, so only five rows fit at a
     * time.
     */
    private fun list(): RecyclerView {
        val context = RuntimeEnvironment.getApplication()
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                    object : RecyclerView.ViewHolder(View(parent.context).apply {
                        layoutParams = ViewGroup.LayoutParams(100, 100)
                    }) {}

                override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}
                override fun getItemCount() = 20
            }
            measure(
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY)
            )
            layout(0, 0, 100, 500)
        }
    }

    @Test
    fun asksForNextPageOnlyNearTheEnd() {
        val pages = Pages()
        val recyclerView = list()
        val listener = PagingScrollListener(pages)

        // Only rows 0 to 4 are on screen here, far from row 19, so no page is asked for.
        listener.onScrolled(recyclerView, 0, 10)
        assertEquals(0, pages.loadMoreCalls)

        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(19, 0)
        // The scroll request takes effect only on the next layout pass, so measure and layout run
        // again before the listener reads the visible positions.
        recyclerView.measure(
            View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY)
        )
        recyclerView.layout(0, 0, 100, 500)
        listener.onScrolled(recyclerView, 0, 10)
        assertEquals(1, pages.loadMoreCalls)

        // The two guards are checked one at a time: the first call sees a load in progress, the
        // second sees no page left, and the count stays at 1.
        pages.isLoading = true
        listener.onScrolled(recyclerView, 0, 10)
        pages.isLoading = false
        pages.isLastResponseLoaded = true
        listener.onScrolled(recyclerView, 0, 10)
        assertEquals(1, pages.loadMoreCalls)
    }
}
