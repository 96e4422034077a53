package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for hongyang's FlowLayout library: supplies the tags of a TagFlowLayout, one view per
 * item of the list it was made with.
 */
public abstract class TagAdapter<T> {

    private final List<T> mData;

    public TagAdapter(List<T> data) {
        mData = data == null ? new ArrayList<>() : data;
    }

    /** The tag view for item t at position; null leaves that tag out. */
    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }
}
