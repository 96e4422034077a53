/*
 * Common contract that every ad network adapter implements, so callers can load, render and show
 * ads without knowing the network. AdSource names six networks.
 */
package src.ad.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import src.ad.AdViewBinder;

public interface IAdAdapter {
    enum AdSource {
        prophet, admob, fb, pangle, mopub, lovin
    }

    AdSource getAdSource();

    String getAdType();

    View getAdView(Context context, AdViewBinder adViewBinder);

    String getCoverImageUrl();

    String getIconImageUrl();

    /**
     * Results arrive through the given listener rather than as a return value.
     */
    void loadAd(Context context, int adCount, IAdLoadListener listener);

    void setAdListener(IAdLoadListener listener);

    void show(String contentId, Activity activity);

    String getTitle();

    boolean isShowed();

    long getLoadedTime();
}
