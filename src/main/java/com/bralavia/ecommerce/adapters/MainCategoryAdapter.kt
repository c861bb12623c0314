/*
 * Keeps one selected id and publishes clicks through LiveData. The adapter is the delegate of its
 * own holders. A tap updates the id, rebinds the rows so only the matching one is marked, and then
 * posts the category. Binding checks both the id and the last posted value to decide whether to
 * fire a click.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.viewholders.BaseViewHolder
import com.bralavia.ecommerce.viewholders.MainCategoryViewHolder

/**
 * Main category list with one selected row. The row of the preselected id clicks itself when it is
 * first bound, so the screen loads that category as if it had been tapped.
 */
class MainCategoryAdapter(val context: Context) : BaseAdapter<MainCategory>(),
    MainCategoryViewHolder.Delegate {

    /**
     * -1 means no row matches, so every row is drawn unselected.
     */
    private var selectedMainCategoryId: Long = -1L
    private val itemClicked = MutableLiveData<MainCategory>()

    /**
     * Only stores the id and does not refresh. Rows pick it up on their next bind, so call this
     * before the data is bound.
     */
    fun setSelectedMainCategoryId(id: Long) {
        selectedMainCategoryId = id
    }

    fun getSelectedMainCategoryId(): Long = selectedMainCategoryId

    /**
     * Exposed read-only so that only this adapter posts values.
     */
    fun getItemClicked(): LiveData<MainCategory> = itemClicked

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<*> =
        LayoutInflater.from(parent.context).inflate(R.layout.item_main_category, parent, false)
            .let { MainCategoryViewHolder(it, this) }

    override fun onBindViewHolder(holder: BaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        val mainCategoryHolder = holder as MainCategoryViewHolder
        // getItemAt can return null. In that case the id comparison fails and the row is simply
        // unmarked.
        if (getItemAt(position)?.id == selectedMainCategoryId) {
            mainCategoryHolder.markSelected()
            // The trigger fires only while the last posted category differs from the selected id.
            // For example, with id 5 selected and nothing posted yet, the bind triggers. Once
            // category 5 has been posted, later rebinds of that row do nothing.
            if (itemClicked.value?.id != selectedMainCategoryId) mainCategoryHolder.triggerOnItemClicked()
        } else mainCategoryHolder.markUnSelected()
    }

    override fun onItemClicked(data: MainCategory, view: View) {
        // Only a new id causes a full rebind. A tap on the already selected row skips the rebind.
        if (data.id != selectedMainCategoryId) {
            selectedMainCategoryId = data.id
            notifyDataSetChanged()
        }
        // setValue notifies observers even when the same category is posted again, so repeat taps
        // still reach observers.
        itemClicked.value = data
    }
}
