/*
 * Each position gets a new ImageView that Glide loads from that uri and that is added to the
 * pager. destroyItem removes the page, and isViewFromObject matches a page to itself.
 */
package com.myview.android.imagegallary.models;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.myview.android.imagegallary.GalleryFragment;

import java.util.ArrayList;

/**
 * Stand-in for the image gallery library's adapter: one page per uri, showing the image (or a
 * video's first frame) fitted to the page. A tap on a page is reported to the OnClickListener.
 */
public class GalleryAdapter extends PagerAdapter {

    private final FragmentActivity mActivity;
    private final ArrayList<Uri> mUris;
    private GalleryFragment.OnClickListener mOnClickListener;

    public GalleryAdapter(FragmentActivity activity, ArrayList<Uri> uris) {
        mActivity = activity;
        mUris = uris;
    }

    public void setOnClickListener(GalleryFragment.OnClickListener listener) {
        mOnClickListener = listener;
    }

    @Override
    public int getCount() {
        return mUris.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView page = new ImageView(mActivity);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setOnClickListener(v -> {
            if (mOnClickListener != null) {
                mOnClickListener.onClick(true);
            }
        });
        container.addView(page, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Glide.with(mActivity).load(mUris.get(position)).into(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
