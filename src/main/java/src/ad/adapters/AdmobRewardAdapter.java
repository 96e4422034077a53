/*
 * Loads and shows a rewarded video ad from Google Mobile Ads and reports each outcome to the
 * caller's IAdLoadListener and to the base adapter. loadAd records the start time and starts an
 * asynchronous RewardedAd.load, then starts the base monitor. The load callbacks stop the monitor,
 * clear the start time and notify the listener before the base hooks. The loaded ad is kept for
 * show(), which reports a reward through the same listener-then-base order.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.safedk.android.internal.special.SpecialsBridge;

import src.ad.AdLog;

public class AdmobRewardAdapter extends AdAdapter {
    private RewardedAd rewardedVideoAd;

    public AdmobRewardAdapter(Context context, String key, String type) {
        super(context, key, type);
        // Replaces the inherited LOAD_TIMEOUT with 20000 before any load can start.
        LOAD_TIMEOUT = 20000L;

    }

    @Override
    public IAdAdapter.AdSource getAdSource() {
        return IAdAdapter.AdSource.admob;
    }

    @Override
    public String getAdType() {
        return "adm_reward";
    }

    @Override
    public void loadAd(Context context, int orientation, IAdLoadListener adListener) {
        // Recorded before the listener check, so a call with a null listener returns early with
        // this start time still set; only the load callbacks reset it to 0.
        mStartLoadedTime = System.currentTimeMillis();
        this.adListener = adListener;
        if (adListener == null) {
            AdLog.e("Not set listener!");
            return;
        }
        AdRequest adRequest = new AdRequest.Builder().build();
        // The result arrives later in the callback, not as a return value; mKey is the key handed
        // to the constructor.
        RewardedAd.load(context, mKey, adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.d("AdmobRewardVideoAdapter", "Ad was loaded fail: " + loadAdError.toString());
                // The listener is read from the adapter when the callback runs, so a newer loadAd
                // call's listener receives the result.
                if (AdmobRewardAdapter.this.adListener != null) {
                    AdmobRewardAdapter.this.adListener.onError("ErrorCode: " + loadAdError.getCode());
                }
                // The listener hears only the numeric code, while the base onError gets the full
                // error text.
                stopMonitor();
                mStartLoadedTime = 0;
                onError(loadAdError.toString());

            }

            @Override
            public void onAdLoaded(RewardedAd rewardedAd) {
                stopMonitor();
                mLoadedTime = System.currentTimeMillis();
                // Kept for show(); each successful load replaces the previous ad.
                rewardedVideoAd = rewardedAd;
                if (AdmobRewardAdapter.this.adListener != null) {
                    AdmobRewardAdapter.this.adListener.onAdLoaded(AdmobRewardAdapter.this);
                }

                mStartLoadedTime = 0;
                AdmobRewardAdapter.this.onAdLoaded();
            }
        });
        startMonitor();
    }


    @Override
    protected void onTimeOut() {
        if (adListener != null) {
            adListener.onError("TIME_OUT");
        }
    }

    @Override
    public void show(String preferLink, Activity activity) {
        // With no loaded ad, show() does nothing and no listener callback fires.
        if (rewardedVideoAd != null) {
            registerViewForInteraction(null);
            SpecialsBridge.rewardedAdShow(rewardedVideoAd, activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(RewardItem rewardItem) {
                    Log.d("AdmobRewardVideoAdapter", "onUserEarnedReward: " + rewardItem.toString());
                    if (adListener != null) {
                        adListener.onRewarded(AdmobRewardAdapter.this);
                    }
                    // The listener is told first, then the base adapter's onRewarded runs.
                    onRewarded();
                }
            });
        }
    }



}
