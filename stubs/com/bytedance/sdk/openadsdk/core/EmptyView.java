package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.b.b;

import java.util.List;

/**
 * Stand-in for the Pangle SDK (not served): the invisible view Pangle adds to an ad's container to
 * watch it. No ad is served here, so it watches nothing and reports nothing.
 */
public class EmptyView extends View {
    public EmptyView(Context context, View container) {
        super(context);
    }

    public void a() {
    }

    public void setRefClickViews(List<View> views) {
    }

    public void setRefCreativeViews(List<View> views) {
    }

    public void a(List<View> views, b handler) {
    }

    public void setCallback(a callback) {
    }

    public void setNeedCheckingShow(boolean needCheckingShow) {
    }

    public interface a {
        void a();

        void b();

        void a(View view);

        void a(boolean isViewable);
    }
}
