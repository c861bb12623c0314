/*
 * Supplies brand names to a classic AdapterView, one text row per BrandVo, from a list that
 * setNewData replaces as a whole.
 */
package com.bralavia.ecommerce.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.BrandVo

class BrandChooserAdapter(val context: Context): android.widget.BaseAdapter(){

    override fun getItem(position: Int): BrandVo? {
        return data?.get(position)
    }

    override fun getItemId(position: Int): Long {
        // Yields 0 when no list has been set.
        return getItem(position)?.id ?: 0
    }

    override fun getCount(): Int {
        return data?.size ?: 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Reuses convertView when one is given, so a row is inflated only when there is nothing to
        // recycle.
        val v: View = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_brand_choose,parent,false)
        val data = getItem(position)
        v.findViewById<TextView>(R.id.tvName).text = data?.name
        return v
    }

    var data: List<BrandVo>? = null
    fun setNewData( data: List<BrandVo>){
        this.data = data
        this.notifyDataSetChanged()
    }

    /**
     * Returns the first brand with a matching id, or null when nothing matches or no list is set.
     */
    fun getItemById(id: Long):BrandVo?{
        return data?.firstOrNull {
            it.id == id
        }
    }

}
