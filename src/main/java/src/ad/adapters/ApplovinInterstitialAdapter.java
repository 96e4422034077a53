/*
 * Loads and shows an AppLovin MAX interstitial, with the adapter acting as its own MaxAdListener.
 * loadAd needs a non-null listener and an Activity context, and keeps one MaxInterstitialAd per
 * Activity. Load success and failure flow through onAdLoaded and onAdLoadFailed to the listener
 * and then to postAdLoaded or postAdLoadFail, which call the base hooks and stop the monitor that
 * loadAd started. Display, click and hide callbacks are ignored. show() mutes the SDK and shows
 * the ad only when it reports ready.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import src.ad.AdConstants;
import src.ad.AdLog;

public class ApplovinInterstitialAdapter extends AdAdapter implements MaxAdListener {
    private MaxInterstitialAd interstitialAd;
    private Activity mActivity;

    /**
     * Used only by show() to reach the SDK instance for muting.
     */
    private Context mContext;
    private String key;
    private MaxAd rawAd;

    public ApplovinInterstitialAdapter(Context context, String key, String type) {
        super(context, key, type);
        this.mContext = context;
        this.key = key;
        LOAD_TIMEOUT = 20000L;

    }

    /**
     * Joins message and code with a space, so message "fail" and code 5 give "fail 5".
     */
    private void postAdLoadFail(Integer code, String msg) {
        String error = msg + " " + code;
        onError(error);
        if (AdConstants.DEBUG) {
            // The toast is posted to AdLoader's handler rather than shown directly, and only in
            // debug builds.
            AdLoader.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AdLoader.getContext(), error, Toast.LENGTH_SHORT).show();
                }
            });
        }
        stopMonitor();
    }

    private void postAdLoaded() {
        mLoadedTime = System.currentTimeMillis();
        onAdLoaded();
        stopMonitor();
    }

    @Override
    public IAdAdapter.AdSource getAdSource() {
        return IAdAdapter.AdSource.lovin;
    }

    @Override
    public String getAdType() {
        return "lovin_media_interstitial";
    }

    @Override
    public void loadAd(Context context, int orientation, IAdLoadListener adListener) {
        Log.d("fuseAdLoader", "applovin inters load interstitialAd");
        this.adListener = adListener;
        if (adListener == null) {
            AdLog.e("listener is null!!");
            return;
        }
        // A non-Activity context fails at once through the listener; debug builds then also throw,
        // so the mistake surfaces during development.
        if (!(context instanceof Activity)) {
            adListener.onError("No activity context found!");
            if (AdConstants.DEBUG) {
                throw new RuntimeException("applovin interstitial need activity context !");
            }
            return;
        }
        // Reused while the same Activity loads again. A different Activity gets a new instance
        // bound to it, and the previous one is destroyed.
        if (interstitialAd == null || mActivity != context) {
            if (interstitialAd != null) {
                interstitialAd.destroy();
            }
            mActivity = (Activity) context;
            interstitialAd = new MaxInterstitialAd(mKey, mActivity);
            // Routes every load and display callback of this instance to this adapter.
            interstitialAd.setListener(this);
        }
        interstitialAd.loadAd();
        startMonitor();
    }

    @Override
    public void onAdDisplayFailed(MaxAd ad, MaxError error) {

    }

    @Override
    public void onAdClicked(MaxAd ad) {

    }


    @Override
    public void onAdHidden(MaxAd ad) {

    }

    @Override
    public void onAdDisplayed(MaxAd ad) {
    }


    @Override
    public void onAdLoadFailed(String adUnitId, MaxError error) {
        // The listener receives "ErrorCode: " plus the MaxError's string form, while
        // postAdLoadFail receives its message and code separately.
        if (adListener != null) {
            adListener.onError("ErrorCode: " + error);
        }
        postAdLoadFail(error.getCode(), error.getMessage());
    }

    @Override
    public void onAdLoaded(MaxAd ad) {
        Log.d("fuseAdLoader", "applovin inters loaded");

        rawAd = ad;
        // postAdLoaded sets mLoadedTime again right after the listener is notified.
        mLoadedTime = System.currentTimeMillis();
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
        postAdLoaded();
    }

    @Override
    protected void onTimeOut() {
        if (adListener != null) {
            adListener.onError("TIME_OUT");
        }
    }

    @Override
    public void show(String preferLink, Activity activity) {
        registerViewForInteraction(null);
        if(mContext != null) {
            // Muting changes the shared SDK settings for this context, before the ad is shown.
            AppLovinSdk.getInstance(mContext).getSettings().setMuted(true);
        }

        Log.d("fuseAdLoader", "show");
        // If the ad is not ready, nothing is shown and no callback fires; preferLink is passed to
        // showAd.
        if (interstitialAd.isReady()) {
            interstitialAd.showAd(preferLink);
        }

    }


}
