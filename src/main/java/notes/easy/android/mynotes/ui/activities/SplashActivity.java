/*
 * Shows the launch screen, which plays two Lottie animations and starts the ad SDKs and a billing
 * check. It then forwards to the main screen or, for some new users, the welcome screen. onCreate
 * either goes straight to MainActivity for VIP users who chose to skip the splash, or sets the
 * layout, schedules jumpToMain after TIME_OUT and wires up the animations. jumpToMain can be
 * reached from that timeout or from the end of the logo animation, and the shared hasFinished flag
 * lets only the first call launch the next screen. Extras from the incoming intent are copied onto
 * the forwarding intent.
 */
package notes.easy.android.mynotes.ui.activities;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieOnCompositionLoadedListener;
import com.safedk.android.utils.Logger;

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R;

import java.util.concurrent.atomic.AtomicBoolean;

import notes.easy.android.mynotes.App;
import notes.easy.android.mynotes.billing.BillingUtils;
import notes.easy.android.mynotes.firebase.FirebaseReportUtils;
import notes.easy.android.mynotes.firebase.RemoteConfig;
import notes.easy.android.mynotes.utils.BarUtils;
import notes.easy.android.mynotes.utils.DeviceUtils;
import notes.easy.android.mynotes.utils.NetworkUtils;
import notes.easy.android.mynotes.view.bubble.Util;

import src.ad.adapters.AdLoader;

public class SplashActivity extends BaseActivity {
  private LottieAnimationView logoAnimationView;
  private LottieAnimationView sloganAnimationView;
  /**
   * Set once the next screen has been started, so a later timeout or animation end does nothing.
   */
  private AtomicBoolean hasFinished = new AtomicBoolean(false);
  /**
   * Milliseconds before jumpToMain runs regardless of the animations.
   */
  private long TIME_OUT = 2500;

  /**
   * Skipped when offline or already VIP, and any exception from the billing setup is swallowed so
   * the splash still proceeds.
   */
  private void checkBillingState() {
    if (App.app == null) return;
    if (!NetworkUtils.isNetworkConnected(App.app) || App.isVip()) return;
    try {
      BillingUtils billingUtils = new BillingUtils(this);
      billingUtils.checkBuyedState();
      // Runs before the layout is set, so the views are not available yet
      new Handler().postDelayed(() -> billingUtils.getSubsPrice(), 800);
    } catch (Exception e) {
    }
  }

  /**
   * Returns 0 when the lookup throws, so a failed read is treated the same as a configured 0.
   */
  private long getRemoteConfig(String key) {
    long value = 0L;
    try {
      value = RemoteConfig.getLong(key);
    } catch (Exception e) {
    }
    return value;
  }

  /**
   * The logo plays as soon as its composition loads. 850 ms later a load listener is attached to
   * the slogan, which then plays when its own composition is ready.
   */
  private void initJsonAnimation() {
    logoAnimationView.addLottieOnCompositionLoadedListener(
        new LottieOnCompositionLoadedListener() {
          @Override
          public void onCompositionLoaded(@Nullable LottieComposition composition) {
            if (logoAnimationView != null) {
              logoAnimationView.playAnimation();
              logoAnimationView.postDelayed(
                  () -> {
                    if (sloganAnimationView != null) {
                      sloganAnimationView.addLottieOnCompositionLoadedListener(
                          new LottieOnCompositionLoadedListener() {
                            @Override
                            public void onCompositionLoaded(
                                @Nullable LottieComposition composition) {
                              sloganAnimationView.playAnimation();
                            }
                          });
                    }
                  },
                  850);
            }
          }
        });
    logoAnimationView.addAnimatorListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation) {
            // Only offline or VIP users leave when the logo ends; everyone else waits for the
            // TIME_OUT callback.
            if (!NetworkUtils.isNetworkConnected(App.app) || App.isVip()) {
              jumpToMain();
            }
          }

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });

    sloganAnimationView.addAnimatorListener(
        new Animator.AnimatorListener() {
          @Override
          public void onAnimationStart(Animator animation) {}

          @Override
          public void onAnimationEnd(Animator animation) {}

          @Override
          public void onAnimationCancel(Animator animation) {}

          @Override
          public void onAnimationRepeat(Animator animation) {}
        });
  }

  private void jumpToMain() {
    // Stops the second of the two triggers from launching another activity.
    if (hasFinished.get()) return;
    if (sloganAnimationView != null) {
      sloganAnimationView.cancelAnimation();
    }
    String ccode = DeviceUtils.getCCODE(App.app);
    Intent intent = new Intent(this, MainActivity.class);
    // Welcome is shown only when all five checks hold, including a new user who has not written a
    // note and a config value of 0 (also 0 when the lookup fails). The flag is then set, so the
    // next launch goes to main.
    if (!App.userConfig.getShowWelcom()
        && App.userConfig.getNewUser()
        && !App.userConfig.getFirstWriteNote()
        && getRemoteConfig("splash_show_welcome") == 0
        && (Util.is22Nation() || TextUtils.isEmpty(ccode))) {
      FirebaseReportUtils.getInstance().reportNew("M_jump_to_welcom");
      intent = new Intent(this, WelcomActivity.class);
      App.userConfig.setShowWelcom(true);
    } else {
      FirebaseReportUtils.getInstance().reportNew("M_jump_to_main");
    }
    if (getIntent() != null) {
      // daily_report falls back to 0 when absent, while url and discount are copied only when
      // present.
      intent.putExtra("daily_report", getIntent().getIntExtra("daily_report", 0));
      if (getIntent().getStringExtra("url") != null) {
        intent.putExtra("url", getIntent().getStringExtra("url"));
      }

      if (getIntent().getStringExtra("discount") != null) {
        intent.putExtra("discount", getIntent().getStringExtra("discount"));
      }
    }
    safedk_SplashActivity_startActivity_5a385bd3fd727277113deb980504904c(this, intent);
    // Marked after the activity starts, and finish removes the splash from the back stack.
    hasFinished.set(true);
    finish();
  }

  /**
   * Logs the call and then starts the activity, doing nothing for a null intent.
   */
  public static void safedk_SplashActivity_startActivity_5a385bd3fd727277113deb980504904c(
      SplashActivity activity, Intent intent) {
    Logger.d(
        "SafeDK-Special|SafeDK: Call> Lnotes/easy/android/mynotes/ui/activities/SplashActivity;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    activity.startActivity(intent);
  }

  private void setTheme() {
    try {
      BarUtils.setStatusBarTransparent(this);
      // && binds tighter than ||, so this means theme state 1, or theme state 2 together with
      // night mode 33; either case uses the first colour.
      if (App.userConfig.getThemeState() == 1
          || App.userConfig.getThemeState() == 2
              && DeviceUtils.getNightMode(App.app) == 33) {
        BarUtils.setStatusBarTextColor(
            this,
            ContextCompat.getColor(
                App.getAppContext(),
                it.feio.android.checklistview.R.color.black_87alpha_df000));
      } else {
        BarUtils.setStatusBarTextColor(
            this, ContextCompat.getColor(App.getAppContext(), R.color.sl));
      }

      if (App.userConfig.getThemeState() == 1
          || App.userConfig.getThemeState() == 2
              && DeviceUtils.getNightMode(App.app) == 33) {
        // Same condition as above, so the root view gets this fixed background colour only in that
        // case.
        findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.root)
            .setBackgroundColor(Color.parseColor("#181D26"));
      }
    } catch (Exception e) {
    }
  }

  /**
   * Left empty so Back does nothing while the splash is showing.
   */
  @Override
  public void onBackPressed() {}

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This path returns before the ad SDKs, the billing check and the layout are set up.
    if (App.isVip() && App.userConfig.getSkipedSplash()) {
      FirebaseReportUtils.getInstance().reportNew("M_jump_to_main");
      safedk_SplashActivity_startActivity_5a385bd3fd727277113deb980504904c(
          this, new Intent(this, MainActivity.class));
      finish();
      return;
    }
    AdLoader.initAdmob(this);
    AdLoader.initApplovin(this);
    checkBillingState();
    // Preloads two ads 1100 ms later, each only when its remote switch reads 0.
    if (!App.isAdOpen() && App.userConfig.getFirstWriteNote()) {
      new Handler()
          .postDelayed(
              () -> {
                if (RemoteConfig.getLong("edit_back_inter_switch") == 0) {
                  AdLoader.get("notes_edit_back_inter", this).preLoadAd(this);
                }
                if (RemoteConfig.getLong("home_native_banner") == 0) {
                  AdLoader.get("notes_home_native_banner", this).preLoadAd(this);
                }
              },
              1100);
    }
    // A launcher start into a task that already has activities just closes the splash, leaving the
    // existing screens in front.
    if (!isTaskRoot()) {
      Intent intent = getIntent();
      if (intent != null) {
        String action = intent.getAction();
        if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
            && Intent.ACTION_MAIN.equals(action)) {
          finish();
          return;
        }
      }
    }
    // Runs after the preload check above, so setting the flag here affects that check only on a
    // later launch.
    if (getRemoteConfig("ad_create_notes_threshold") == 999 && App.userConfig != null) {
      App.userConfig.setFirstWriteNote(true);
    }
    // The views are looked up only after the layout is set, and setTheme needs the root view to
    // exist.
    setContentView(R.layout.js);
    logoAnimationView =
        findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.logo_lottie);
    sloganAnimationView =
        findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.slogan_lottie);
    setTheme();
    // Fallback that forwards after 2500 ms even if the animations never load or end.
    logoAnimationView.postDelayed(this::jumpToMain, TIME_OUT);
    initJsonAnimation();
    // The first-splash event is reported only while the stored flag is unset, and the general
    // splash event on every showing.
    if (!App.userConfig.getFirstSplash()) {
      FirebaseReportUtils.getInstance().reportNew("M_first_splash_show");
      App.userConfig.setFirstSplash(true);
    }
    FirebaseReportUtils.getInstance().reportNew("M_splash_show");
  }
}
