package src.firebase.base;

import android.os.Bundle;
import android.text.format.DateUtils;

import com.google.firebase.analytics.FirebaseAnalytics;

import src.ad.adapters.AdAdapter;
import src.retrofit.Utils;
import src.storage.LocalDataSourceImpl;
import src.storage.SPUtils;

/** The ad framework's analytics events. */
public final class BaseDataReportUtils {
    private static final BaseDataReportUtils INSTANCE = new BaseDataReportUtils();
    private static final String LAST_REPORT_TIME = "ad_click_show_report_time";

    private BaseDataReportUtils() {
    }

    public static BaseDataReportUtils getInstance() {
        return INSTANCE;
    }

    /** Reports a click on an ad under the key registered for its type, with the type. */
    public void reportAdClickType(AdAdapter ad, String key) {
        Bundle params = new Bundle();
        params.putString("ad_type", ad.getAdType());
        analytics().logEvent(key, params);
    }

    /**
     * Reports the stored AdMob and Audience Network click counts and the AdMob interstitial fill
     * count, at most once a day (it is asked on every start).
     */
    public void reportAdClickAndShowIfNeed() {
        SPUtils sp = SPUtils.getInstance();
        long now = System.currentTimeMillis();
        if (now - sp.getLong(LAST_REPORT_TIME, 0L) < DateUtils.DAY_IN_MILLIS) {
            return;
        }
        LocalDataSourceImpl data = LocalDataSourceImpl.getInstance();
        Bundle params = new Bundle();
        params.putLong("admob_click_num", data.getAdNumByKey("admob_click_num"));
        params.putLong("fan_click_num", data.getAdNumByKey("fan_click_num"));
        params.putLong("admob_inters_show_times", data.getAdmobIntersShowTimes());
        analytics().logEvent("ad_click_show", params);
        sp.put(LAST_REPORT_TIME, now);
    }

    private static FirebaseAnalytics analytics() {
        return FirebaseAnalytics.getInstance(Utils.getContext());
    }
}
