/*
 * Shows a one-screen welcome page and logs its display and display time. A tap or Back sends the
 * user on: tablets go to MainActivity, and other devices go to one of two billing screens chosen
 * by a remote config value. onCreate sets the theme before inflating the layout, and switches the
 * arrow animation and title background for Persian and Arabic. Both exits attach the same three
 * extras. A tap ends the page with finish(), and Back ends it through the default back handling.
 */
package notes.easy.android.mynotes.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import java.util.Locale

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.firebase.RemoteConfig
import notes.easy.android.mynotes.utils.BarUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.ScreenUtils

class WelcomActivity : BaseActivity(), View.OnClickListener {

    /**
     * Computed once when the activity is constructed. themeState 1 is always dark, 2 is dark only
     * when DeviceUtils.getNightMode returns 33, and any other value is light.
     */
    private val isDark = (App.userConfig.themeState == 1 ||
            (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(App.app) == 33))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme has to be set before setContentView so the inflated views pick up its
        // attributes.
        setTheme(if (isDark) R.style.hy else R.style.hx)
        setContentView(R.layout.l0)
        BarUtils.setStatusBarTransparent(this)
        BarUtils.setStatusBarTextColor(this, ContextCompat.getColor(App.getAppContext(), R.color.sl))
        FirebaseReportUtils.getInstance().reportNew("M_welcome_show")
        // Each time the page is created, this overwrites the timestamp saved by the previous
        // creation.
        App.userConfig.welcomShowtime = System.currentTimeMillis()
        findViewById<CardView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.start_now_layout)?.setOnClickListener(this)

        // Right-to-left languages get the reversed arrow animation, and every other language keeps
        // the animation declared in the layout.
        if(Locale.getDefault().language == "fa" || Locale.getDefault().language == "ar") {
            findViewById<LottieAnimationView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.arrow_animation)?.setAnimation("iap_reverse.json")
        }

        findViewById<TextView>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.title_tv)?.setBackgroundResource(
                when(Locale.getDefault().language) {
                    "fa", "ar" -> R.drawable.a6h
                    else -> R.drawable.a6g
                }
        )
    }

    override fun onClick(v: View?) {

        FirebaseReportUtils.getInstance().reportNew("M_welcome_click")
        if (ScreenUtils.isPad(this@WelcomActivity)) {
            startActivity(
                Intent(
                    this@WelcomActivity,
                    MainActivity::class.java
                )
                    .putExtra("welcome", true)
                    .putExtra("reason", "welcome page case2")
                    .putExtra("welcome_iap_group", 2)
            )
        } else {
            // A remote value of exactly 2 opens the Case2 billing screen, and any other value
            // opens Case1. onBackPressed repeats this choice.
            startActivity(
                (if (RemoteConfig.getLong("IAP_default_select_1105") == 2L) {
                    Intent(
                        this@WelcomActivity,
                        VipBillingActivityA78VersionCase2::class.java
                    )
                } else {
                    Intent(
                        this@WelcomActivity,
                        VipBillingActivityA78VersionCase1::class.java
                    )
                })
                    .putExtra("welcome", true)
                    .putExtra("reason", "welcome page case2")
                    .putExtra("welcome_iap_group", 2)
            )
        }
        // Closes the welcome page after the next screen starts, so Back from that screen does not
        // come back here.
        finish()
    }

    override fun onBackPressed() {

        FirebaseReportUtils.getInstance().reportNew("M_welcome_back")
        if (ScreenUtils.isPad(this@WelcomActivity)) {
            startActivity(
                Intent(
                    this@WelcomActivity,
                    MainActivity::class.java
                )
                    .putExtra("welcome", true)
                    .putExtra("reason", "welcome page case2")
                    .putExtra("welcome_iap_group", 2)
            )
        } else {
            startActivity(
                (if (RemoteConfig.getLong("IAP_default_select_1105") == 2L) {
                    Intent(
                        this@WelcomActivity,
                        VipBillingActivityA78VersionCase2::class.java
                    )
                } else {
                    Intent(
                        this@WelcomActivity,
                        VipBillingActivityA78VersionCase1::class.java
                    )
                })
                    .putExtra("welcome", true)
                    .putExtra("reason", "welcome page case2")
                    .putExtra("welcome_iap_group", 2)
            )
        }
        // The next screen is started first, then super.onBackPressed ends this activity, as
        // finish() does in onClick.
        super.onBackPressed()
    }

}
