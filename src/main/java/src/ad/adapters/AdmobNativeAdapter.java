/*
 * Loads one AdMob native ad with the Google ads SDK, reports it to the load listener and fills a
 * slot's layout with its texts. loadAd builds the request, then starts the timeout monitor; the
 * SDK's callbacks stop the monitor and report a loaded ad, a failure or a click, and onTimeOut
 * reports an error if no answer comes in time.
 */
package src.ad.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;

import src.ad.AdViewBinder;

/** AdMob native ad adapter; the H and M variants differ only by ad type. */
public class AdmobNativeAdapter extends AdAdapter {
    private NativeAd mRawAd;

    public AdmobNativeAdapter(Context context, String key, String slot) {
        super(context, key, slot);
    }

    @Override
    public AdSource getAdSource() {
        return AdSource.admob;
    }

    @Override
    public String getAdType() {
        return "adm";
    }

    @Override
    public void loadAd(Context context, int adCount, IAdLoadListener listener) {
        adListener = listener;
        // Nonzero until either SDK callback sets it back to 0.
        mStartLoadedTime = System.currentTimeMillis();
        new com.google.android.gms.ads.AdLoader.Builder(context, mKey)
                .forNativeAd(ad -> {
                    // Stopping the monitor first keeps the timeout from reporting an error for an
                    // ad that did arrive.
                    stopMonitor();
                    mRawAd = ad;
                    mLoadedTime = System.currentTimeMillis();
                    mStartLoadedTime = 0;
                    if (adListener != null) {
                        adListener.onAdLoaded(this);
                    }
                    onAdLoaded();
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        stopMonitor();
                        mStartLoadedTime = 0;
                        if (adListener != null) {
                            // The listener gets only the numeric code; the full error text goes to
                            // the log.
                            adListener.onError("ErrorCode: " + error.getCode());
                        }
                        onError(error.toString());
                    }

                    @Override
                    public void onAdClicked() {
                        if (adListener != null) {
                            adListener.onAdClicked(AdmobNativeAdapter.this);
                        }
                        AdmobNativeAdapter.this.onAdClicked();
                        // A click goes to the listener, the log and AdLoader, in that order.
                        AdLoader.reportAdClick(AdmobNativeAdapter.this);
                    }
                })
                .build()
                .loadAd(new AdRequest.Builder().build());
        // startMonitor drops any pending timeout first, so a repeated load keeps a single timer.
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
        // Null until an ad has loaded, as for the body and the call to action.
        return mRawAd == null ? null : mRawAd.getHeadline();
    }

    @Override
    public String getBody() {
        return mRawAd == null ? null : mRawAd.getBody();
    }

    @Override
    public String getCallToActionText() {
        return mRawAd == null ? null : mRawAd.getCallToAction();
    }

    /** Fills the slot's layout with the loaded ad's texts; a view the layout lacks is skipped. */
    @Override
    public View getAdView(Context context, AdViewBinder adViewBinder) {
        // With no parent, the root's layout params apply only once the caller adds the view.
        View adView = LayoutInflater.from(context).inflate(adViewBinder.layoutId, null);
        setText(adView, adViewBinder.titleId, getTitle());
        setText(adView, adViewBinder.textId, getBody());
        setText(adView, adViewBinder.callToActionId, getCallToActionText());
        registerViewForInteraction(adView);
        return adView;
    }
}
