/*
 * Keeps one lazily made instance that reads and writes the language choice in the app's shared
 * preferences, while every other helper is static and reads the live resource configuration or
 * display metrics. Language changes go through one shared step that also moves the process default
 * locale, and the result lands either in a fresh context or in the application's own resources.
 * Vibration picks the one-shot effect or the older millisecond call by platform level.
 */
package notes.easy.android.mynotes.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;

import java.util.Locale;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.constant.ContextKtKt;

/** Screen measures and the app's language setting. */
public class ScreenUtils {
    private static ScreenUtils instance;

    private final SharedPreferences prefs;

    /**
     * The application context is kept when there is one, so the lasting instance does not hold on
     * to a passed activity.
     */
    private ScreenUtils(Context context) {
        prefs = ContextKtKt.getSharedPrefs(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static synchronized ScreenUtils getInstance(Context context) {
        if (instance == null) {
            instance = new ScreenUtils(context);
        }
        return instance;
    }

    /** 0 follows the system language; any other value indexes {@code Constants.LANGUAGE}. */
    public int getSelectLanguage() {
        return prefs.getInt("select_language", 0);
    }

    public void saveLanguage(int index) {
        prefs.edit().putInt("select_language", index).apply();
    }

    public static int dpToPx(int dp) {
        // Uses the system density rather than a given context; at density 2.75, 8dp gives
        // round(22.0) = 22 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return getScreenWidth(App.getAppContext());
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight() {
        return getScreenHeight(App.getAppContext());
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    public static int getStatusHeight(Context context) {
        return BarUtils.getStatusBarHeight(context);
    }

    public static boolean isPad(Context context) {
        // 600dp of smallest width, which does not change with rotation, is the tablet threshold
        // here.
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isScreenOriatationLandscap(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLargeThan720(Context context) {
        return context.getResources().getConfiguration().screenWidthDp > 720;
    }

    /**
     * How far a rotation is from the nearest right angle, when it is within {@code step} degrees of
     * it; otherwise a value that leaves {@code rotate - result == -1}, which the caller reads as "no
     * snap".
     */
    public static float getDiffAngle(float rotate, float step) {
        // With rotate 93 and step 5, nearest is 90 and diff 3, so 3 is returned; with rotate 100,
        // diff 10 exceeds the step and 101 is returned. Negative angles round the same way: -88
        // snaps toward -90 with diff 2.
        float nearest = Math.round(rotate / 90f) * 90f;
        float diff = rotate - nearest;
        return Math.abs(diff) <= step ? diff : rotate + 1;
    }

    public static Locale getSystemLocale() {
        Configuration config = Resources.getSystem().getConfiguration();
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? config.getLocales().get(0) : config.locale;
    }

    /** A context whose resources speak the given language (the system's when null). */
    public static Context setLocale(Context context, Locale locale) {
        // Works on a copy so the passed context's own configuration stays as it was.
        Configuration config = new Configuration(context.getResources().getConfiguration());
        applyLocale(config, locale);
        return context.createConfigurationContext(config);
    }

    /** Switches the application's own resources to the given language (the system's when null). */
    public static void setApplicationLanguage(Context context, Locale locale) {
        Resources resources = context.getApplicationContext().getResources();
        // Unlike setLocale, this edits the live configuration object and pushes it back into the
        // application resources.
        Configuration config = resources.getConfiguration();
        applyLocale(config, locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    public static void vibrate(Context context, long millis) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }

    private static void applyLocale(Configuration config, Locale locale) {
        Locale target = locale != null ? locale : getSystemLocale();
        // The process default locale changes too, so later Locale.getDefault formatting follows
        // the chosen language.
        Locale.setDefault(target);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(new LocaleList(target));
        } else {
            config.locale = target;
        }
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }
}
