/*
 * Binds one live sale comment to a row, showing the commenter's avatar from a remote path, their
 * name and the comment text. The avatar uses the same drawable as its placeholder and on load
 * failure, and the row handles no taps.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatTextView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.LiveSaleCommentVo
import com.bralavia.ecommerce.utils.loadRemoteImage

class LiveSaleCommentViewHolder(val view: View) : BaseViewHolder<LiveSaleCommentVo>(view) {

    override fun populateUi(data: LiveSaleCommentVo) {
        view.apply {
            findViewById<ImageView>(R.id.iv_user).loadRemoteImage(
                data.userImagePath,
                placeholder = R.drawable.ic_user_facebook_name,
                error = R.drawable.ic_user_facebook_name
            )
            findViewById<AppCompatTextView>(R.id.lbl_user_name).text = data.name
            findViewById<AppCompatTextView>(R.id.lbl_user_comment).text = data.comment
        }
    }

    /**
     * Left empty, so comment rows react to no taps.
     */
    override fun setListeners(data: LiveSaleCommentVo) {
    }
}
