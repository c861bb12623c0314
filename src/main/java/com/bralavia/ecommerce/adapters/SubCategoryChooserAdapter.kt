/*
 * Shows a nullable list of SubCategory values in a spinner, with lookup by position or by id.
 * setNewData fills the list and refreshes, and getItemId reports each row's SubCategory id to
 * listeners.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralavia.ecommerce.model.SubCategory

/**
 * Spinner adapter of sub-categories; the row id is the SubCategory id.
 */
class SubCategoryChooserAdapter(val context: Context) : android.widget.BaseAdapter() {

    /**
     * Assigning this directly skips notifyDataSetChanged, unlike setNewData.
     */
    var data: List<SubCategory>? = null

    fun setNewData(data: List<SubCategory>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Searches by id rather than position. It returns null when data is null or nothing matches,
     * and the first match wins when ids repeat.
     */
    fun getItemById(id: Long): SubCategory? = data?.firstOrNull { it.id == id }

    /**
     * Returns null only when data is null. An index past the end throws.
     */
    override fun getItem(position: Int): SubCategory? = data?.get(position)

    /**
     * A missing item gives 0, the same value as a real id of 0.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.id ?: 0

    override fun getCount(): Int = data?.size ?: 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is reused. With no getDropDownView override, the dropdown uses this same
        // row.
        val v: View = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        // A null name leaves the text empty.
        v.findViewById<TextView>(android.R.id.text1).text = getItem(position)?.name
        return v
    }
}
