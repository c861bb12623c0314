/*
 * Shows a nullable list of Sorting values in a spinner. setNewData fills the list and refreshes.
 * Before any data is set, the spinner has no rows.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralavia.ecommerce.model.Sorting

/**
 * Spinner adapter of the sort orders; the row id is the Sorting id.
 */
class SortingAdapter(val context: Context) : android.widget.BaseAdapter() {

    /**
     * Public and writable, but assigning it directly skips notifyDataSetChanged, unlike
     * setNewData.
     */
    var data: List<Sorting>? = null

    fun setNewData(data: List<Sorting>) {
        this.data = data
        notifyDataSetChanged()
    }

    /**
     * Returns null only when data is null. An index past the end of a non-null list throws.
     */
    override fun getItem(position: Int): Sorting? = data?.get(position)

    /**
     * Falls back to 0 when there is no item, so a listener cannot tell an id of 0 from a missing
     * one.
     */
    override fun getItemId(position: Int): Long = getItem(position)?.id ?: 0

    /**
     * A null list counts as empty, so no rows are requested until data is set.
     */
    override fun getCount(): Int = data?.size ?: 0

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // convertView is reused when given. getDropDownView is not overridden, so the closed
        // spinner and its dropdown both use this row.
        val v: View = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        // A null name shows empty text.
        v.findViewById<TextView>(android.R.id.text1).text = getItem(position)?.name
        return v
    }
}
