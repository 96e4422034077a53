/*
 * AdMob native adapter variant whose only change is the ad type it reports, "adm_m".
 */
package src.ad.adapters;

import android.content.Context;

public class AdmobNativeMAdapter extends AdmobNativeAdapter {
    public AdmobNativeMAdapter(Context context, String key, String placement) {
        super(context, key, placement);
    }

    @Override
    public String getAdType() {
        return "adm_m";
    }
}
