/*
 * Shows a sub-category's image and name, and reports row taps to its nested Delegate.
 */
package com.bralavia.ecommerce.viewholders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.SubCategory
import com.bralavia.ecommerce.utils.loadRemoteImage

class SubCategoryViewHolder(val view: View, val delegate: Delegate) :
    BaseViewHolder<SubCategory>(view) {
    override fun populateUi(data: SubCategory) {
        with(data) {
            view.findViewById<ImageView>(R.id.ivCategory).loadRemoteImage(image)
            view.findViewById<TextView>(R.id.tvCategory).text = name
        }
    }

    override fun setListeners(data: SubCategory) {
        // The clicked view is passed along with the data, so the delegate can use it, for example
        // as an anchor for a transition.
        view.setOnClickListener { delegate.onItemClicked(data, it) }
    }

    /**
     * Declares no members of its own. It fixes BaseDelegate's type to SubCategory so callers need
     * no type argument.
     */
    interface Delegate : BaseViewHolder.BaseDelegate<SubCategory>
}
