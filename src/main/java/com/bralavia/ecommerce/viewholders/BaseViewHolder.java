package com.bralavia.ecommerce.viewholders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Base row holder. The adapters call populateUi and then setListeners with the row's item.
 * Written in Java so callers can use both getMData()/setMData() and the mData property.
 */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder {

    private T mData;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public T getMData() {
        return mData;
    }

    public void setMData(T data) {
        mData = data;
    }

    public abstract void populateUi(T data);

    public abstract void setListeners(T data);

    public interface BaseDelegate<T> {
        void onItemClicked(T data, View view);
    }
}
