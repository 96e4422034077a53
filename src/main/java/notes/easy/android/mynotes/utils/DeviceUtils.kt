/*
 * Gathers device and locale checks: a country code from telephony, foreground state, widget
 * pinning support, duration formatting, runtime permission requests and brand or model tests. It
 * also drives night mode. setSDefaultUiMode stores a ui mode, and changeNightMode pushes it into
 * AppCompatDelegate and the context's Configuration. setNightMode wraps changeNightMode and, when
 * themeState is 2 and the app is in the foreground, restarts from a splash intent. The uiMode
 * fields are shared mutable state on this object, so setSDefaultUiMode should run before the
 * night-mode methods read them.
 */
package notes.easy.android.mynotes.utils

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import java.util.Locale

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.services.MainService
import notes.easy.android.mynotes.ui.activities.MainActivity

object DeviceUtils {

    /**
     * Prefers the network country code and falls back to the SIM's. When both are empty or null it
     * returns an empty string, so callers never get null.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getCCODE(context: Context): String {
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        var mycountryiso = tm.networkCountryIso
        if (TextUtils.isEmpty(mycountryiso)) {
            mycountryiso = tm.simCountryIso
        }
        if (TextUtils.isEmpty(mycountryiso)) {
            mycountryiso = ""
        }
        return mycountryiso
    }

    /**
     * Returns the raw uiMode bits, with night flags and UI mode type combined. Mask with
     * Configuration.UI_MODE_NIGHT_MASK to read the night state.
     */
    @JvmStatic
    fun getNightMode(context: Context): Int {
        return context.resources.configuration.uiMode
    }

    /**
     * True only when a running process named after this package has foreground importance. A null
     * process list makes the loop throw, and that exception, like any other, yields false.
     */
    @JvmStatic
    fun isForeground(context: Context): Boolean {
        return try {
            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val appProcesses =
                activityManager.runningAppProcesses
            for (appProcess in appProcesses) {
                if (appProcess.processName == context.packageName) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return true
                    }
                }
            }
            false
        } catch (e: Exception) {
            false
        }
    }

    /**
     * Returns false for a null context, below API 26, and for brands matched by the three brand
     * checks. Otherwise it needs the widget manager to support pin requests and at least one
     * installed widget provider.
     */
    @JvmStatic
    fun isPinWidgetSupport(context: Context?): Boolean {
        if (context != null) {
            if (Build.VERSION.SDK_INT < 26) return false
            if (!(Build.BRAND.lowercase(Locale.getDefault()).contains("oppo")
                        || Build.BRAND.lowercase(Locale.getDefault()).contains("vivo")
                        || isMiBrand())
            ) {
                val widgetManager = AppWidgetManager.getInstance(context)
                return if (null == widgetManager || !widgetManager.isRequestPinAppWidgetSupported) {
                    false
                } else {
                    val info = widgetManager.installedProviders
                    info != null && info.isNotEmpty()
                }
            }
        }
        return false
    }

    /**
     * Formats milliseconds as HH:MM:SS with each field zero-padded. For example, 3723500 ms
     * truncates to 3723 s, which gives 1 h, 2 m and 3 s, or "01:02:03". Hours do not wrap, so 100
     * hours gives "100:00:00".
     */
    @JvmStatic
    fun ms2HMS(ms: Long): String {
        var ms = ms
        var h: String
        var m: String
        var s: String
        ms /= 1000
        val h2 = ms / 3600
        val m2 = (ms % 3600 / 60).toInt()
        val s2 = ms.toInt() % 60
        h = h2.toString() + ""
        if (h2 < 10) {
            h = "0$h"
        }
        m = m2.toString() + ""
        if (m2 < 10) {
            m = "0$m"
        }
        s = s2.toString() + ""
        if (s2 < 10) {
            s = "0$s"
        }
        return if ("00" == h) {
            "00:$m:$s"
        } else "$h:$m:$s"
    }

    /**
     * Ui mode stored by setSDefaultUiMode and applied by changeNightMode; it stays 0 until set.
     */
    private var sDefaultUiMode = 0
    /**
     * Last ui mode recorded by setNightMode or changeNightMode; -1 means none has been recorded
     * yet.
     */
    private var sCurrentUiMode = -1

    /**
     * Runs changeNightMode first, so the configuration may already be modified. It then returns a
     * context created from that configuration, for use as a base context.
     */
    @JvmStatic
    fun setNightMode(context: Context): Context {
        changeNightMode(context)
        val config = context.resources.configuration
        val newContext = context.createConfigurationContext(config)
        if (App.userConfig.themeState == 2) {
            sCurrentUiMode = config.uiMode
            try {
                // When themeState is 2 and the app is in the foreground, it stops MainService
                // through its stop action, opens the splash action in a new task and finishes the
                // main activity. Any failure here is swallowed, so the new context is still
                // returned.
                if (isForeground(App.app)) {
                    App.app.startService(
                        Intent(
                            App.app,
                            MainService::class.java
                        ).setAction("action_notification_stop_service")
                    )
                    val intent = Intent("easynotes.go.to.splash").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    App.app.startActivity(intent)
                    if (MainActivity.mMactivity != null) {
                        MainActivity.mMactivity.finish()
                    }
                }
            } catch (e: java.lang.Exception) {
            }

        }
        // Records the configuration's ui mode when none is stored or the mode has changed. In the
        // themeState 2 branch it was already set above, so nothing is logged there.
        if (sCurrentUiMode == -1 || sCurrentUiMode != config.uiMode) {
            Log.v("UiMode", "config changed")
            sCurrentUiMode = config.uiMode
        }
        return newContext
    }

    private val COUNTRY_CODE_ONLY = arrayListOf(
        "us",
        "ma",//摩洛哥
        "it",
        "th",
        "br",
        "de",
        "gb",
        "my",
        "au",
        "fr",
        "tw",
        "at",
        "sa",
        "nl",//netherlands
        "ru",
        "kr",
        "jp",
        "cn",
        "ph",
        "es",
        "ke",
        "ng",
        "ca",
        "za"
    )

    /**
     * Lowercase ISO country codes for which showAdChoice returns true.
     */
    private val COUNTRY_CODE_WATCHADS = arrayListOf(
        "de",
        "fr",
        "in",
        "tr",
        "kr",
        "es",
        "ar",
        "cn"
    )

    /**
     * Compares only the network country code, with no SIM fallback, so it returns false when there
     * is no network code. Any exception also gives false.
     */
    fun showAdChoice(): Boolean {
        return try {
            val tm = (App.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
            val mycountryiso: String = tm.networkCountryIso
            return COUNTRY_CODE_WATCHADS.contains(mycountryiso)
        } catch (e: Exception){
            false
        }
    }

    /**
     * On API 21 and later it acts only when themeState is 2. It forces AppCompat night mode on or
     * off from the night bits of sDefaultUiMode and overwrites the configuration's uiMode with
     * that value. Below API 21 it always forces day mode. It changes the given context's
     * configuration in place and returns the same context.
     */
    fun changeNightMode(context: Context): Context {
        val config = context.resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (App.userConfig.themeState == 2) {
                // Seeds the current mode from the default, so that a mode counts as recorded.
                if (sCurrentUiMode == -1) {
                    sCurrentUiMode = sDefaultUiMode
                }

                // For example, a default of UI_MODE_TYPE_NORMAL or UI_MODE_NIGHT_YES (0x21) masks
                // to 0x20, which selects MODE_NIGHT_YES. A default of 0 masks to the undefined
                // value and selects MODE_NIGHT_NO.
                if (sDefaultUiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                } else {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                }

                config.uiMode = sDefaultUiMode
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            // Clears both night bits before setting the "no" bit, so an earlier "yes" bit cannot
            // survive the OR.
            config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv())
            config.uiMode = (config.uiMode or Configuration.UI_MODE_NIGHT_NO)
        }

        return context
    }

    /**
     * Single-entry arrays: the verify methods check only index 0 and request the whole array.
     */
    private val PERMISSIONS_STORAGE = arrayOf(
        "android.permission.WRITE_EXTERNAL_STORAGE"
    )
    private val PERMISSIONS_AUDIO = arrayOf(
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * Returns true if the permission is already granted. Otherwise it starts the fragment's
     * permission request and returns false, and the outcome arrives later in the fragment's
     * onRequestPermissionsResult with requestCode. The fragment must be attached, because
     * requireContext throws otherwise.
     */
    @JvmStatic
    fun verifyAudioPermissions(fragment: Fragment, requestCode: Int): Boolean {
        val permission = ContextCompat.checkSelfPermission(fragment.requireContext(), PERMISSIONS_AUDIO[0])
        if (permission != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(
                PERMISSIONS_AUDIO,
                requestCode
            );
            return false
        }
        return true
    }

    /**
     * Same flow as verifyAudioPermissions, but for external storage write.
     */
    @JvmStatic
    fun verifyStoragePermissions(fragment: Fragment, requestCode: Int): Boolean {
        val permission = ContextCompat.checkSelfPermission(fragment.requireContext(), PERMISSIONS_STORAGE[0])
        if (permission != PackageManager.PERMISSION_GRANTED) {
            fragment.requestPermissions(
                PERMISSIONS_STORAGE,
                requestCode
            ) //请求权限
            return false
        }
        return true
    }

    /**
     * Opens the hard-coded store listing and restricts it to the store client package. If that app
     * is missing, startActivity throws and the exception is swallowed, so nothing happens.
     */
    fun goToUpdate(activity: Activity) {
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=easynotes.notes.notepad.notebook.privatenotes.note")
            )
            intent.setPackage("com.android.vending")
            activity.startActivity(intent)
        } catch (e: java.lang.Exception) {

        }
    }

    /**
     * Brand checks lowercase Build.BRAND in the default locale and match substrings, so any brand
     * containing the word counts.
     */
    fun isGGBrand(): Boolean = Build.BRAND.lowercase(Locale.getDefault()).contains("google")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("pixel")

    fun isMiBrand(): Boolean = Build.BRAND.lowercase(Locale.getDefault()).contains("xiaomi")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("redmi")
            || Build.BRAND.lowercase(Locale.getDefault()).contains("poco")

    /**
     * Exact, case-sensitive match on Build.MODEL, unlike the substring checks around it.
     */
    fun isHonor7C(): Boolean = ("Honor 7C" == Build.MODEL)

    /**
     * Substring match, so longer model names that contain "pixel 6" also count.
     */
    fun isPixel6Brand(): Boolean = Build.MODEL.lowercase(Locale.getDefault()).contains("pixel 6")

    fun isSamsung(): Boolean = Build.MODEL.lowercase(Locale.getDefault()).contains("samsung")

    /**
     * True when the default locale's script is laid out right to left, as in Arabic or Hebrew
     * locales.
     */
    fun localeLaSupportRtl(): Boolean {
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
    }

    /**
     * Until this is called the default stays 0, whose night bits are undefined, so changeNightMode
     * chooses MODE_NIGHT_NO.
     */
    fun setSDefaultUiMode(defaultUiMode: Int) {
        this.sDefaultUiMode = defaultUiMode
    }
}
