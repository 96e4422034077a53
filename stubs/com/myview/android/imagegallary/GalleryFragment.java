package com.myview.android.imagegallary;

/**
 * Stand-in for the image gallery library: the app uses only its page-tap listener, so only that is
 * here; the pages are drawn by GalleryAdapter.
 */
public final class GalleryFragment {

    private GalleryFragment() {
    }

    public interface OnClickListener {
        /** A page was tapped; status is true for a tap. */
        void onClick(boolean status);
    }
}
