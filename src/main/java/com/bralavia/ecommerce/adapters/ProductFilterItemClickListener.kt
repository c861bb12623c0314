/*
 * Forwards spinner selections to a callback as row ids.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.View
import android.widget.AdapterView

/**
 * Spinner listener that hands the selected row id to onSelected.
 */
class ProductFilterItemClickListener(
    val context: Context,
    private val onSelected: (id: Long) -> Unit
) : AdapterView.OnItemSelectedListener {

    /**
     * id is the row id the spinner's adapter returns from getItemId, not the position. A spinner
     * also reports its initial selection, so onSelected can run once without a user choice.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        onSelected(id)
    }

    /**
     * Clearing the selection sends no callback.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
