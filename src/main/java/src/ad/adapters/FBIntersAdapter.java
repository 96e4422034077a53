/*
 * Loads and shows a Facebook Audience Network interstitial for one slot. loadAd builds a new
 * InterstitialAd with this adapter as its listener and starts the base class monitor. The SDK
 * callbacks below stop that monitor and pass load, error, click, impression and dismiss events to
 * the IAdLoadListener and the base class hooks; clicks also go to AdLoader.reportAdClick. show
 * displays the ad only once the SDK reports it loaded, and does nothing before that.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

/** Facebook interstitial adapter. */
public class FBIntersAdapter extends AdAdapter implements InterstitialAdListener {
    private InterstitialAd mRawAd;

    public FBIntersAdapter(Context context, String key, String slot) {
        super(context, key, slot);
    }

    @Override
    public AdSource getAdSource() {
        return AdSource.fb;
    }

    @Override
    public String getAdType() {
        return "fb_interstitial";
    }

    @Override
    public void loadAd(Context context, int adCount, IAdLoadListener listener) {
        adListener = listener;
        mStartLoadedTime = System.currentTimeMillis();
        // Each load replaces mRawAd, so show always acts on the latest request.
        mRawAd = new InterstitialAd(context, mKey);
        mRawAd.loadAd(mRawAd.buildLoadAdConfig().withAdListener(this).build());
        startMonitor();
    }

    @Override
    protected void onTimeOut() {
        if (adListener != null) {
            adListener.onError("TIME_OUT");
        }
    }

    @Override
    public void show(String contentId, Activity activity) {
        // No view is registered: an interstitial draws its own screen, so the base class gets
        // null.
        registerViewForInteraction(null);
        if (mRawAd != null && mRawAd.isAdLoaded()) {
            mRawAd.show();
        }
    }

    @Override
    public void onAdLoaded(Ad ad) {
        stopMonitor();
        mLoadedTime = System.currentTimeMillis();
        mStartLoadedTime = 0;
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
        onAdLoaded();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        stopMonitor();
        mStartLoadedTime = 0;
        if (adListener != null) {
            adListener.onError(adError.getErrorMessage());
        }
        // The listener gets only the SDK message, the base hook gets the whole AdError text, and
        // dealErrorMessage gets the numeric code.
        onError(adError.toString());
        dealErrorMessage(this, adError.getErrorCode());
    }

    @Override
    public void onAdClicked(Ad ad) {
        if (adListener != null) {
            adListener.onAdClicked(this);
        }
        onAdClicked();
        AdLoader.reportAdClick(this);
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        // Impressions are counted from the SDK's logged impression, not from
        // onInterstitialDisplayed, which does nothing.
        onAdShowed();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        if (adListener != null) {
            adListener.onAdClosed(this);
        }
    }
}
