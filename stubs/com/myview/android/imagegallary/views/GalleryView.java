package com.myview.android.imagegallary.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/** Stand-in for the image gallery library's pager: a ViewPager of the gallery's pages. */
public class GalleryView extends ViewPager {

    public GalleryView(Context context) {
        super(context);
    }

    public GalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
