/*
 * addItem appends to the current list instead of replacing it, then tells attached list views to
 * redraw. Position doubles as the item id, so an item's id changes if it moves.
 */
package com.wu.caretc.base;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter base: subclasses inflate the rows of mDataList in getView.
 */
public abstract class Base_Z_Adapter extends BaseAdapter {
    protected List<Object> mDataList = new ArrayList<>();

    public void addItem(List<?> items) {
        mDataList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
