/*
 * Loads an AdMob interstitial only when two remote config values allow it and a persisted load
 * counter is under its cap, then reports success, failure or timeout to the listener. The counter
 * and the window start time live in LocalDataSourceImpl, so the cap holds across adapter instances
 * and app restarts. show plays the loaded ad through SpecialsBridge.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;

import src.ad.AdLog;
import src.firebase.RemoteConfig;
import src.storage.LocalDataSourceImpl;

public class AdmobIntersAdapter extends AdAdapter {
    private String key;
    /**
     * Cap on counted loads per window; refreshed from "admob_fill_max" on each load and never left
     * below 1.
     */
    private long forbbitedTimes = 1;
    private InterstitialAd rawAd;

    public AdmobIntersAdapter(Context context, String key, String placement) {
        super(context, key, placement);
        this.key = key;
        this.LOAD_TIMEOUT = 20 * 1000;
    }

    @Override
    public AdSource getAdSource() {
        return AdSource.admob;
    }

    @Override
    public String getAdType() {
        return "ab_interstitial";
    }

    @Override
        public void loadAd(Context context, int maxHeightDp, IAdLoadListener listener) {
            Log.d("fuseAdLoader", "load interstitialAd");

            try {
                // If the lookup throws, the previous cap stays in effect.
                forbbitedTimes = RemoteConfig.getLong("admob_fill_max");
            } catch (Exception e){};

            // A cap of 0 or less would make the counter check below match at once and block every
            // load, so the floor of 1 allows at least one load per window.
            if (forbbitedTimes <= 1){
                forbbitedTimes = 1;
            }
            mStartLoadedTime = System.currentTimeMillis();

            this.adListener = listener;
            if (listener == null) {
                AdLog.e("listener is null!!");
                return;
            }

            // A zero here, from a missing key or a failed lookup, disables loading: the method
            // returns without notifying the listener or arming the monitor.
            long interValue = 0;
            try {
                interValue = RemoteConfig.getLong("edit_back_inter_admob");
            }catch (Exception e){};


            if (interValue == 0){
                return;
            }

            // Skip loading for a day once the fill cap has been reached, then reset the counter
            long splashLoadedTime = LocalDataSourceImpl.getInstance().getAdmobSplashLoadedTime();
            // Example: cap 3 and counter 3 with the stored time 5 hours ago returns early; with it
            // 25 hours ago the counter resets to 0 and loading continues.
            if (LocalDataSourceImpl.getInstance().getAdmobIntersShowTimes() >= forbbitedTimes && ( System.currentTimeMillis() - splashLoadedTime < 24*3600000 )){
                return;
            } else if (LocalDataSourceImpl.getInstance().getAdmobIntersShowTimes() >= forbbitedTimes){
                LocalDataSourceImpl.getInstance().setAdmobIntersShowTimes(0L);
            }

            AdRequest adRequest = new AdRequest.Builder().build();
            InterstitialAd.load(context, this.key, adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    rawAd = interstitialAd;
                    Log.d("fuseAdLoader", "admobInters onLoaded: " + mKey);

                    // The counter goes up on each successful load. Reaching the cap stamps this
                    // load time as the start of the window that loadAd checks.
                    long times = LocalDataSourceImpl.getInstance().getAdmobIntersShowTimes();
                    times += 1;
                    LocalDataSourceImpl.getInstance().setAdmobIntersShowTimes(times);
                    mLoadedTime = System.currentTimeMillis();
                    if (times >= forbbitedTimes) {
                        LocalDataSourceImpl.getInstance().setAdmobSplashLoadedTime(mLoadedTime);
                    }
                    if (adListener != null) {
                        adListener.onAdLoaded(AdmobIntersAdapter.this);
                    }
                    // Stops the monitor armed at the end of loadAd once a real result arrives.
                    stopMonitor();
                    long startLoadedTime = mStartLoadedTime;
                    mStartLoadedTime = 0;
                    // The listener is told first, then the base class's own hook runs.
                    AdmobIntersAdapter.this.onAdLoaded();
                }
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    if (adListener != null) {
                        adListener.onError("ErrorCode: " + loadAdError.toString());
                    }
                    stopMonitor();
                    mStartLoadedTime = 0;
                    AdmobIntersAdapter.this.onError(loadAdError.toString());
                }
            });
            // Arms the load monitor after the request is issued; onTimeOut reports a timeout.
            startMonitor();
        }

    @Override
    protected void onTimeOut() {
            if (adListener!=null) {
                adListener.onError("TIME_OUT");
            }
    }

    @Override
    public void show(String location, Activity context) {
        registerViewForInteraction(null);
        Log.d("fuseAdLoader", "show");
        // Does nothing if AdMob is not initialised or no ad has loaded; otherwise app volume is
        // muted before the ad is shown.
        if (AdLoader.admobHasInited && rawAd != null) {
            MobileAds.setAppVolume(0f);
            SpecialsBridge.interstitialAdShow(rawAd, context);
        }
    }
}
