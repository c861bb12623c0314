package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralavia.ecommerce.model.AddressStateVO
import com.bralavia.ecommerce.model.AddressTownshipVO
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.SubCategory

/**
 * Spinner adapter over named entities (main / sub categories, states, townships, and the untyped
 * rows of the register preload); the row id is the entity id and the item is the entity itself.
 */
class SimpleSpinnerAdapter(val context: Context) : android.widget.BaseAdapter() {

    var data: List<Any> = emptyList()
        private set

    fun setData(data: List<Any>) {
        this.data = data
        notifyDataSetChanged()
    }

    /** Position of the entity with this id, or -1. */
    fun findIndexOf(id: Long): Int = data.indices.firstOrNull { getItemId(it) == id } ?: -1

    override fun getItem(position: Int): Any = data[position]

    override fun getItemId(position: Int): Long = when (val item = data[position]) {
        is MainCategory -> item.id
        is SubCategory -> item.id
        is AddressStateVO -> item.id
        is AddressTownshipVO -> item.id
        is Map<*, *> -> (item["id"] as? Number)?.toLong() ?: -1L
        else -> -1L
    }

    override fun getCount(): Int = data.size

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val v: View = convertView ?: LayoutInflater.from(context)
            .inflate(android.R.layout.simple_spinner_dropdown_item, parent, false)
        v.findViewById<TextView>(android.R.id.text1).text = when (val item = data[position]) {
            is MainCategory -> item.name
            is SubCategory -> item.name
            is AddressStateVO -> item.name
            is AddressTownshipVO -> item.name
            is Map<*, *> -> item["name"] as? String
            else -> item.toString()
        }
        return v
    }
}
