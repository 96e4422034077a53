package src.storage;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import src.ad.adapters.AdLoader;
import src.ad.adapters.IAdAdapter;
import src.bean.AdConfigBean;
import src.bean.ProphetSrcBean;

/**
 * What the ad framework keeps between launches, in its SPUtils preferences: the AdMob interstitial
 * fill count and the time its cap was reached, the click counts that can ban a network, and the
 * house-ad lists.
 */
public final class LocalDataSourceImpl {
    private static final LocalDataSourceImpl INSTANCE = new LocalDataSourceImpl();
    private static final String ADMOB_INTERS_SHOW_TIMES = "admob_inters_show_times";
    private static final String ADMOB_SPLASH_LOADED_TIME = "admob_splash_loaded_time";
    private static final String PROPHET_SRC = "prophet_src";
    private static final String AD_CONFIG = "prophet_ad_config";
    private static final String DISABLE_PROPHET_ALL = "disable_prophet_all";

    private final Gson gson = new Gson();

    private LocalDataSourceImpl() {
    }

    public static LocalDataSourceImpl getInstance() {
        return INSTANCE;
    }

    public long getAdmobIntersShowTimes() {
        return sp().getLong(ADMOB_INTERS_SHOW_TIMES, 0L);
    }

    public void setAdmobIntersShowTimes(long times) {
        sp().put(ADMOB_INTERS_SHOW_TIMES, times);
    }

    public long getAdmobSplashLoadedTime() {
        return sp().getLong(ADMOB_SPLASH_LOADED_TIME, 0L);
    }

    public void setAdmobSplashLoadedTime(long time) {
        sp().put(ADMOB_SPLASH_LOADED_TIME, time);
    }

    /** A stored counter ("admob_click_num", "fan_click_num"); 0 when never counted. */
    public long getAdNumByKey(String key) {
        return sp().getLong(key, 0L);
    }

    /** Counts a click on an AdMob or Audience Network ad; clicks on other networks are not counted. */
    public void addAdClickNum(IAdAdapter ad) {
        String key = AdLoader.isAdmob(ad) ? "admob_click_num" : AdLoader.isFan(ad) ? "fan_click_num" : null;
        if (key != null) {
            sp().put(key, getAdNumByKey(key) + 1);
        }
    }

    public void saveProphetSrcEntity(List<ProphetSrcBean> list) {
        sp().put(PROPHET_SRC, gson.toJson(list));
    }

    /** The saved house ads, or null when none were saved. */
    public List<ProphetSrcBean> getProphetSrcEntity() {
        String json = sp().getString(PROPHET_SRC);
        return json.isEmpty() ? null : gson.fromJson(json, new TypeToken<List<ProphetSrcBean>>() {
        }.getType());
    }

    public void saveAdConfigEntity(AdConfigBean config) {
        sp().put(AD_CONFIG, gson.toJson(config));
    }

    /** The saved house-ad config, or null when none was saved. */
    public AdConfigBean getAdConfigEntity() {
        String json = sp().getString(AD_CONFIG);
        return json.isEmpty() ? null : gson.fromJson(json, AdConfigBean.class);
    }

    /** Whether house ads are switched off altogether. */
    public boolean getDisableProphetAll() {
        return sp().getBoolean(DISABLE_PROPHET_ALL, false);
    }

    private static SPUtils sp() {
        return SPUtils.getInstance();
    }
}
