/*
 * Draws the numeric passcode screen and drives it in three modes: setting a new four-digit code in
 * two rounds, unlocking against the stored code, and viewing the stored code. Key presses from the
 * on-screen keyboard feed setPassword, which rebuilds the typed text through getCurrentString and
 * then acts on the mode flags isShowUnlockLayout, isFirstTimeEnterPwd and isLookPinPwd. The
 * confirm button advances from the first entry to the second entry, or hands the result to
 * OnPinSetPwdLayoutListener. Callers pick a mode by calling showPinPwd or showPinPwdUnlockLayout
 * on a view that has already been inflated by init.
 */
package notes.easy.android.mynotes.view.setpw

import android.animation.Animator
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.KeyboardUtils
import notes.easy.android.mynotes.view.KeyboardView
import notes.easy.android.mynotes.view.PasswordInputShowView
import notes.easy.android.mynotes.widget.animation.Techniques
import notes.easy.android.mynotes.widget.animation.YoYo

/**
 * Description：数字密码布局
 */
class SetPinPwdLayout : LinearLayout {

    private val TAG = SetPinPwdLayout::class.java.simpleName
    /**
     * Set once at construction from the theme setting: themeState 1 gives true, and 2 compares
     * DeviceUtils.getNightMode with 33. Any other state gives false. It is passed to every
     * setConfirmState call.
     */
    private val isDart =
        if (App.userConfig.themeState == 1) true else if (App.userConfig.themeState == 2) DeviceUtils.getNightMode(
            App.app
        ) == 33 else false

    private lateinit var view: View
    internal lateinit var pinPwdTitleTv: TextView
    internal lateinit var pinPwdTitleTv2: TextView
    private lateinit var pinPwdNumTv: TextView
    private lateinit var pinPwdHintTv: TextView
    private lateinit var pinPwdInputView: PasswordInputShowView
    private lateinit var pinPwdErrorTv: TextView
    internal lateinit var pinPwdFingerprintImg: ImageView
    private lateinit var pwdKeyboard: KeyboardView
    private lateinit var pinPwdConfirm: TextView
    private lateinit var pinPwdSetImg: ImageView
    private lateinit var pinPwdForgetTv: TextView
    private lateinit var changeToPatternPwdTv: TextView

    /**
     * Exposed both as a public Java field and through the setter below. Every callback site checks
     * it for null first, so the layout works without a listener.
     */
    @JvmField
    var onPinSetPwdLayoutListener: OnPinSetPwdLayoutListener? = null

    fun setOnPinSetPwdLayoutListener(listener: OnPinSetPwdLayoutListener?) {
        onPinSetPwdLayoutListener = listener
    }
    /**
     * Assigned only in showPinPwdUnlockLayout. The fingerprint tap handler dereferences it with
     * !!, so that method must run before the icon is tapped.
     */
    internal var mActivity: Activity? = null

    private val mContext: Context
    private val userConfig: UserConfig
    /**
     * Digits typed in the current round. It is cleared between rounds, after a wrong unlock code
     * and after a mismatch.
     */
    private var mInputText: String
    /**
     * Code from the first round. It stays fixed during the second round, which compares against
     * it.
     */
    private var pwdString: String
    private var isShowUnlockLayout: Boolean = false // 当前是否显示解锁密码界面
    private var isShowTitleAnimation: Boolean  // 当前画面是否可执行title动画
    private var isFirstTimeEnterPwd: Boolean // 当前是否是第一次输入密码
    private var isLookPinPwd: Boolean = false // 当前是否是查看密码的模式

    constructor(context: Context) : super(context) {
        mContext = getContext()
        userConfig = UserConfig.newInstance(mContext)
        mInputText = ""
        pwdString = ""
        isShowTitleAnimation = true
        isFirstTimeEnterPwd = true
    }

    /**
     * Only this constructor calls init, so the child views and lateinit fields exist only for
     * instances built with attributes, such as from XML. The fields are assigned first because
     * init reads mContext.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = getContext()
        userConfig = UserConfig.newInstance(mContext)
        mInputText = ""
        pwdString = ""
        isShowTitleAnimation = true
        isFirstTimeEnterPwd = true
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = getContext()
        userConfig = UserConfig.newInstance(mContext)
        mInputText = ""
        pwdString = ""
        isShowTitleAnimation = true
        isFirstTimeEnterPwd = true
    }

    private fun init(context: Context) {
        // Inflates into this layout and starts hidden. The show methods make it visible.
        view = View.inflate(context, R.layout.dn, this)
        view.visibility = View.GONE

        initView(view)
        initViewClick(view)
    }

    private fun initView(view: View) {
        pinPwdFingerprintImg = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pin_pwd_fingerprint_img)
        pinPwdSetImg = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pin_pwd_set_img)
        pinPwdTitleTv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pin_pwd_title_tv)
        pinPwdTitleTv2 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pin_pwd_title_tv2)
        pinPwdNumTv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pin_pwd_num_tv)
        // Step indicator for the first entry. The confirm handler changes it to "2/3".
        pinPwdNumTv.text = "1/3"
        pinPwdHintTv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pin_pwd_hint_tv)
        pinPwdInputView = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pin_pwd_input_view)
        pinPwdInputView.initStates()
        pinPwdErrorTv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pin_pwd_error_tv)
        pinPwdForgetTv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pin_pwd_forget_tv)
        pinPwdConfirm = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pin_pwd_confirm)
        setConfirmState(mContext, isDart, pinPwdConfirm, false) // 默认下一步按钮是置灰的
        changeToPatternPwdTv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.change_to_pattern_pwd_tv)

        pwdKeyboard = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pwd_keyboard)
    }

    private fun initViewClick(view: View) {
        // A successful fingerprint match skips the code check and reports through
        // verifiedPinPwdSuccess.
        pinPwdFingerprintImg.setOnClickListener {
            // 点击指纹按钮的操作
            startFingerprintAuth(
                mActivity!!,
                pinPwdFingerprintImg,
                object : OnVerifyFingerprintListener {
                    override fun onVerifyFingerprintSuccess() {
                        if (onPinSetPwdLayoutListener != null) {
                            onPinSetPwdLayoutListener!!.verifiedPinPwdSuccess()
                        }
                    }
                })
        }

        pwdKeyboard.setInputListener(object : KeyboardView.InputListener {
            // Each key press first clears any error state left by a wrong code or a mismatch, then
            // processes the key.
            override fun onItemClick(str: String?) {
                // 恢复错误状态下的变量赋值
                pinPwdInputView.setLineState(false)
                pinPwdErrorTv.visibility = View.INVISIBLE

                setPassword(str)
            }
        })

        // Look mode takes priority and returns early. Otherwise the button either finishes the
        // first round or submits the confirmed code.
        pinPwdConfirm.setOnClickListener {
            if (isLookPinPwd) {
                // 只是查看密码
                if (onPinSetPwdLayoutListener != null) {
                    onPinSetPwdLayoutListener!!.onConfirmClick(pwdString, true)
                }
                return@setOnClickListener
            }

            // Moving to round two clears the typed digits and the dots but keeps pwdString for
            // comparison. The title animation runs at most once because isShowTitleAnimation is
            // turned off here.
            if (isFirstTimeEnterPwd) {
                // 第一次输入完密码
                isFirstTimeEnterPwd = false
                mInputText = ""
                pinPwdInputView.initStates()
                setConfirmState(mContext, isDart, pinPwdConfirm, false) // 置灰下一步按钮
                if (isShowTitleAnimation) {
                    isShowTitleAnimation = false
                    titleAnimation()
                }
                pinPwdNumTv.text = "2/3"
                changeToPatternPwdTv.visibility = View.INVISIBLE // 切换到图案密码按钮隐藏

                FirebaseReportUtils.getInstance().reportNew("lock_first_set_show2")
                FirebaseReportUtils.getInstance().reportNew("lock_first_set_password_show1")
            } else {
                // 确认密码
                if (onPinSetPwdLayoutListener != null) {
                    // Only reachable once the button was enabled, which setPassword does only when
                    // the second entry equals pwdString.
                    onPinSetPwdLayoutListener!!.onConfirmClick(pwdString, false)
                }
                FirebaseReportUtils.getInstance().reportNew("lock_first_set_password_show2")
            }
        }

        // Forget and switch-to-pattern only report analytics and delegate to the listener.
        pinPwdForgetTv.setOnClickListener {
            FirebaseReportUtils.getInstance().reportNew("lock_passcode_forget")
            FirebaseReportUtils.getInstance().reportNew("lock_passcode_forget_password")

            if (onPinSetPwdLayoutListener != null) {
                onPinSetPwdLayoutListener!!.onForgotPwdClick()
            }
        }

        changeToPatternPwdTv.setOnClickListener {
            if (onPinSetPwdLayoutListener != null) {
                onPinSetPwdLayoutListener!!.onChangeToPatternPwdClick()
            }
            FirebaseReportUtils.getInstance().reportNew("lock_set_pattern_click")
        }
    }

    /**
     * Gets its result by merging the key into mInputText through getCurrentString, then branching
     * on the mode. Set-up mode covers the first and second rounds, and unlock mode checks against
     * userConfig.pwdCode. The confirm button is enabled only at exactly four digits.
     */
    private fun setPassword(str: String?) {
        // 获取当前以输入的字符串
        mInputText = getCurrentString(pinPwdInputView, str, mInputText)

        if (!isShowUnlockLayout) {
            if (isFirstTimeEnterPwd) {
                // 第一次输入密码界面
                pwdString = mInputText
                // First round: pwdString mirrors the input on every key. For example, typing
                // 1,2,3,4 enables confirm, and deleting back to 1,2,3 disables it again.
                if (pwdString.length == 4) {
                    setConfirmState(mContext, isDart, pinPwdConfirm, true) // 设置下一步按钮可点击
                } else if (mInputText.isEmpty()) {
                    setConfirmState(mContext, isDart, pinPwdConfirm, false)
                    pinPwdInputView.initStates()
                } else {
                    setConfirmState(mContext, isDart, pinPwdConfirm, false)
                }
            } else {
                // Second round: with pwdString "1234", entering "1234" enables confirm. Entering
                // "1235" leaves confirm disabled, because the third key disabled it, and schedules
                // the error reset.
                if (mInputText.length == 4) {
                    if (TextUtils.equals(pwdString, mInputText)) {
                        // 两次密码一致，可进行确定
                        setConfirmState(mContext, isDart, pinPwdConfirm, true) // 设置下一步按钮可点击
                    } else {
                        // 两次密码不一致，显示错误提示
                        pinPwdInputView.postDelayed({
                            // Runs 500 ms after the fourth digit so the last dot is seen before
                            // the dots reset and the error line and text appear. mInputText is
                            // cleared only here, at the end of the delay.
                            pinPwdInputView.initStates()
                            pinPwdInputView.setLineState(true)
                            pinPwdErrorTv.visibility = View.VISIBLE
                            mInputText = ""
                        }, 500L)
                    }
                } else if (mInputText.isEmpty()) {
                    setConfirmState(mContext, isDart, pinPwdConfirm, false)
                    pinPwdInputView.initStates()
                } else {
                    setConfirmState(mContext, isDart, pinPwdConfirm, false)
                }
            }
        } else {
            // Unlock mode compares the four typed digits with the stored code. A mismatch marks
            // the dots as errors and clears the input, so the next key starts a fresh attempt.
            if (mInputText.length == 4) {
                // 密码输入完成
                if (TextUtils.equals(userConfig.pwdCode, mInputText)) {
                    if (onPinSetPwdLayoutListener != null) {
                        onPinSetPwdLayoutListener!!.unlockSucceed(true)
                    }
                    // 隐藏键盘
                    KeyboardUtils.hideKeyboard(view)

                    FirebaseReportUtils.getInstance().reportNew("lock_passcode_pass")
                } else {
                    // The error state persists until the next key press, when the keyboard
                    // listener clears it.
                    pinPwdInputView.setStateError()
                    pinPwdErrorTv.visibility = View.VISIBLE
                    mInputText = ""

                    FirebaseReportUtils.getInstance().reportNew("lock_passcode_fail")
                }
            } else if (mInputText.isEmpty()) {
                pinPwdInputView.initStates()
            }
        }

    }

    // 转场动画：以下代码为标题动画
    private fun titleAnimation() {
        // Fades the first title out to the left over 500 ms. The listener then shows the second
        // title and fades it in from the right.
        val compose = YoYo.with(Techniques.FadeOutLeft)
            .duration(500L)
            .withListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // 淡出结束后切换到第二个标题
                    pinPwdTitleTv.post {
                        // Posted to the view's queue from onAnimationEnd. The second title is made
                        // visible before its entry animation starts, and the first title is
                        // removed afterwards.
                        pinPwdTitleTv2.visibility = View.VISIBLE
                        titleAnimationRightCome()
                        pinPwdTitleTv.visibility = View.GONE
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                    pinPwdTitleTv.visibility = View.VISIBLE
                }
            })
        compose.playOn(pinPwdTitleTv)
    }

    /**
     * The fade-in has no end action. Its listener methods are all empty.
     */
    internal fun titleAnimationRightCome() {
        val compose = YoYo.with(Techniques.FadeInRight)
            .duration(500L)
            .withListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }
            })
        compose.playOn(pinPwdTitleTv2)
    }

    /**
     * Description: 显示数字密码界面（查看密码）
     */
    fun showPinPwd() {
        // 显示密码界面
        view.visibility = View.VISIBLE
        // Look mode makes the confirm handler report pwdString with true instead of stepping
        // through the set-up rounds. The keyboard is made invisible, so no digits can be typed.
        isLookPinPwd = true

        // 调整界面显示
        pinPwdSetImg.background = ResourcesCompat.getDrawable(resources, R.drawable.a89, null)
        pinPwdTitleTv.setText(R.string.a55)
        pinPwdConfirm.setText(R.string.lh)
        pinPwdConfirm.visibility = View.VISIBLE
        pwdKeyboard.visibility = View.INVISIBLE
        pinPwdNumTv.visibility = View.GONE
        pinPwdHintTv.visibility = View.GONE
        pinPwdErrorTv.visibility = View.GONE
        pinPwdForgetTv.visibility = View.GONE
        pinPwdFingerprintImg.visibility = View.GONE
        changeToPatternPwdTv.visibility = View.GONE

        // 把密码显示在密码图标上
        pinPwdInputView.initStates()
        // Each character of the stored code is pushed into the input view one by one. A null code
        // leaves the dots empty after initStates.
        val pwdCode = userConfig.pwdCode
        if (pwdCode != null) {
            val length = pwdCode.length
            for (it in 0 until length) {
                val key = pwdCode[it]
                pinPwdInputView.showPassword("$key")
            }
        }

        // 设置下一步点击状态
        setConfirmState(mContext, isDart, pinPwdConfirm, true)
    }

    /**
     * Sets unlock mode, which makes setPassword check keys against userConfig.pwdCode. Fingerprint
     * authentication starts right away with the given activity, which is also kept for later taps
     * on the fingerprint icon.
     */
    fun showPinPwdUnlockLayout(activity: Activity) {
        mActivity = activity

        // 显示解锁界面
        view.visibility = View.VISIBLE
        // Never reset to false in this class, so the layout stays in unlock mode once it is shown
        // this way.
        isShowUnlockLayout = true

        // 调整界面显示
        pinPwdSetImg.background = ResourcesCompat.getDrawable(resources, R.drawable.a8z, null)
        pinPwdTitleTv.setText(R.string.a2s)
        pinPwdForgetTv.visibility = View.VISIBLE
        pinPwdConfirm.visibility = View.GONE
        pinPwdHintTv.visibility = View.GONE
        pinPwdNumTv.visibility = View.GONE
        changeToPatternPwdTv.visibility = View.GONE

        // 开始指纹验证
        startFingerprintAuth(
            activity,
            pinPwdFingerprintImg,
            object : OnVerifyFingerprintListener {
                override fun onVerifyFingerprintSuccess() {
                    if (onPinSetPwdLayoutListener != null) {
                        onPinSetPwdLayoutListener!!.verifiedPinPwdSuccess()
                    }
                }
            })

        FirebaseReportUtils.getInstance().reportNew("lock_passcode_show")
        FirebaseReportUtils.getInstance().reportNew("lock_passcode_show_password")
    }

    /**
     * unlockSucceed comes from a correct typed code and verifiedPinPwdSuccess from a fingerprint
     * match. onConfirmClick carries pwdString and whether look mode was active.
     */
    interface OnPinSetPwdLayoutListener {
        fun unlockSucceed(b: Boolean)
        fun verifiedPinPwdSuccess()
        fun onConfirmClick(pwdString: String, isLookPinPwd: Boolean)
        fun onForgotPwdClick()
        fun onChangeToPatternPwdClick()
    }
}
