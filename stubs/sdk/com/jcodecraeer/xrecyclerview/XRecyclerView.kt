// Stand-in for com.jcodecraeer:xrecyclerview (not served here): a RecyclerView that calls
// LoadingListener.onLoadMore() once when scrolled to its last item (until loadMoreComplete()), and
// onRefresh() when pulled down at the top, each only while enabled. No header/footer views are drawn.
package com.jcodecraeer.xrecyclerview

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class XRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    interface LoadingListener {
        fun onRefresh()
        fun onLoadMore()
    }

    private var loadingListener: LoadingListener? = null
    private var pullRefreshEnabled = true
    private var loadingMoreEnabled = true
    private var isLoadingData = false
    private var downY = -1f

    fun setLoadingListener(listener: LoadingListener?) {
        loadingListener = listener
    }

    fun setPullRefreshEnabled(enabled: Boolean) {
        pullRefreshEnabled = enabled
    }

    fun setLoadingMoreEnabled(enabled: Boolean) {
        loadingMoreEnabled = enabled
        if (!enabled) isLoadingData = false
    }

    fun loadMoreComplete() {
        isLoadingData = false
    }

    fun refreshComplete() {
        isLoadingData = false
    }

    override fun onScrollStateChanged(state: Int) {
        super.onScrollStateChanged(state)
        if (state != SCROLL_STATE_IDLE || !loadingMoreEnabled || isLoadingData) return
        val listener = loadingListener ?: return
        val count = adapter?.itemCount ?: return
        val last = getChildAt(childCount - 1)?.let { getChildAdapterPosition(it) } ?: return
        if (count > 0 && last >= count - 1) {
            isLoadingData = true
            listener.onLoadMore()
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = e.rawY
            MotionEvent.ACTION_UP -> {
                // Refresh is decided only when the finger lifts, from a drag longer than a quarter
                // of the view's height; the real widget decides from how far its pull-down header
                // has been stretched.
                val pulled = downY >= 0 && e.rawY - downY > height / 4f
                if (pulled && pullRefreshEnabled && !canScrollVertically(-1) && !isLoadingData) {
                    loadingListener?.onRefresh()
                }
                downY = -1f
            }
        }
        return super.onTouchEvent(e)
    }
}
