/*
 * Loads a Facebook Audience Network native ad and builds its view from a slot's AdViewBinder.
 * loadAd creates a new NativeAd whose inline listener stops the monitor started after the request.
 * That listener passes load, error, click and impression events to the IAdLoadListener and the
 * base class hooks, and clicks also go to AdLoader.reportAdClick. The text getters read the loaded
 * ad and return null before any load. getAdView fills the inflated layout from those getters and
 * registers it with both the SDK and the base class.
 */
package src.ad.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import src.ad.AdViewBinder;

/** Facebook native ad adapter (the full-size format; FBNativeBannerAdapter has the banner one). */
public class FBNativeAdapter extends AdAdapter {
    private NativeAd mRawAd;

    public FBNativeAdapter(Context context, String key, String slot) {
        super(context, key, slot);
    }

    @Override
    public AdSource getAdSource() {
        return AdSource.fb;
    }

    @Override
    public String getAdType() {
        return "fb";
    }

    @Override
    public void loadAd(Context context, int adCount, IAdLoadListener listener) {
        adListener = listener;
        mStartLoadedTime = System.currentTimeMillis();
        mRawAd = new NativeAd(context, mKey);
        // Inside this anonymous listener, a bare onAdLoaded(), onError(...) or onAdClicked() would
        // resolve only against the listener's own methods of those names. The adapter's hooks are
        // therefore called through FBNativeAdapter.this, while onAdShowed has no such clash and is
        // called bare.
        mRawAd.loadAd(mRawAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onAdLoaded(Ad ad) {
                stopMonitor();
                mLoadedTime = System.currentTimeMillis();
                mStartLoadedTime = 0;
                if (adListener != null) {
                    adListener.onAdLoaded(FBNativeAdapter.this);
                }
                FBNativeAdapter.this.onAdLoaded();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                stopMonitor();
                mStartLoadedTime = 0;
                if (adListener != null) {
                    adListener.onError(adError.getErrorMessage());
                }
                FBNativeAdapter.this.onError(adError.toString());
                dealErrorMessage(FBNativeAdapter.this, adError.getErrorCode());
            }

            @Override
            public void onAdClicked(Ad ad) {
                if (adListener != null) {
                    adListener.onAdClicked(FBNativeAdapter.this);
                }
                FBNativeAdapter.this.onAdClicked();
                AdLoader.reportAdClick(FBNativeAdapter.this);
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                onAdShowed();
            }

            @Override
            public void onMediaDownloaded(Ad ad) {
            }
        }).build());
        startMonitor();
    }

    @Override
    protected void onTimeOut() {
        if (adListener != null) {
            adListener.onError("TIME_OUT");
        }
    }

    @Override
    public String getTitle() {
        return mRawAd == null ? null : mRawAd.getAdHeadline();
    }

    @Override
    public String getBody() {
        return mRawAd == null ? null : mRawAd.getAdBodyText();
    }

    @Override
    public String getCallToActionText() {
        return mRawAd == null ? null : mRawAd.getAdCallToAction();
    }

    /** Needs a loaded ad: lays the slot's layout out in a NativeAdLayout and registers it with the SDK. */
    @Override
    public View getAdView(Context context, AdViewBinder adViewBinder) {
        NativeAdLayout adLayout = new NativeAdLayout(context);
        // Inflating against adLayout without attaching gives the root the NativeAdLayout's layout
        // params. The root is then added as adLayout's child, and callers get adLayout, not
        // adView.
        View adView = LayoutInflater.from(context).inflate(adViewBinder.layoutId, adLayout, false);
        adLayout.addView(adView);
        setText(adView, adViewBinder.titleId, getTitle());
        setText(adView, adViewBinder.textId, getBody());
        setText(adView, adViewBinder.callToActionId, getCallToActionText());
        View media = adView.findViewById(adViewBinder.fbMediaId);
        View choices = adView.findViewById(adViewBinder.privacyInformationId);
        // The AdChoices view is added only when the binder's privacy view is a LinearLayout; a
        // missing view or any other type leaves the ad without it.
        if (choices instanceof LinearLayout) {
            ((LinearLayout) choices).addView(new AdOptionsView(context, mRawAd, adLayout));
        }
        // Only the call-to-action view is made clickable; when the layout has none, the list stays
        // empty.
        List<View> clickableViews = new ArrayList<>();
        View callToAction = adView.findViewById(adViewBinder.callToActionId);
        if (callToAction != null) {
            clickableViews.add(callToAction);
        }
        // A media slot that is not a MediaView is passed to the SDK as null.
        mRawAd.registerViewForInteraction(adView, media instanceof MediaView ? (MediaView) media : null, clickableViews);
        registerViewForInteraction(adLayout);
        return adLayout;
    }
}
