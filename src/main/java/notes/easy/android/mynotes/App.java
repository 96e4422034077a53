package notes.easy.android.mynotes;

import android.app.Application;
import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import notes.easy.android.mynotes.constant.UserConfig;
import notes.easy.android.mynotes.firebase.RemoteConfig;
import src.ad.AdConfig;
import src.ad.SDKConfiguration;
import src.ad.adapters.AdLoader;

/**
 * The application: holds the app-wide singletons the screens read (the settings, the global
 * executor, the emoji icon cache) and decides whether the user is VIP.
 */
public class App extends Application {
    public static App app;
    public static UserConfig userConfig;
    /** Read by one Kotlin screen as a field; kept equal to {@link #isVip()} by that method. */
    public static boolean isVip;
    /** Breadcrumb of the user's actions in this process, reported with some events. */
    public static StringBuilder lifeAction = new StringBuilder();
    /** Emoji and sticker icons already decoded, by name (Drawable or Bitmap). */
    public static Map<String, Object> sIconMap = new HashMap<>();
    public static Executor sGlobalExecutor = Executors.newCachedThreadPool();
    public static boolean DateFormatChanged;
    public static boolean hasInitFirebase;
    /** The device's language when the app started, used when the user picks "app default". */
    public static Locale default_laguage;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        userConfig = UserConfig.Companion.newInstance(this);
        default_laguage = Locale.getDefault();
        FirebaseApp.initializeApp(this);
        hasInitFirebase = true;
        RemoteConfig.init();
        // Each ad slot takes its sources from remote config; VIP users get none.
        AdLoader.init(new AdLoader.ConfigFetcher() {
            @Override
            public List<AdConfig> getAdConfigList(String slotId) {
                return RemoteConfig.getAdConfigList(slotId);
            }

            @Override
            public boolean isAdFree(String slotId) {
                return isVip();
            }
        }, this, new SDKConfiguration("", "", Arrays.asList("adm", "adm_m", "adm_h", "ab_interstitial",
                "ab_interstitial_h", "ab_interstitial_m", "adm_reward", "mp_interstitial", "mp", "mp_ob",
                "lovin_media_interstitial", "fb", "fb_native_banner", "fb_interstitial", "pp")));
    }

    public static Context getAppContext() {
        return app;
    }

    /**
     * VIP comes only from the purchase flags the billing code writes: a lifetime purchase or a
     * live subscription.
     */
    public static boolean isVip() {
        UserConfig config = userConfig;
        isVip = config != null && (config.getHasBuyed() || config.getHasSubscribe()
                || config.getHasMonthlySubscribe() || config.getHasYearlySubscribe());
        return isVip;
    }

    /** VIP users get no ads. */
    public static boolean isAdOpen() {
        return isVip();
    }

    public static void executeOnGlobalExecutor(Runnable runnable) {
        sGlobalExecutor.execute(runnable);
    }
}
