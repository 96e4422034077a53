/*
 * Sends Firebase Analytics events through one lazily created instance. The FirebaseAnalytics
 * handle is created with the companion, and the first getInstance call also sets the country code
 * user property. report removes spaces from event names and replaces a null Bundle with an empty
 * one. The reportNew variants log the plain event and, for users the config marked as new at
 * construction, a copy prefixed "newUser_". The ad methods log names shaped "ad_<slot>_<stage>"
 * and ignore any exception from logging.
 */
package notes.easy.android.mynotes.firebase

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.utils.DeviceUtils

class FirebaseReportUtils private constructor() {
    private val route = StringBuilder()
    /**
     * Read once when the instance is built, so later changes to the stored flag do not change
     * which events get the "newUser_" copy.
     */
    private val isNewUser: Boolean = UserConfig.newInstance(App.getAppContext()).newUser
    fun report(event: String, value: Bundle? = null) {
        // For example, "open note" is logged as "opennote".
        firebaseAnalytics.logEvent(event.replace(" ", ""), value ?: Bundle())
    }

    fun reportAll(key: String, value: Bundle) {
        report(key, value)
    }

    fun reportNew(key: String, value: Bundle) {
        report(key, value)
        // For key "edit" and a new user, this logs both "edit" and "newUser_edit" with the same
        // Bundle object.
        if (isNewUser) report("newUser_$key", value)
    }

    fun reportNew(key: String) {
        report(key)
        if (isNewUser) report("newUser_$key")
    }

    /**
     * Logs nothing for users not marked new, and never logs the unprefixed key.
     */
    fun reportOnlyNew(key: String, value: Bundle) {
        if (isNewUser) report("newUser_$key", value)
    }

    fun reportNew(key: String, name: String, param: String) {
        val bundle = Bundle()
        bundle.putString(name, param)
        report(key, bundle)
        if (isNewUser) {
            // A second Bundle with the same single string entry is built for the prefixed event
            // instead of passing the first one again.
            val newBundle = Bundle()
            newBundle.putString(name, param)
            reportOnlyNew(key, newBundle)
        }
    }

    companion object {
        @Volatile
        private var instance: FirebaseReportUtils? = null
        private var firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(
            App.getAppContext()
        )

        @JvmStatic
        fun getInstance(): FirebaseReportUtils {
            // The country code property is set only on the call that creates the instance, not on
            // later calls.
            if (instance == null) {
                instance = FirebaseReportUtils()
                firebaseAnalytics.setUserProperty(
                    "countrycode",
                    DeviceUtils.getCCODE(App.getAppContext())
                )
            }
            return instance!!
        }
    }

    fun setUserProperty(type: String) {
        try {
            // Any exception from setting the property is ignored, so callers get no signal of
            // failure.
            firebaseAnalytics.setUserProperty("vip_status", type)
        } catch (ignore: Exception) {
        }
    }

    @JvmOverloads
    fun withNetworkReportNoad(slot: String, value: Bundle? = null) {
        try {
            firebaseAnalytics.logEvent("ad_" + slot + "_net_noAds", value ?: Bundle())
        } catch (ignore: Exception) {
        }
    }

    @JvmOverloads
    fun withNetworkReport(slot: String, value: Bundle? = null) {
        try {
            firebaseAnalytics.logEvent("ad_" + slot + "_with_network", value ?: Bundle())
        } catch (ignore: Exception) {
        }
    }

    @JvmOverloads
    fun withOutNetworkReport(slot: String, value: Bundle? = null) {
        try {
            firebaseAnalytics.logEvent("ad_" + slot + "_with_no_network", value ?: Bundle())
        } catch (ignore: Exception) {
        }
    }

    @JvmOverloads
    fun meetRuleReport(slot: String, value: Bundle? = null) {
        try {
            firebaseAnalytics.logEvent("ad_" + slot + "_meetrule", value ?: Bundle())
        } catch (ignore: Exception) {
        }
    }

    @JvmOverloads
    fun showAdReport(slot: String, value: Bundle? = null) {
        try {
            firebaseAnalytics.logEvent("ad_" + slot + "_adshow", value ?: Bundle())
        } catch (ignore: Exception) {
        }
    }

    @JvmOverloads
    fun showAdReportType(slot: String, value: Bundle? = null, type: String) {
        try {
            firebaseAnalytics.logEvent("ad_" + slot + "_adshow_" + type, value ?: Bundle())
        } catch (ignore: Exception) {
        }
    }

    @JvmOverloads
    fun showAdReport(slot: String, type: String, value: Bundle? = null) {
        try {
            firebaseAnalytics.logEvent("ad_" + slot + "_adshow_" + type, value ?: Bundle())
        } catch (ignore: Exception) {
        }
    }

    @JvmOverloads
    fun closeAdReport(slot: String, value: Bundle? = null) {
        try {
            firebaseAnalytics.logEvent("ad_" + slot + "_close", value ?: Bundle())
        } catch (ignore: Exception) {
        }
    }

    @JvmOverloads
    fun openAdReport(slot: String, value: Bundle? = null) {
        try {
            firebaseAnalytics.logEvent("ad_" + slot + "_open", value ?: Bundle())
        } catch (ignore: Exception) {
        }
    }


    @JvmOverloads
    fun comeAdReport(slot: String, value: Bundle? = null) {
        try {
            firebaseAnalytics.logEvent("ad_" + slot + "_come", value ?: Bundle())
        } catch (ignore: Exception) {
        }
    }

    @JvmOverloads
    fun adClickReport(slot: String, value: Bundle? = null) {
        try {
            firebaseAnalytics.logEvent("ad_" + slot + "_click", value ?: Bundle())
        } catch (ignore: Exception) {
        }
    }
}
