package com.myview.android.checklistview.models;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Stand-in for the checklist library's CheckListView: the vertical layout that holds a note's
 * checklist rows in the editor. The app only names the type (ShareUtil draws it into a bitmap);
 * the rows are the editor's.
 */
public class CheckListView extends LinearLayout {

    public CheckListView(Context context) {
        this(context, null);
    }

    public CheckListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
