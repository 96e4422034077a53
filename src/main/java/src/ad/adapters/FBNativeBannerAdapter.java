/*
 * Wraps a Facebook Audience Network native banner ad behind the AdAdapter contract. loadAd creates
 * a fresh NativeBannerAd and starts the base class's load monitor. It then forwards SDK callbacks
 * for load, error, click and impression to both the caller's IAdLoadListener and the base class
 * hooks. Once an ad has loaded, getAdView inflates the binder's layout inside a NativeAdLayout,
 * fills the title, body, call to action and rating from the raw ad, and registers the views with
 * the SDK. getAdView reads mRawAd, which only loadAd sets, so loadAd has to run first.
 */
package src.ad.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSettings;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;

import java.util.ArrayList;
import java.util.List;

import src.ad.AdConstants;
import src.ad.AdLog;
import src.ad.AdViewBinder;
import src.ad.view.StarLevelLayoutView;

public class FBNativeBannerAdapter extends AdAdapter {
    /**
     * Set anew by each loadAd call and null until then, so before the first load the text getters
     * return null and getStarRating returns 0.
     */
    private NativeBannerAd mRawAd;

    public FBNativeBannerAdapter(Context context, String key, String slot) {
        super(context, key, slot);
    }

    @Override
    public AdSource getAdSource() {
        return AdSource.fb;
    }

    @Override
    public String getAdType() {
        return "fb_native_banner";
    }

    @Override
    public View getAdView(Context context, AdViewBinder adViewBinder) {
        // Construction is guarded: if NativeAdLayout throws, nothing is inflated and the method
        // returns null instead of a view.
        NativeAdLayout adLayout = null;
        try {
            adLayout = new NativeAdLayout(context);
        } catch (Exception e) {
        }
        if (adLayout != null) {
            // Inflated with a null parent, so the binder's layout is attached only through addView
            // into the NativeAdLayout.
            View adView = LayoutInflater.from(context).inflate(adViewBinder.layoutId, null);
            adLayout.addView(adView);

            MediaView nativeAdMedia = null;
            // The media view is looked up first by the Facebook icon id and then by the generic
            // icon image id. A cast failure under either id is swallowed and leaves the view null,
            // and that null is what the final registration receives.
            try {
                nativeAdMedia = (MediaView) adLayout.findViewById(adViewBinder.iconFbId);
            } catch (Exception e) {
            }
            if (nativeAdMedia == null) {
                try {
                    nativeAdMedia = (MediaView) adLayout.findViewById(adViewBinder.iconImageId);
                } catch (Exception e) {
                }
            }
            TextView nativeAdTitle = adLayout.findViewById(adViewBinder.titleId);
            TextView nativeAdSocialContext = adLayout.findViewById(adViewBinder.adFlagId);
            nativeAdTitle.setText(getTitle());
            TextView nativeAdBody = adLayout.findViewById(adViewBinder.textId);
            nativeAdBody.setText(getBody());
            TextView nativeAdCallToAction = adLayout.findViewById(adViewBinder.callToActionId);
            nativeAdCallToAction.setText(getCallToActionText());
            // A binder id of -1 skips the rating view entirely. A rating of 0, meaning no rating
            // or no ad, leaves the view untouched, and the int cast turns a rating of 4.7 into 4.
            if (adViewBinder.starLevelLayoutId != -1) {
                StarLevelLayoutView adStarLevelLayoutView = (StarLevelLayoutView) adLayout.findViewById(adViewBinder.starLevelLayoutId);
                if (adStarLevelLayoutView != null && getStarRating() != 0) {
                    adStarLevelLayoutView.setRating((int) getStarRating());
                }
            }

            // Only the call-to-action and social-context views go into the list handed to the SDK.
            // Title, body and media are only marked clickable on the views themselves.
            List<View> clickableViews = new ArrayList<>();
            nativeAdTitle.setClickable(true);
            nativeAdBody.setClickable(true);
            if (nativeAdMedia != null) {
                nativeAdMedia.setClickable(true);
            }
            if (nativeAdCallToAction != null) {
                clickableViews.add(nativeAdCallToAction);
            }
            if (nativeAdSocialContext != null) {
                clickableViews.add(nativeAdSocialContext);
            }
            LinearLayout adChoicesContainer = adLayout.findViewById(adViewBinder.privacyInformationId);
            if (adChoicesContainer != null) {
                // The AdChoices view needs both the raw ad and the enclosing NativeAdLayout, so it
                // can only be added after the layout has been built.
                adChoicesContainer.addView(new AdOptionsView(context, mRawAd, adLayout));
            }

            // The SDK gets the inflated content view, not the outer layout, while the base class
            // registers the outer layout.
            mRawAd.registerViewForInteraction(adView, nativeAdMedia, clickableViews);
            registerViewForInteraction(adLayout);
            adLayout.requestLayout();
        }
        return adLayout;
    }

    @Override
    public String getBody() {
        return null == mRawAd ? null : mRawAd.getAdBodyText();
    }

    @Override
    public String getCallToActionText() {
        return null == mRawAd ? null : mRawAd.getAdCallToAction();
    }

    @Override
    public String getCoverImageUrl() {
        return null;
    }

    @Override
    public String getIconImageUrl() {
        return null;
    }

    @Override
    public double getStarRating() {
        // When getAdStarRating returns null, the method returns 0, which getAdView treats as no
        // rating.
        return null != mRawAd && mRawAd.getAdStarRating() != null ? mRawAd.getAdStarRating().getValue() : 0;
    }

    @Override
    public String getTitle() {
        return null == mRawAd ? null : mRawAd.getAdHeadline();
    }

    @Override
    public void loadAd(Context context, int maxCount, IAdLoadListener adListener) {
        // Marks when the load started; every result callback resets it to 0.
        mStartLoadedTime = System.currentTimeMillis();

        // In debug builds, the hash stored under deviceIdHash in FBAdPrefs is added as a test
        // device; when no entry exists, an empty string is passed.
        if (AdConstants.DEBUG) {
            SharedPreferences perf = context.getSharedPreferences("FBAdPrefs",
                    Context.MODE_PRIVATE);
            String deviceId = perf.getString("deviceIdHash", "");
            AdSettings.addTestDevice(deviceId);
            AdLog.d("is FB Test Device ? " + deviceId + " " + AdSettings.isTestMode(context));
        }

        // Each call replaces any previous ad, so a callback from an earlier request can arrive
        // with an ad that is not mRawAd.
        mRawAd = new NativeBannerAd(context, mKey);
        this.adListener = adListener;

        NativeAdListener loadListener = new NativeAdListener() {
            @Override
            public void onAdClicked(Ad ad) {
                AdLog.d("FB onAdClicked");
                // The caller hears of the click first, then the base class hook runs, then the
                // loader's click reporting.
                if (FBNativeBannerAdapter.this.adListener != null) {
                    FBNativeBannerAdapter.this.adListener.onAdClicked(FBNativeBannerAdapter.this);
                }
                FBNativeBannerAdapter.this.onAdClicked();
                AdLoader.reportAdClick(FBNativeBannerAdapter.this);
            }

            @Override // NativeAdListener
            public void onAdLoaded(Ad ad) {
                AdLog.d("FB onAdLoaded");
                // A mismatched or null ad is only logged; the load is still reported as a success
                // for this adapter.
                if (null == ad || ad != mRawAd) {
                    AdLog.d("FB onAdLoaded race condition");
                }
                mLoadedTime = System.currentTimeMillis();
                if (FBNativeBannerAdapter.this.adListener != null) {
                    FBNativeBannerAdapter.this.adListener.onAdLoaded(FBNativeBannerAdapter.this);
                }
                // Stopping the monitor and clearing mStartLoadedTime after a result stops
                // onTimeOut from also reporting a failure.
                stopMonitor();
                mStartLoadedTime = 0;
                FBNativeBannerAdapter.this.onAdLoaded();
            }

            @Override // NativeAdListener
            public void onError(Ad ad, AdError adError) {
                AdLog.d("FB onError");
                if (FBNativeBannerAdapter.this.adListener != null) {
                    // The caller gets only the SDK message, the base class gets the full error
                    // string, and dealErrorMessage gets the numeric code.
                    FBNativeBannerAdapter.this.adListener.onError(adError.getErrorMessage());
                }

                stopMonitor();
                mStartLoadedTime = 0;

                FBNativeBannerAdapter.this.onError(adError.toString());
                FBNativeBannerAdapter.dealErrorMessage(FBNativeBannerAdapter.this, adError.getErrorCode());
            }

            @Override // NativeAdListener
            public void onLoggingImpression(Ad ad) {
                AdLog.d("FB onLoggingImpression");
                // The SDK's impression callback is the point at which the base class counts the ad
                // as shown.
                onAdShowed();
            }

            @Override // NativeAdListener
            public void onMediaDownloaded(Ad ad) {
                Log.e("FBNATIVEBANNER", "Native ad finished downloading all assets.");
            }
        };
        // The listener is attached through the load config builder, and the monitor starts right
        // after the request is issued.
        mRawAd.loadAd(mRawAd.buildLoadAdConfig().withAdListener(loadListener).build());

        // start waiting for the load result
        startMonitor();
    }

    @Override
    protected void onTimeOut() {
        // Runs when the monitor expires without a result; the caller then receives the error
        // string TIME_OUT.
        if (adListener != null) {
            adListener.onError("TIME_OUT");
        }
    }

    @Override
    public void registerViewForInteraction(View view) {
        super.registerViewForInteraction(view);
    }

}
