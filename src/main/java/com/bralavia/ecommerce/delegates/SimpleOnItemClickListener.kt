package com.bralavia.ecommerce.delegates

import android.view.View
import android.widget.AdapterView

/**
 * Hands the id of the selected spinner row to onSelected.
 */
class SimpleOnItemClickListener(private val onSelected: (id: Long) -> Unit) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        onSelected(id)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
