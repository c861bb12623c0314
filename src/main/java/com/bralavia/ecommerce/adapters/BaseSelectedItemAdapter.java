package com.bralavia.ecommerce.adapters;

import androidx.annotation.NonNull;

import com.bralavia.ecommerce.viewholders.BaseViewHolder;

import java.util.List;

/**
 * BaseAdapter whose rows also get their selected / unselected look on every bind.
 */
public abstract class BaseSelectedItemAdapter extends BaseAdapter<Object> {

    public abstract void selectedDataChange(BaseViewHolder<?> holder, int position, List<Object> itemList);

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<?> holder, int position) {
        super.onBindViewHolder(holder, position);
        selectedDataChange(holder, position, getDataList());
    }
}
