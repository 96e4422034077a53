/*
 * Loads and shows a MoPub interstitial for one slot. loadAd refuses any Context that is not an
 * Activity. Otherwise it builds a new MoPubInterstitial with this adapter as listener and starts
 * the base monitor, which the loaded and failed callbacks stop. Those callbacks, along with shown,
 * clicked and dismissed, pass events to the IAdLoadListener and the base hooks; clicks also go to
 * AdLoader.reportAdClick.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/** MoPub interstitial adapter; MoPub builds its interstitial with an Activity. */
public class MopubIntersAdapter extends AdAdapter implements MoPubInterstitial.InterstitialAdListener {
    private MoPubInterstitial mInterstitial;

    public MopubIntersAdapter(Context context, String key, String slot) {
        super(context, key, slot);
    }

    @Override
    public AdSource getAdSource() {
        return AdSource.mopub;
    }

    @Override
    public String getAdType() {
        return "mp_interstitial";
    }

    @Override
    public void loadAd(Context context, int adCount, IAdLoadListener listener) {
        adListener = listener;
        // Without an Activity the load ends here with an error, before the start time is set or
        // the monitor started.
        if (!(context instanceof Activity)) {
            if (listener != null) {
                listener.onError("No activity context found!");
            }
            return;
        }
        mStartLoadedTime = System.currentTimeMillis();
        mInterstitial = new MoPubInterstitial((Activity) context, mKey);
        mInterstitial.setInterstitialAdListener(this);
        mInterstitial.load();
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
        registerViewForInteraction(null);
        // isReady keeps show from acting before a load succeeds; until then show does nothing.
        if (mInterstitial != null && mInterstitial.isReady()) {
            mInterstitial.show();
        }
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        stopMonitor();
        mLoadedTime = System.currentTimeMillis();
        mStartLoadedTime = 0;
        if (adListener != null) {
            adListener.onAdLoaded(this);
        }
        onAdLoaded();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        stopMonitor();
        mStartLoadedTime = 0;
        if (adListener != null) {
            adListener.onError("ErrorCode: " + errorCode);
        }
        // A null code becomes the text "null" both here and in the listener message, and no
        // dealErrorMessage call follows.
        onError(String.valueOf(errorCode));
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {
        // The impression is counted when MoPub reports the interstitial shown.
        onAdShowed();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        if (adListener != null) {
            adListener.onAdClicked(this);
        }
        onAdClicked();
        AdLoader.reportAdClick(this);
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        if (adListener != null) {
            adListener.onAdClosed(this);
        }
    }
}
