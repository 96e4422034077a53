/*
 * AdMob interstitial variant that keeps the parent's loading, capping and showing and only reports
 * the ad type "ab_interstitial_h".
 */
package src.ad.adapters;

import android.content.Context;

public class AdmobIntersHAdapter extends AdmobIntersAdapter {

    private String key;
    public AdmobIntersHAdapter(Context context, String key, String placement) {
        super(context, key, placement);
        this.key = key;
        this.LOAD_TIMEOUT = 20 * 1000;
    }
    @Override
    public String getAdType() {
        return "ab_interstitial_h";
    }

}
