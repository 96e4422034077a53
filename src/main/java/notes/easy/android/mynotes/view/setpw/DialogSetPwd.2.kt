package notes.easy.android.mynotes.view.setpw

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.hailong.biometricprompt.fingerprint.FingerprintCallback
import com.hailong.biometricprompt.fingerprint.FingerprintVerifyManager

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.utils.FingerprintUtils
import notes.easy.android.mynotes.view.PasswordInputShowView

fun getCurrentString(
    pinPwdInputView: PasswordInputShowView,
    input: String?,
    password: String
): String {
    if (input != null) {
        // Digits are appended only while fewer than four are held, so a fifth press is ignored and
        // "1234" comes back unchanged.
        if (password.length < 4) {
            // The view is updated only when the returned string changes, so the dots match the
            // digits.
            pinPwdInputView.setPassword(input)
            return password.plus(input)
        }
    } else {
        // A null input means delete: "123" becomes "12", and nothing happens on an empty string.
        if (password.isNotEmpty()) {
            pinPwdInputView.deletePressed()
            return password.substring(0, password.length - 1)
        }
    }
    return password
}

/**
 * 确定按钮 状态设置
 * @param confirm 是否可点击
 */
fun setConfirmState(
    context: Context,
    singleIsFirstCreate: Boolean,
    textView: TextView,
    confirm: Boolean
) {
    if (confirm) {
        textView.setBackgroundResource(R.drawable.rl)
        textView.isClickable = true
        textView.setTextColor(kotlin.run {
            ContextCompat.getColor(
                context,
                R.color.rw
            )
        })
    } else {
        textView.setBackgroundResource(R.drawable.rp)
        textView.isClickable = false
        // The dimmed text colour is used only on first creation. Otherwise a disabled button keeps
        // the enabled colour and only its background and clickability change.
        if (singleIsFirstCreate) {
            textView.setTextColor(kotlin.run {
                ContextCompat.getColor(
                    context,
                    R.color.s4
                )
            })
        } else {
            textView.setTextColor(kotlin.run {
                ContextCompat.getColor(
                    context,
                    R.color.rw
                )
            })
        }
    }
}

fun clearAppLockPwd() {
    // This clears both the PIN and the pattern lock.
    App.userConfig.pinpwdSetOk = false
    App.userConfig.pwdCode = ""
    App.userConfig.patternPwdSetOk = false
    App.userConfig.patternPassword = ""
}

fun comparePatter(
    firstDrawPatterList: List<Int>,
    secondDrawPatterList: List<Int>
): Boolean {
    // Patterns match only with the same points in the same order.
    return firstDrawPatterList.size == secondDrawPatterList.size
            && firstDrawPatterList == secondDrawPatterList
}

/**
 * 开始指纹或面部识别认证
 */
fun startFingerprintAuth(
    activity: Activity,
    view: View,
    onVerifyFingerprintListener: OnVerifyFingerprintListener
) {
    if (isTurnOnFingerprintSwitch()) {
        view.visibility = View.VISIBLE
        FingerprintVerifyManager.Builder(activity)
            .callback(object : FingerprintCallback {
                // Only success reaches the listener. Failure, cancel, hardware and enrolment
                // errors are just logged.
                override fun onSucceeded() {
                    // 指纹识别成功
                    onVerifyFingerprintListener.onVerifyFingerprintSuccess()
                }

                override fun onFailed() {
                    Log.e("startFingerprintAuth", "指纹识别失败： ")
                }

                override fun onUsepwd() {
                    Log.e("startFingerprintAuth", "onUsepwd: ")
                }

                override fun onCancel() {
                    Log.e("startFingerprintAuth", "onCancel: ")
                }

                override fun onHwUnavailable() {
                    Log.e("startFingerprintAuth", "指纹硬件不可用： ")
                }

                override fun onNoneEnrolled() {
                    Log.e("startFingerprintAuth", "指纹未注册： ")
                }
            })
            .build()
    } else {
        // The view is hidden unless the user switch is on and the hardware is detected.
        view.visibility = View.GONE
    }
}

/**
 * 是否开启默认指纹开关 true:是 false：否
 */
fun isTurnOnFingerprintSwitch(): Boolean =
    App.userConfig.isEnableFingerprintSwitch
            && FingerprintUtils.isHardwareDetected()

@JvmName("setConfirmStateOf")
fun Context.setConfirmState(singleIsFirstCreate: Boolean, textView: TextView, confirm: Boolean) =
    setConfirmState(this, singleIsFirstCreate, textView, confirm)

@JvmName("startFingerprintAuthOf")
fun Activity.startFingerprintAuth(view: View, callback: OnVerifyFingerprintListener) =
    startFingerprintAuth(this, view, callback)
