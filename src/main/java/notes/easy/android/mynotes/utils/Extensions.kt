/*
 * Top-level helpers for pixel conversion, a once-per-day gate for the home page dialog, color
 * lookup, several view animations, a seconds-to-clock formatter, a first-install check and a
 * stepwise alpha easing function. The only state they use is the dialog timestamp in UserConfig.
 * Here it is written only by setDialogShowTimeCurrent, so the gate opens again 24 hours after that
 * call.
 */
package notes.easy.android.mynotes.utils

import android.animation.Animator
import android.animation.ObjectAnimator
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewAnimationUtils
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.core.content.res.ResourcesCompat

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import java.util.Locale

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.math.sqrt

import notes.easy.android.mynotes.constant.UserConfig

/**
 * Uses the system-wide density, not a given Context's, and keeps the fraction: at density 2.75,
 * dp(3) gives 8.25.
 */
fun dp(value: Int): Float {
    return value * Resources.getSystem().displayMetrics.density
}

/**
 * The same conversion rounded to the nearest pixel: at density 2.75, getDp(3) gives 8.
 */
fun getDp(value: Int): Int {
    return (Resources.getSystem().displayMetrics.density * value).roundToInt()
}

fun getDialogShowTimeExceeds24Hours(userPreferences: UserConfig): Boolean {
    // 24 * 60 * 60 * 1000 is 86,400,000 ms and fits in Int; the subtraction itself is done in
    // Long.
    return System.currentTimeMillis() - userPreferences.homePageDialogShowTime >= 24 * 60 * 60 * 1000
}

fun setDialogShowTimeCurrent(userPreferences: UserConfig) {
    userPreferences.homePageDialogShowTime = System.currentTimeMillis()
}

fun Context.getColorCompat(colorRes: Int): Int {
    return ResourcesCompat.getColor(resources, colorRes, null)
}

/**
 * JvmName keeps this overload apart from the extension above, since on the JVM both would compile
 * to getColorCompat(Context, int).
 */
@JvmName("getColorCompatOf")
fun getColorCompat(context: Context, colorRes: Int): Int = context.getColorCompat(colorRes)


fun startAlphaAnimation(view1: View, view2: View) {
    // Each 1100 ms cycle takes view1 from 0.1 up to full alpha and back, looping forever; no
    // reference is kept, so nothing here stops it.
    var Alpha = ObjectAnimator.ofFloat(view1, "alpha", 0.1f, 1f, 1f, 0.1f)
    Alpha.setDuration(1100)
    Alpha.setRepeatCount(Animation.INFINITE)
    // Counts repeats so that only the first repeat launches the second animator; later repeats
    // just increment the counter.
    var animHasRun = 0
    Alpha.addListener(object : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {

            animHasRun++
            // The second view starts blinking after the first view's first cycle
            if (animHasRun == 1) {
                var Alpha2 = ObjectAnimator.ofFloat(view2, "alpha", 1f, 0.1f, 0.1f, 1f)
                Alpha2.setDuration(1100)
                Alpha2.setRepeatCount(Animation.INFINITE)
                Alpha2.start()

            }
        }

        override fun onAnimationStart(animation: Animator) {

        }

        override fun onAnimationEnd(animation: Animator) {
        }

        override fun onAnimationCancel(animation: Animator) {
        }
    })
    Alpha.start()

}

fun View.startRevealAnimation(onAnimationEnd: () -> Unit) {
    val cx = measuredWidth
    val cy = measuredHeight
    // The radius is the diagonal, so the circle covers the whole view from a corner: a 300 by 400
    // view gives 500.
    val finalRadius =
        sqrt((cx * cx + cy * cy).toDouble()).toFloat()
    // If the reveal cannot be created or started, the view is shown at once and the callback still
    // runs.
    try {
        val locale = Locale.getDefault()
        // Only Persian and Arabic locales grow the circle from the bottom-left corner; every other
        // locale grows it from the bottom-right.
        val isRTL = "fa" == locale.language || "ar" == locale.language
        val anim: Animator = ViewAnimationUtils.createCircularReveal(
            this, if (isRTL) 0 else cx, cy,
            0f, finalRadius
        )
        anim.duration = 800
        anim.addListener(object : Animator.AnimatorListener {
            // The view turns opaque and the callback runs as soon as the reveal begins, not when
            // it finishes.
            override fun onAnimationStart(p0: Animator) {
                alpha = 1.0f
                onAnimationEnd.invoke()
            }

            override fun onAnimationEnd(creationAnimation: Animator) {}
            override fun onAnimationCancel(creationAnimation: Animator) {}
            override fun onAnimationRepeat(creationAnimation: Animator) {}
        })
        anim.start()
    } catch (e: Exception) {
        alpha = 1.0f
        onAnimationEnd.invoke()
    }
}

fun View.startScaleAnimation(context: Context) {
    val anim = AnimationUtils.loadAnimation(context, R.anim.v)
    anim.duration = 800
    anim.setAnimationListener(object : Animation.AnimationListener {
        override fun onAnimationStart(p0: Animation?) {
            alpha = 1f
        }

        override fun onAnimationEnd(p0: Animation?) {
        }

        override fun onAnimationRepeat(p0: Animation?) {
        }
    })
    startAnimation(anim)
}

/**
 * The argument is in seconds, and hours appear only from one hour up: 125 gives 02:05 and 3725
 * gives 01:02:05.
 */
fun getFormattedDurationMillisecond(seconds: Int): String {
    val sb = StringBuilder(8)
    val hours = seconds / 3600
    val minutes = seconds % 3600 / 60
    val secs = seconds % 60
    if (seconds >= 3600) {
        sb.append(String.format(Locale.getDefault(), "%02d", hours)).append(":")
    }
    sb.append(String.format(Locale.getDefault(), "%02d", minutes)).append(":")
    sb.append(String.format(Locale.getDefault(), "%02d", secs))
    return sb.toString()
}

fun checkIsFirstInstall(instance: Application): Boolean {
    val packageManager = instance.packageManager
    val packageName = instance.packageName
    val packageInfo = packageManager.getPackageInfo(packageName, 0)
    val firstInstallTime = packageInfo.firstInstallTime
    val updatedAt = packageInfo.lastUpdateTime
    // Install and last-update times are equal only until the app is first updated, so an updated
    // install returns false.
    return firstInstallTime == updatedAt
}

/**
 * Moves currentAlpha one step toward targetAlpha by the gap divided by value, but only while the
 * larger-to-smaller ratio exceeds threshold. For example, current 0.5, target 1, threshold 1.1 and
 * value 4 give a ratio of 2 and return 0.625.
 */
fun softTransition(currentAlpha: Float, targetAlpha: Float, threshold: Float, value: Float): Float {
    var current = currentAlpha
    // A zero divisor returns the current alpha unchanged.
    if (value == 0f) return current
    if (targetAlpha > current) {
        val r = targetAlpha / current
        if (r > threshold) {
            current += (max(current, targetAlpha) - min(current, targetAlpha)) / value
        }
    } else if (current > targetAlpha) {
        val r = current / targetAlpha
        if (r > threshold) {
            current -= (max(current, targetAlpha) - min(current, targetAlpha)) / value
        }
    }
    return current
}
