/*
 * Binds a native ad to a host ViewGroup and reports its clicks, show events and visible time.
 * registerViews reuses or adds an EmptyView in the container and attaches two click listeners to
 * it: one for clickable views and one for creative views. It also installs a callback that sends a
 * show report, with size and alpha metrics, and sends elapsed-visibility reports. The show report
 * includes the price from setPrice. The viewStartTime field links the show, viewability and hide
 * callbacks into one timing interval.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.JProtect;
import com.bytedance.sdk.component.d.d.g;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.c.e;
import com.bytedance.sdk.openadsdk.core.b.a;
import com.bytedance.sdk.openadsdk.core.b.b;
import com.bytedance.sdk.openadsdk.core.f.j;
import com.bytedance.sdk.openadsdk.l.q;
import com.com.bytedance.overseas.sdk.a.c;
import com.com.bytedance.overseas.sdk.a.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class NativeAdBinder {

    private final TTNativeAd nativeAd;
    private final j adModel;
    private final Context context;
    private String adTag = g.g1641388403237dc("");
    private Double price;
    private List<View> creativeViews = new ArrayList<>();
    /**
     * Zero means no visible interval is open. Show and regained viewability set it to the current
     * time, and reporting resets it to zero.
     */
    private long viewStartTime;

    private TTNativeAd.AdInteractionListener clickListener;
    /**
     * Created only when adModel.F() returns 4. Otherwise it stays null and null is handed to both
     * click listeners.
     */
    private c interactionHandler;

    public NativeAdBinder(Context context, TTNativeAd nativeAd, j adModel, String adTag) {
        this.nativeAd = nativeAd;
        this.adModel = adModel;
        this.context = context;
        this.adTag = adTag;
        this.price = null;
        if (adModel.F() == 4) {
            this.interactionHandler = d.a(this.context, this.adModel, this.adTag);
        }


    }

    /**
     * Scans only the direct children and returns the first EmptyView, or null. This lets repeated
     * registerViews calls on one container reuse a single EmptyView instead of stacking new ones.
     */
    private EmptyView findEmptyView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof EmptyView) {
                return (EmptyView) child;
            }
        }
        return null;
    }


    /**
     * Does nothing until registerViews has stored a listener. The index argument is not used.
     */
    public void onCreativeClick(View mCreativeViews, int creativeItemViewIndex) {
        if (clickListener == null) {
            return;
        }
        this.clickListener.onAdCreativeClick(mCreativeViews, nativeAd);
    }


    public void registerViews(ViewGroup container, List<View> creativeViews, List<View> clickableViews,
                              List<View> creativeViews_pre, View dislikeView, TTNativeAd.AdInteractionListener clickListener) {
        this.clickListener = clickListener;
        // This list, not creativeViews_pre, is what the show callback measures. The EmptyView is
        // given creativeViews_pre.
        this.creativeViews = creativeViews;
        e.a(adModel);
        EmptyView emptyView = findEmptyView(container);
        if (emptyView == null) {
            emptyView = new EmptyView(context, container);
            container.addView(emptyView);
        }
        emptyView.a();

        emptyView.setRefClickViews(clickableViews);
        emptyView.setRefCreativeViews(creativeViews_pre);

        // This one map instance is shared by both click listeners built below.
        Map<String, Object> extraEventData = new HashMap<>();
        extraEventData.put(com.bytedance.sdk.component.e.c.d.d1641388403172dc(""), 1);

        // Handles the clickable views. Its callback reports through onAdClicked, and it captures
        // the clickListener argument rather than the field.
        b clickListener_new = new b(context, adModel, adTag, q.a(adTag));
        clickListener_new.a(container);
        clickListener_new.b(dislikeView);
        clickListener_new.a(this.interactionHandler);
        clickListener_new.a(nativeAd);
        clickListener_new.a(extraEventData);

        clickListener_new.a(new b.a() {
            @Override
            public void a(View view, int type) {
                if (clickListener != null) {
                    clickListener.onAdClicked(view, nativeAd);
                }
            }
        });

        // Handles creativeViews_pre. It is set up the same way as the listener above, but its
        // callback reports through onAdCreativeClick.
        a creativeListener_pre = new a(context, adModel, adTag, q.a(adTag));
        creativeListener_pre.a(container);
        creativeListener_pre.b(dislikeView);
        creativeListener_pre.a(this.interactionHandler);
        creativeListener_pre.a(nativeAd);
        creativeListener_pre.a(extraEventData);
        creativeListener_pre.a(new b.a() {
            @Override
            public void a(View view, int type) {
                if (clickListener != null) {
                    clickListener.onAdCreativeClick(view, nativeAd);
                }
            }
        });

        emptyView.a(clickableViews, clickListener_new);
        emptyView.a(creativeViews_pre, creativeListener_pre);
        emptyView.setCallback(new EmptyView.a() {
            @Override
            public void a() {

            }

            @Override
            public void b() {
                // Reports only while an interval is open, then closes it so that a repeated call
                // sends nothing. For example, if the start was 1000 and now is 4500, the string
                // "3500" is sent.
                if (viewStartTime > 0) {
                    e.a(System.currentTimeMillis() - viewStartTime + "", adModel, adTag);
                    viewStartTime = 0;
                }

            }

            @Override
            @JProtect
            public void a(View view) {
                // Opens the visibility interval before the show report is sent, so later hide or
                // viewability callbacks measure from this moment.
                viewStartTime = System.currentTimeMillis();
                Map<String, Object> extraEventData = new HashMap<>();
                if (NativeAdBinder.this.creativeViews != null) {
                    JSONArray exemptArray = new JSONArray();
                    for (View exemptView : NativeAdBinder.this.creativeViews) {
                        // Null entries are skipped, so the array holds one object per non-null
                        // view. An empty list still produces an empty array string.
                        if (exemptView == null) {
                            continue;
                        }
                        JSONObject exemptObject = new JSONObject();
                        try {
                            exemptObject.put(com.bytedance.sdk.openadsdk.core.f.e.e1641388403234dc(""), exemptView.getWidth());
                            exemptObject.put(com.bytedance.sdk.openadsdk.core.f.e.e1641388403234dc(""), exemptView.getHeight());
                            exemptObject.put(com.bytedance.sdk.openadsdk.core.f.e.e1641388403234dc(""), exemptView.getAlpha());
                        } catch (Throwable ignored) {
                        }
                        exemptArray.put(exemptObject);
                    }
                    extraEventData.put(com.bytedance.sdk.openadsdk.core.f.e.e1641388403234dc(""), exemptArray.toString());
                }
                if (container != null) {
                    JSONObject containerObject = new JSONObject();
                    try {
                        containerObject.put(com.bytedance.sdk.openadsdk.core.f.e.e1641388403234dc(""), container.getWidth());
                        containerObject.put(com.bytedance.sdk.openadsdk.core.f.e.e1641388403234dc(""), container.getHeight());
                        containerObject.put(com.bytedance.sdk.openadsdk.core.f.e.e1641388403234dc(""), container.getAlpha());
                    } catch (Throwable ignored) {
                    }
                    extraEventData.put(com.bytedance.sdk.openadsdk.core.f.e.e1641388403234dc(""), containerObject.toString());
                }
                // Sends the show report with the metrics gathered above and the current price,
                // which is null unless setPrice was called earlier.
                e.a(context, adModel, adTag, extraEventData, price);
                if (clickListener != null) {
                    clickListener.onAdShow(nativeAd);
                }
                // Passes the shown view on to q.a only when adModel.ab() is true.
                if (adModel.ab()) {
                    q.a(adModel, view);
                }
            }

            @Override
            public void a(boolean isViewable) {
                // When visibility is lost, the time since viewStartTime is reported and the
                // interval is reset. When it is regained, a new interval starts from now.
                if (!isViewable) {
                    e.a(System.currentTimeMillis() - viewStartTime + "", adModel, adTag);
                    viewStartTime = 0;
                } else {
                    viewStartTime = System.currentTimeMillis();
                }

            }
        });
        // This is set last, after the listeners and the callback are attached to the EmptyView.
        emptyView.setNeedCheckingShow(true);
    }

    /**
     * The value is read when the show callback fires, so it must be set before the ad is shown to
     * appear in that report.
     */
    public void setPrice(Double price) {
        this.price = price;
    }

}
