/*
 * Keeps two lists: shownList, which the RecyclerView counts and binds, and dataList, a copy
 * callers may edit. setNewData diffs shownList against a copy of the new items with the callback
 * given to the constructor, swaps both lists, then dispatches only the needed notifications.
 * Subclasses supply onCreateViewHolder, with holders that accept the items they are bound to.
 */
package com.bralavia.ecommerce.adapters;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bralavia.ecommerce.viewholders.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter that updates its rows by diffing the shown items against the new ones with
 * the given item callback (its change payload reaches onBindViewHolder with payloads).
 * dataList is an editable copy; the items shown stay as they were until setNewData is called.
 */
public abstract class BaseDiffAdapter extends RecyclerView.Adapter<BaseViewHolder<?>> {

    private final DiffUtil.ItemCallback<Object> diffCallback;
    private List<Object> shownList = new ArrayList<>();
    private List<Object> dataList = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public BaseDiffAdapter(DiffUtil.ItemCallback<?> diffCallback) {
        // The cast is unchecked: the callback must accept every item later passed to setNewData,
        // or the diff throws ClassCastException.
        this.diffCallback = (DiffUtil.ItemCallback<Object>) diffCallback;
    }

    public List<Object> getDataList() {
        return dataList;
    }

    /**
     * Reads the shown list and returns null for any position outside it, such as -1
     * (RecyclerView.NO_POSITION).
     */
    public Object getItemAt(int position) {
        return position >= 0 && position < shownList.size() ? shownList.get(position) : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder<?> holder, int position) {
        Object item = shownList.get(position);
        ((BaseViewHolder<Object>) holder).populateUi(item);
        ((BaseViewHolder<Object>) holder).setListeners(item);
    }

    @Override
    public int getItemCount() {
        return shownList.size();
    }

    public void setNewData(List<?> newData) {
        // Captured before the swap so the diff compares the rows currently shown with the new
        // ones.
        final List<Object> oldList = shownList;
        // A copy, so later changes to the caller's list cannot alter the rows during or after the
        // diff.
        final List<Object> newList = new ArrayList<>(newData);
        // The diff runs on the calling thread. Example: shown [A, B, C] and new [A, C, D], with
        // items matched by identity, gives a removal at 1 and an insertion at 2.
        DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areItemsTheSame(oldList.get(oldPosition), newList.get(newPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldPosition, int newPosition) {
                return diffCallback.areContentsTheSame(oldList.get(oldPosition), newList.get(newPosition));
            }

            @Nullable
            @Override
            public Object getChangePayload(int oldPosition, int newPosition) {
                return diffCallback.getChangePayload(oldList.get(oldPosition), newList.get(newPosition));
            }
        });
        // Both lists are swapped before dispatch so getItemCount already reports the new size when
        // the RecyclerView applies the updates.
        shownList = newList;
        dataList = new ArrayList<>(newList);
        result.dispatchUpdatesTo(this);
    }
}
