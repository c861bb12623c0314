/*
 * Drives ArticleListAdapter directly under Robolectric. The test loads two articles and appends a
 * third, then lays the list out in a real RecyclerView so rows get bound. It then checks the
 * second row's texts and that clicking that row hands exactly its article to the delegate.
 * stopKoin after each test keeps a started Koin context from leaking into the next.
 */
package com.bralavia.ecommerce.adapters

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.ArticleListDelegate
import com.bralavia.ecommerce.model.HomeArticleVO
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A list screen's adapter shows the items it is given and passes a row tap to its delegate. */
@RunWith(RobolectricTestRunner::class)
class ArticleListAdapterTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun showsItemsAndPassesClickToDelegate() {
        val tapped = mutableListOf<HomeArticleVO>()
        val adapter = ArticleListAdapter(object : ArticleListDelegate {
            override fun onTapArticleItem(data: HomeArticleVO) {
                tapped += data
            }
        })
        val articles = listOf(HomeArticleVO(1, "First", "one", null), HomeArticleVO(2, "Second", "two", null))
        // appendNewData must add to the list rather than replace it: 2 + 1 gives the 3 asserted
        // below.
        adapter.setNewData(articles)
        adapter.appendNewData(listOf(HomeArticleVO(3, "Third", "three", null)))
        assertEquals(3, adapter.itemCount)

        val context = RuntimeEnvironment.getApplication()
        val list = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
            // Measuring and laying out at fixed sizes makes the RecyclerView create and bind the
            // visible rows; without this, findViewHolderForAdapterPosition returns null.
            measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            )
            layout(0, 0, 1080, 1920)
        }
        val row = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Second", row.findViewById<TextView>(R.id.tvArticleTitle).text.toString())
        assertEquals("two", row.findViewById<TextView>(R.id.tvArticleDesc).text.toString())

        row.performClick()
        // Comparing with a one-element list also proves the click fired once and reported the
        // second item, not the first.
        assertEquals(listOf(articles[1]), tapped)
    }
}
