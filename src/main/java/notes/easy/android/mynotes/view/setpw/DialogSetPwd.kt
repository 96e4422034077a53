/*
 * Builds and drives a bottom-anchored dialog that sets up, verifies or unlocks an app lock using
 * either a PIN or a pattern, plus helpers shared by the PIN and pattern panels. showSetPwdDialog
 * creates the Dialog and inflates the layout. initView then picks the starting panel from
 * lockState and the stored config, and initClick wires listeners that move between the setup,
 * verify and security-question panels. Each finished flow dismisses the dialog and reports through
 * OnUnlockStateInterface. State is shared through App.userConfig: pinpwdSetOk, pwdCode,
 * patternPwdSetOk, patternPassword and enableFingerprintSwitch.
 */
package notes.easy.android.mynotes.view.setpw

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.ScrollView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import com.hailong.biometricprompt.fingerprint.FingerprintCallback
import com.hailong.biometricprompt.fingerprint.FingerprintVerifyManager
import easynotes.notes.notepad.notebook.privatenotes.note.R
import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.utils.FingerprintUtils
import notes.easy.android.mynotes.utils.KeyboardUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.PasswordInputShowView
import org.apache.commons.lang3.StringUtils

/**
 * The lateinit panel references are assigned only in initView, so nothing may touch them before
 * showSetPwdDialog runs. lockState selects the first panel shown, and onUnlockStateInterface
 * receives every outcome.
 */
class DialogSetPwd(private val activity: Activity, private val lockState: Int, val onUnlockStateInterface: OnUnlockStateInterface) {
    private lateinit var contentView: View
    private lateinit var dialogSetPwdCloseImg : CardView
    private lateinit var setPinPwdLayout : SetPinPwdLayout
    /**
     * Despite its name, this holds the PIN verification panel that verifyPassword shows.
     */
    private lateinit var changePinPwdLayout : VerifyPinPwdLayout
    private lateinit var setPatternPwdLayout : SetPatternPwdLayout
    private lateinit var verifyPatternPwdLayout: VerifyPatternPwdLayout
    private lateinit var questionLayout : QuestionLayout

    private lateinit var dialogView : Dialog

    /**
     * Must run after initView, because it attaches listeners to the panels that initView looked
     * up. Both setup panels hand off to questionLayout when a first entry is not yet finished, and
     * questionLayout's confirm ends the whole setup flow.
     */
    private fun initClick() {
        dialogSetPwdCloseImg.setOnClickListener {
            // The keyboard is hidden through the close view before dismissing, so a keyboard
            // opened for PIN entry does not outlive the dialog.
            KeyboardUtils.hideKeyboard(dialogSetPwdCloseImg)
            dialogView.dismiss()
        }

        setPinPwdLayout.setOnPinSetPwdLayoutListener(object : SetPinPwdLayout.OnPinSetPwdLayoutListener {
            override fun onConfirmClick(pwdString: String, isFinished: Boolean) {
                // When isFinished is true the dialog closes with no callback. Otherwise the
                // entered PIN travels to the question panel, which is shown in its place.
                if( isFinished )    dialogView.dismiss()
                else {
                    setPinPwdLayout.visibility = View.GONE
                    questionLayout.isSetPinPwd(true).setPwdString(pwdString).showQuestionLayout()
                }
            }

            override fun onChangeToPatternPwdClick() {
                setPinPwdLayout.visibility = View.GONE
                setPatternPwdLayout.visibility = View.VISIBLE
            }

            override fun onForgotPwdClick() {
                setPinPwdLayout.visibility = View.GONE
                // The PIN paths open the question input with 0, while the pattern paths pass 1.
                questionLayout.showInputQuestionLayout(0)
            }

            override fun unlockSucceed(isSetSucceed: Boolean) {
                onUnlockStateInterface.unlockSucceed(isSetSucceed)
                dialogView.dismiss()
            }

            override fun verifiedPinPwdSuccess() {
                onUnlockStateInterface.unlockSucceed(true)
                dialogView.dismiss()
            }
        })

        setPatternPwdLayout.setSetPatternPwdListener(object : SetPatternPwdLayout.SetPatternPwdListener {
            override fun onChangeToPinPwdClick() {
                setPatternPwdLayout.visibility = View.GONE
                setPinPwdLayout.visibility = View.VISIBLE
            }

            override fun onConfirmClick(patternDrawn: List<Int>?, isFinished: Boolean) {
                if (isFinished)
                    dialogView.dismiss()
                else {
                    setPatternPwdLayout.visibility = View.GONE
                    // The first drawn pattern may be null here and is passed to the question panel
                    // unchanged.
                    questionLayout.isSetPatternPwd(true).setFirstTimePatternDrawn(patternDrawn).showQuestionLayout()
                }
            }

            override fun onForgotPwdClick() {
                setPatternPwdLayout.visibility = View.GONE
                questionLayout.showInputQuestionLayout(1)
            }

            override fun verifiedPinPwdSuccess() {
                onUnlockStateInterface.unlockSucceed(true)
                dialogView.dismiss()
            }
        })

        questionLayout.setOnQuestionLayoutListener(object : QuestionLayout.OnQuestionLayoutListener {
            override fun showPinPwd() {
                questionLayout.visibility = View.GONE
                setPinPwdLayout.showPinPwd()
            }

            override fun showPatternPwd() {
                questionLayout.visibility = View.GONE
                setPatternPwdLayout.showPatternPwd()
            }

            // This is the last step of setting a password: the dialog closes first, then
            // setPwdSucceed is reported.
            override fun onConfirmClick() {
                dialogView.dismiss()
                onUnlockStateInterface.setPwdSucceed()

                // The switch is turned on only when a sensor is detected.
                // isTurnOnFingerprintSwitch also checks the hardware, so fingerprint stays off on
                // devices without one.
                if (FingerprintUtils.isHardwareDetected()) {
                    App.userConfig.enableFingerprintSwitch = true
                }
            }
        })
    }

    private fun initView(contentView: View) {
        dialogSetPwdCloseImg = contentView.findViewById(R.id.dialog_set_pwd_close_img)
        setPinPwdLayout = contentView.findViewById(R.id.pinSetPwdLayout)
        setPatternPwdLayout = contentView.findViewById(R.id.setPatternPwdLayout)
        changePinPwdLayout = contentView.findViewById(R.id.changePinPwdLayout)
        verifyPatternPwdLayout = contentView.findViewById(R.id.verifyPatternPwdLayout)
        questionLayout = contentView.findViewById(R.id.questionLayout)

        // Values 10 and 2 verify without cancel, 9 verifies with cancel, 1 opens setup, and 4
        // opens unlock. Any other value leaves the panels as the layout declares them.
        when(lockState) {
            10-> verifyPassword(false)
            9-> verifyPassword(true)
            1-> {
                // With neither password set, pattern setup is the default. If a PIN is set, PIN
                // setup wins even when a pattern is also set.
                if (!App.userConfig.pinpwdSetOk && !App.userConfig.patternPwdSetOk) {
                    setPatternPwdLayout.visibility = View.VISIBLE
                }else if (App.userConfig.pinpwdSetOk) {
                    FirebaseReportUtils.getInstance().reportNew("lock_first_set_show1")
                    setPinPwdLayout.visibility = View.VISIBLE
                }else if (App.userConfig.patternPwdSetOk) {
                    setPatternPwdLayout.visibility = View.VISIBLE
                }
            }

            2-> {
                verifyPassword(false)
            }
            4-> {
                // The first arm wins when both codes are stored, so the pattern takes precedence.
                // With neither code stored, no arm matches and no panel is shown.
                when{
                    StringUtils.isNotEmpty(App.userConfig.pwdCode) and StringUtils.isNotEmpty(App.userConfig.patternPassword) ->{
                        setPatternPwdLayout.showPatternUnLockLayout(activity)
                    }
                    StringUtils.isNotEmpty(App.userConfig.pwdCode) ->{
                        setPinPwdLayout.showPinPwdUnlockLayout(activity)
                    }
                    StringUtils.isNotEmpty(App.userConfig.patternPassword) ->{
                        setPatternPwdLayout.showPatternUnLockLayout(activity)
                    }
                }
            }
        }
    }

    /**
     * Pattern is checked before PIN, so when both flags are true only the pattern verifier
     * appears. When neither is true, nothing is shown. isCancelable is passed straight to the
     * chosen panel.
     */
    private fun verifyPassword(isCancelable : Boolean) {
        if (App.userConfig.patternPwdSetOk) {
            verifyPatternPwdLayout.showVerifyPatternPwdLayout(activity,isCancelable)
                .setOnVerifyPatternPwdListener(object : VerifyPatternPwdLayout.OnVerifyPatternPwdListener {
                    override fun verifiedPatternPwdSuccess(isSetSucceed: Boolean) {
                        // Three outcomes are possible. isSetSucceed true reports setPwdSucceed.
                        // Otherwise lockState 10 reports unlockSucceed(true). Any other state,
                        // such as 2 or 9, moves on to pattern setup.
                        if (isSetSucceed) {
                            dialogView.dismiss()
                            onUnlockStateInterface.setPwdSucceed()
                        } else if (lockState == 10) {
                            dialogView.dismiss()
                            onUnlockStateInterface.unlockSucceed(true)
                        } else {
                            verifyPatternPwdLayout.visibility = View.GONE
                            setPatternPwdLayout.visibility = View.VISIBLE
                        }
                    }

                    override fun onForgetPwdClick() {
                        verifyPatternPwdLayout.visibility = View.GONE
                        questionLayout.showInputQuestionLayout(1)
                    }
                })
        } else if (App.userConfig.pinpwdSetOk) {
            changePinPwdLayout.showVerifyPinPwdLayout(activity,isCancelable)
                .setOnVerifyPinPwdListener(object : VerifyPinPwdLayout.OnVerifyPinPwdListener {
                    override fun verifiedPinPwdSuccess(isSetSucceed: Boolean) {
                        if (isSetSucceed) {
                            dialogView.dismiss()
                            onUnlockStateInterface.setPwdSucceed()
                        } else if (lockState == 10) {
                            dialogView.dismiss()
                            onUnlockStateInterface.unlockSucceed(true)
                        } else {
                            // After a PIN check, the next step is the PIN setup panel.
                            changePinPwdLayout.visibility = View.GONE
                            setPinPwdLayout.visibility = View.VISIBLE
                        }
                    }

                    // Mirrors the pattern branch but opens the question input with 0.
                    override fun onForgetPwdClick() {
                        changePinPwdLayout.visibility = View.GONE
                        questionLayout.showInputQuestionLayout(0)
                    }

                })
        }
    }

    /**
     * The isInitialized guard lets callers dismiss before showSetPwdDialog without hitting an
     * uninitialized-property exception. It returns this so calls can be chained.
     */
    fun dismiss() : DialogSetPwd {
        if(this::dialogView.isInitialized)   dialogView.dismiss()
        return this
    }

    /**
     * The order matters. dialogView must exist before initClick's listeners can dismiss it, and
     * initView must run before initClick.
     */
    fun showSetPwdDialog() : DialogSetPwd {
        dialogView = Dialog(activity, easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.fg)

        contentView = View.inflate(activity, R.layout.dialog_set_password, null) as ScrollView

        initView(contentView)
        initClick()
        dialogView.setContentView(contentView)
        // The dialog cannot be cancelled, so back and outside taps are ignored. Only the close
        // image or a completed flow closes it.
        dialogView.setCancelable(false)
        val window = dialogView.window
        window?.setGravity(Gravity.BOTTOM)
        var wl: WindowManager.LayoutParams? = window?.attributes
        wl?.x = 0
        wl?.y = 0
        // Width starts at the full screen width, for example 1080 px on a 1080-px portrait phone.
        // In landscape or on a tablet it is capped at dpToPx(400).
        wl?.width = activity.resources.displayMetrics.widthPixels
        if (ScreenUtils.isScreenOriatationLandscap(activity) || ScreenUtils.isPad(activity)) {
            wl?.width = ScreenUtils.dpToPx(400)
        }
        contentView.measure(0, 0)
        wl?.alpha = 9.0f
        window?.attributes = wl
        dialogView.show()

        return this
    }

    /**
     * unlockSucceed receives true from verification paths, while the PIN setup panel forwards its
     * own flag. setPwdSucceed follows the question panel's confirm, or a verify that reports
     * isSetSucceed.
     */
    interface OnUnlockStateInterface {
        fun unlockSucceed(isSetSucceed : Boolean)
        fun setPwdSucceed()
    }

    private val TAG : String = DialogSetPwd::class.java.simpleName


}

/**
 * A non-null input appends one digit, and null means delete. The view is updated in the same step
 * so the display matches the returned buffer. For example, "123" plus "4" gives "1234". "1234"
 * plus "5" stays "1234" with the view untouched. Null on "" returns "". The caller must keep the
 * returned string.
 */
fun getCurrentString(
    pinPwdInputView: PasswordInputShowView,
    input: String?,
    password: String
): String {
    if (input != null) {
        if (password.length < 4) {
            pinPwdInputView.setPassword(input)
            return password.plus(input)
        }
    } else {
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
    // The enabled state gets one background, becomes clickable and uses color rw. The disabled
    // state gets another background and is not clickable. Its text color is s4 on first creation
    // and rw otherwise.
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

/**
 * Resets both flags and both stored codes. Afterwards verifyPassword shows nothing, lockState 1
 * falls back to pattern setup, and lockState 4 matches no arm. The fingerprint switch is left as
 * it was.
 */
fun clearAppLockPwd() {
    App.userConfig.pinpwdSetOk = false
    App.userConfig.pwdCode = ""
    App.userConfig.patternPwdSetOk = false
    App.userConfig.patternPassword = ""
}

fun comparePatter(
    firstDrawPatterList: List<Int>,
    secondDrawPatterList: List<Int>
): Boolean {
    // List equality compares elements in order, so [1,2,3] against [3,2,1] is false even though
    // the sizes match.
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
    // The view is shown only when the fingerprint switch is on and hardware is detected. Only
    // success reaches the listener; failure, cancel, fallback, missing hardware and no enrolment
    // are only logged, so the password panel remains the way in.
    if (isTurnOnFingerprintSwitch()) {
        view.visibility = View.VISIBLE
        FingerprintVerifyManager.Builder(activity)
            .callback(object : FingerprintCallback {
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
        view.visibility = View.GONE
    }
}

/**
 * 是否开启默认指纹开关 true:是 false：否
 */
fun isTurnOnFingerprintSwitch(): Boolean =
    App.userConfig.isEnableFingerprintSwitch
            && FingerprintUtils.isHardwareDetected()

/**
 * Without JvmName, this extension would compile to the same static JVM signature as the top-level
 * setConfirmState(Context, Boolean, TextView, Boolean), and the two would clash.
 */
@JvmName("setConfirmStateOf")
fun Context.setConfirmState(singleIsFirstCreate: Boolean, textView: TextView, confirm: Boolean) =
    setConfirmState(this, singleIsFirstCreate, textView, confirm)

/**
 * The same JVM signature clash is avoided here with the top-level startFingerprintAuth(Activity,
 * View, OnVerifyFingerprintListener).
 */
@JvmName("startFingerprintAuthOf")
fun Activity.startFingerprintAuth(view: View, callback: OnVerifyFingerprintListener) =
    startFingerprintAuth(this, view, callback)
