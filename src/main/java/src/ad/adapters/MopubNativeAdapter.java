/*
 * Loads a MoPub native ad and returns the view MoPub's static renderer draws. loadAd makes a
 * MoPubNative whose network listener keeps the loaded NativeAd, stops the monitor started after
 * the request, and tells the IAdLoadListener and the base hooks. The renderer registered in loadAd
 * takes its layout and view ids from AdLoader's binder for this adapter's slot. getAdView, called
 * after a load, attaches impression and click listeners and asks AdapterHelper for the rendered
 * view.
 */
package src.ad.adapters;

import android.content.Context;
import android.view.View;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

import src.ad.AdViewBinder;

/** MoPub's own native ads, drawn by its static renderer into the slot's layout. */
public class MopubNativeAdapter extends AdAdapter {
    private NativeAd mNativeAd;

    public MopubNativeAdapter(Context context, String key, String slot) {
        super(context, key, slot);
    }

    @Override
    public AdSource getAdSource() {
        return AdSource.mopub;
    }

    @Override
    public String getAdType() {
        return "mp";
    }

    @Override
    public void loadAd(Context context, int adCount, IAdLoadListener listener) {
        adListener = listener;
        mStartLoadedTime = System.currentTimeMillis();
        MoPubNative moPubNative = new MoPubNative(context, mKey, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                stopMonitor();
                // mNativeAd is set only here, so a getAdView call before a successful load has no
                // ad to render.
                mNativeAd = nativeAd;
                mLoadedTime = System.currentTimeMillis();
                mStartLoadedTime = 0;
                if (adListener != null) {
                    adListener.onAdLoaded(MopubNativeAdapter.this);
                }
                onAdLoaded();
            }

            @Override
            public void onNativeFail(NativeErrorCode code) {
                stopMonitor();
                mStartLoadedTime = 0;
                // With a null code the message is "null null"; otherwise it is the enum name and
                // its numeric code, separated by a space.
                String error = code + " " + (code == null ? null : code.getIntCode());
                if (adListener != null) {
                    adListener.onError(error);
                }
                onError(error);
            }
        });
        AdViewBinder viewBind = AdLoader.getViewbinder(getSlot());
        // When AdLoader has no binder for the slot, no renderer is registered.
        if (viewBind != null) {
            moPubNative.registerAdRenderer(new MoPubStaticNativeAdRenderer(new ViewBinder.Builder(viewBind.layoutId)
                    .titleId(viewBind.titleId)
                    .textId(viewBind.textId)
                    .mainImageId(viewBind.mainMediaId)
                    .iconImageId(viewBind.iconImageId)
                    .callToActionId(viewBind.callToActionId)
                    .privacyInformationIconImageId(viewBind.privacymopubInformationId)
                    .build()));
        }
        // The request asks for title, text, icon, main image and call-to-action text, matching the
        // text and image ids the renderer binds.
        moPubNative.makeRequest(new RequestParameters.Builder()
                .desiredAssets(EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT,
                        RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.MAIN_IMAGE,
                        RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT))
                .build());
        startMonitor();
    }

    @Override
    protected void onTimeOut() {
        if (adListener != null) {
            adListener.onError("TIME_OUT");
        }
    }

    /** Needs a loaded ad; impressions and clicks go to the base class. */
    @Override
    public View getAdView(Context context, AdViewBinder adViewBinder) {
        // Clicks seen here reach only the base hook; neither the IAdLoadListener nor
        // AdLoader.reportAdClick is told of them.
        mNativeAd.setMoPubNativeEventListener(new NativeAd.MoPubNativeEventListener() {
            @Override
            public void onImpression(View view) {
                onAdShowed();
            }

            @Override
            public void onClick(View view) {
                onAdClicked();
            }
        });
        // The view is built fresh, with no view to reuse and no parent, by the renderer registered
        // in loadAd.
        View adView = new AdapterHelper(context, 0, 5).getAdView(null, null, mNativeAd);
        registerViewForInteraction(adView);
        return adView;
    }
}
