package com.bralavia.ecommerce.adapters;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavia.ecommerce.viewholders.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of T; each row is bound by populateUi then setListeners.
 * Written in Java so callers can use both getDataList() and the dataList property.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseViewHolder<?>> {

    private List<T> dataList = new ArrayList<>();

    public List<T> getDataList() {
        return dataList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<?> holder, int position) {
        T item = dataList.get(position);
        ((BaseViewHolder<T>) holder).populateUi(item);
        ((BaseViewHolder<T>) holder).setListeners(item);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /** Shows a copy of the given items. */
    public void setNewData(List<T> newData) {
        dataList = new ArrayList<>(newData);
        notifyDataSetChanged();
    }

    /** Shows the given list itself, so later changes to it are what the rows read. */
    public void setNewMutableData(List<T> newData) {
        dataList = newData;
        notifyDataSetChanged();
    }

    public void appendNewData(List<T> newData) {
        int start = dataList.size();
        dataList.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void clearData() {
        dataList.clear();
        notifyDataSetChanged();
    }

    public T getItemAt(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }
}
