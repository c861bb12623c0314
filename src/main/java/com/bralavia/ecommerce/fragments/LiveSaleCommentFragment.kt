/*
 * Shows the comment list and like counter for one live sale, and sends likes and comments for it.
 * newInstance stores the sale id and title in companion fields, so every instance reads the values
 * from the most recent call. onStart and onStop each build a new MNOFunctionFirebaseMessage for
 * the current sale to start or stop listening. Comments and like counts arrive as sticky EventBus
 * events handled on the main thread, and each handler removes the sticky event after applying it.
 */
package com.bralavia.ecommerce.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.LiveSaleCommentAdapter
import com.bralavia.ecommerce.firebasecomment.MNOFunctionFirebaseMessage
import com.bralavia.ecommerce.likeanimation.MNOLoveReactionLayout
import com.bralavia.ecommerce.model.LiveSaleCommentVo
import com.bralavia.ecommerce.network.events.LiveCommentEvent
import com.bralavia.ecommerce.network.events.LiveLikeEvent
import com.bralavia.ecommerce.utils.UserManager

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject

class LiveSaleCommentFragment : BaseFragment() {

    companion object {

        var mCount: Int = 0
        /**
         * A value of 0 means no sale is set, and every send and listener call below is skipped
         * while it is 0.
         */
        private var mSaleId: Long = 0
        private var mLiveSaleTitle: String = ""
        var mLiveSaleCommentVoList: MutableList<LiveSaleCommentVo> = arrayListOf()

        /**
         * Writes the shared companion fields before returning, so a second call for another sale
         * also changes the id and title that any existing instance sees.
         */
        fun newInstance(saleId: Long, liveSaleTitle: String): BaseFragment {
            mSaleId = saleId
            mLiveSaleTitle = liveSaleTitle
            return LiveSaleCommentFragment()
        }
    }

    val mLiveSaleCommentAdapter by inject<LiveSaleCommentAdapter>()
    val userManager by inject<UserManager>()

    /**
     * Reads the companion field on each access rather than keeping the title the instance was
     * created with.
     */
    val liveSaleTitle: String
        get() = mLiveSaleTitle

    /**
     * requireView throws if this is called before the view is created or after it is destroyed.
     */
    override fun getDefaultProgressBar(): View? {
        return requireView().findViewById<ProgressBar>(R.id.default_progress_bar)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_comment, container, false)
    }

    fun setComment() {
        val rvLiveSaleComment = requireView().findViewById<RecyclerView>(R.id.rv_live_sale_comment)
        rvLiveSaleComment.adapter = mLiveSaleCommentAdapter
        rvLiveSaleComment.layoutManager = getKoin().rootScope.get<LinearLayoutManager>()

        // Only sets the empty-state text here; showHideLoading later decides whether it is
        // visible.
        requireView().findViewById<TextView>(R.id.tvNoRecord).text =  getString(R.string.lbl_no_live_sale_comments)

    }

    /**
     * Runs after the view exists, so the requireView lookups in setComment and onClick succeed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setComment()
        onClick()
    }

    fun onClick() {
        requireView().findViewById<ImageView>(R.id.iv_like).setOnClickListener {
            var flutteringLayout = requireView().findViewById<MNOLoveReactionLayout>(R.id.flutteringLayout)
            // The heart animation plays on every tap, even when no like is sent because the sale
            // id is 0 or there is no account.
            flutteringLayout.addHeart()
            if (mSaleId != 0L && userManager.getAccount() != null) {
                val message = MNOFunctionFirebaseMessage(requireActivity(), liveSaleTitle, "$mSaleId")
                message.sendLikeLiveSale(userManager.getAccount()!!)
            }
        }

        requireView().findViewById<ImageView>(R.id.iv_send).setOnClickListener {
            val edComment = requireView().findViewById<AppCompatEditText>(R.id.ed_comment)
            // The check covers null and empty text only, so text made of spaces still passes.
            if (!edComment.text.isNullOrEmpty()) {
                if (mSaleId != 0L) {
                    if (userManager.getAccount() != null) {
                        val message = MNOFunctionFirebaseMessage(requireActivity(), liveSaleTitle, "$mSaleId")
                        message.sendMessage(userManager.getAccount()!!, edComment.text.toString())
                    }
                }
                // The field is cleared whenever it held text, even if nothing was sent for lack of
                // a sale id or account.
                edComment.setText("")
            }
        }
    }

    override fun onStart() {
        super.onStart()
        if (mSaleId != 0L) {
            // Passes the application context rather than the activity to the message object.
            val message = MNOFunctionFirebaseMessage(requireActivity().applicationContext, liveSaleTitle, "$mSaleId")
            message.startListenerForCommentAndLike()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mSaleId != 0L) {
            // Mirrors onStart with the same sale id and title, so listening spans only the started
            // state.
            val message = MNOFunctionFirebaseMessage(requireActivity().applicationContext, liveSaleTitle, "$mSaleId")
            message.removeListenerForCommentAndLike()
        }
    }

    /**
     * Because the subscription is sticky, an event posted before this fragment registers is still
     * delivered once it registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onCommentSuccess(event: LiveCommentEvent) {
        // Exceptions here, such as requireView failing once the view is gone, are swallowed so the
        // sticky event below is still removed.
        try {
            // An empty list hides the RecyclerView and shows the no-record text. Otherwise the
            // list is shown and its data replaced, and the scroll target is the size, for example
            // 5 for five comments.
            if (event.comment.isNullOrEmpty()) {
                showHideLoading(false)
            } else {
                showHideLoading(true)
                mLiveSaleCommentAdapter.setNewData(event.comment)
            }
            requireView().findViewById<RecyclerView>(R.id.rv_live_sale_comment).smoothScrollToPosition(event.comment.size)
        } catch (ex: Exception) {
        }

        try {
            // Fetches whichever LiveCommentEvent is currently stored as sticky and removes that
            // one, rather than the event just handled.
            val stickyEvent = EventBus.getDefault().getStickyEvent(LiveCommentEvent::class.java)
            if (stickyEvent != null) EventBus.getDefault().removeStickyEvent(stickyEvent)
        } catch (ex: Exception) {
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onLikeSuccess(event: LiveLikeEvent) {
        try {
            // A count above 0 shows the counter, so 12 shows "12". A count of 0 or less hides it
            // entirely.
            if (event.likeCount > 0) {
                requireView().findViewById<AppCompatTextView>(R.id.tv_live_count).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.tv_live_count).text = "${event.likeCount}"
            } else {
                requireView().findViewById<AppCompatTextView>(R.id.tv_live_count).visibility = View.GONE
            }
        } catch (ex: Exception) {
        }
        try {
            val stickyEvent = EventBus.getDefault().getStickyEvent(LiveLikeEvent::class.java)
            if (stickyEvent != null) EventBus.getDefault().removeStickyEvent(stickyEvent)
        } catch (ex: Exception) {
        }
    }

    /**
     * Despite the name, this switches between the comment list (true) and the no-record text
     * (false), and ignores failures such as a missing view.
     */
    fun showHideLoading(show: Boolean) {
        try {
            if (show) {
                requireView().findViewById<RecyclerView>(R.id.rv_live_sale_comment).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvNoRecord).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_live_sale_comment).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tvNoRecord).visibility = View.VISIBLE
            }
        } catch (ex: Exception) {
        }
    }

}
