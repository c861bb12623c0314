/*
 * Binds a main category tile, showing its icon and name, and shows selection by painting its
 * background. A tap first paints the tile as selected, then passes the item and the tapped view to
 * the delegate. Nothing in this class calls markUnSelected, so clearing the highlight is up to its
 * callers.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.utils.loadRemoteImage

class MainCategoryViewHolder(private val view: View, private val delegate: Delegate) :
    BaseViewHolder<MainCategory>(view) {

    override fun populateUi(data: MainCategory) {
        view.apply {
            findViewById<ImageView>(R.id.ivCategory).loadRemoteImage(data.icon)
            findViewById<TextView>(R.id.tvCategory).text = data.name
        }
    }

    override fun setListeners(data: MainCategory) {
        view.setOnClickListener {
            markSelected()
            delegate.onItemClicked(data, it)
        }
    }

    fun markSelected() {
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.colorPrimaryDark))
    }

    fun markUnSelected() {
        view.setBackgroundColor(ContextCompat.getColor(view.context, R.color.colorWhite))
    }

    fun triggerOnItemClicked() {
        // performClick runs the listener set in setListeners, so it both highlights the tile and
        // notifies the delegate. Before setListeners has run, it does neither.
        view.performClick()
    }

    interface Delegate : BaseViewHolder.BaseDelegate<MainCategory>
}
