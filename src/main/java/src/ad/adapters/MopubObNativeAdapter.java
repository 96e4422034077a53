/*
 * Loads a MoPub native ad, which mediation may fill from Facebook, Pangle or MoPub's static
 * format, and renders it with whichever registered renderer matches. The constructor fixes the
 * requested assets. loadAd builds all three renderers from the slot's AdViewBinder, sends the
 * request and starts the base monitor. The network listener routes the outcome into postAdLoaded
 * or postAdLoadFail. getAdView and getAdSource then read mNativeAd, which only a successful load
 * sets, so getAdView must not be called before that.
 */
package src.ad.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.FacebookAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.PangleAdRenderer;
import com.mopub.nativeads.PangleAdViewBinder;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import src.ad.AdConstants;
import src.ad.AdViewBinder;

public class MopubObNativeAdapter extends AdAdapter {
    private String mAdUnit;
    private MoPubNative moPubNative;
    private NativeAd mNativeAd;
    private RequestParameters mParameters;

    public MopubObNativeAdapter(Context context, String key, String slot) {
        super(context, key, slot);
        // The ad unit defaults to the key, but debug builds replace it with a fixed unit string.
        mAdUnit = key;
        if (AdConstants.DEBUG) {
            mAdUnit = "11a17b188668469fb0412708c3d16813";
        }
        // Five assets are requested: title, text, icon image, main image and call-to-action text.
        EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(RequestParameters.NativeAdAsset.TITLE, RequestParameters.NativeAdAsset.TEXT, RequestParameters.NativeAdAsset.ICON_IMAGE, RequestParameters.NativeAdAsset.MAIN_IMAGE, RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT);
        mParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets).build();
    }

    private void postAdLoadFail(Integer code, String msg) {
        // The message and code are joined with a space. When MoPub gives no error code,
        // onNativeFail passes "null" and null, which yields "null null".
        String error = msg + " " + code;
        if (adListener != null) {
            adListener.onError(error);
        }
        if (AdConstants.DEBUG) {
            // The debug toast is posted through the loader's handler, so it runs on that handler's
            // thread whichever thread reported the failure.
            AdLoader.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AdLoader.getContext(), error, Toast.LENGTH_SHORT).show();
                }
            });
        }

        // As in postAdLoaded, the monitor is stopped and the start time cleared so that no timeout
        // follows a delivered result.
        stopMonitor();
        mStartLoadedTime = 0;

        onError(error);
    }

    private void postAdLoaded(NativeAd nativeAd) {
        // mNativeAd is stored before the listener is told, so a caller that renders from inside
        // onAdLoaded already sees the ad.
        mNativeAd = nativeAd;
        mLoadedTime = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
        stopMonitor();
        mStartLoadedTime = 0;

        onAdLoaded();
    }

    @Override
    public AdSource getAdSource() {
        // The source follows the renderer MoPub chose, via convertToAdSource. Without a loaded ad,
        // or when the conversion returns null, it falls back to mopub.
        AdSource source = null;
        if (mNativeAd != null) {
            source = convertToAdSource(mNativeAd.getMoPubAdRenderer());
        }

        if (source != null) {
            return source;
        } else {
            return AdSource.mopub;
        }
    }

    @Override
    public String getAdType() {
        return "mp_ob";
    }

    @Override
    public View getAdView(Context context, AdViewBinder adViewBinder) {
        // MoPub impression and click events go to the base class hooks only; the caller's listener
        // is not told of clicks here.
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
        AdapterHelper nativeAdapterHelper = new AdapterHelper(context, 0, 5);
        // No convert view or parent is passed, so a fresh view is built by the renderer bound to
        // this ad.
        View nativeAdContainer = nativeAdapterHelper.getAdView(null, null, mNativeAd);
        // If the rendered layout contains the binder's main media view, that view is forced
        // visible.
        ImageView nativeAdCoverImage = nativeAdContainer.findViewById(adViewBinder.mainMediaId);
        if (nativeAdCoverImage != null) {
            nativeAdCoverImage.setVisibility(View.VISIBLE);
        }
        registerViewForInteraction(nativeAdContainer);
        return nativeAdContainer;

    }

    @Override
    public void loadAd(Context context, int maxCount, IAdLoadListener listener) {
        adListener = listener;
        // Each call creates a new MoPubNative whose listener feeds postAdLoaded or postAdLoadFail.
        moPubNative = new MoPubNative(context, mAdUnit, new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                postAdLoaded(nativeAd);
            }

            @Override
            public void onNativeFail(NativeErrorCode code) {
                Integer errorCode = null;
                String errorMsg = "null";
                if (code != null) {
                    errorCode = code.getIntCode();
                    errorMsg = code.toString();
                }
                postAdLoadFail(errorCode, errorMsg);
            }

        });
        Map<String, Object> local_extras = new HashMap();
        // A slot whose name contains "banner", such as home_banner, sends native_banner=true in
        // the local extras; every other slot sends false.
        if (getSlot().contains("banner")) {
            local_extras.put("native_banner", true);
        } else {
            local_extras.put("native_banner", false);
        }
        moPubNative.setLocalExtras(local_extras);

        // All three renderers share the slot's layout and common ids but use their own media, icon
        // and privacy ids.
        AdViewBinder viewBind = AdLoader.getViewbinder(getSlot());
        PangleAdRenderer pangleAdRenderer = new PangleAdRenderer(
                new PangleAdViewBinder.Builder(viewBind.layoutId)
                        .titleId(viewBind.titleId)
                        .decriptionTextId(viewBind.textId)
                        .mediaViewIdId(viewBind.pangleMediaId)
                        .iconImageId(viewBind.iconImageId)
                        .callToActionId(viewBind.callToActionId)
                        .build());
        // advertiserNameId is given the title id, so advertiser name and title map to the same
        // view.
        FacebookAdRenderer fbAdRenderer = new FacebookAdRenderer(
                new FacebookAdRenderer.FacebookViewBinder.Builder(viewBind.layoutId)
                        .titleId(viewBind.titleId)
                        .textId(viewBind.textId)
                        .mediaViewId(viewBind.fbMediaId)
                        .adIconViewId(viewBind.iconFbId)
                        .adChoicesRelativeLayoutId(viewBind.privacyFanInformationId)
                        .advertiserNameId(viewBind.titleId)
                        .callToActionId(viewBind.callToActionId)
                        .build());
        MoPubStaticNativeAdRenderer moPubAdRenderer = new MoPubStaticNativeAdRenderer(
                new ViewBinder.Builder(viewBind.layoutId)
                        .titleId(viewBind.titleId)
                        .textId(viewBind.textId)
                        .mainImageId(viewBind.mainMediaId)
                        .iconImageId(viewBind.iconImageId)
                        .callToActionId(viewBind.callToActionId)
                        .privacyInformationIconImageId(viewBind.privacymopubInformationId)
                        .build());

        // Renderers are registered before makeRequest, and the monitor starts only after the
        // request has been sent.
        moPubNative.registerAdRenderer(fbAdRenderer);
        moPubNative.registerAdRenderer(pangleAdRenderer);
        moPubNative.registerAdRenderer(moPubAdRenderer);
        moPubNative.makeRequest(mParameters);
        startMonitor();
    }
}
