/*
 * Shows a four-digit PIN screen with a fingerprint shortcut and tells a listener when the user
 * passes or taps the forgot-password text. The layout starts hidden; showVerifyPinPwdLayout stores
 * the activity and category flag, reveals it and starts fingerprint auth at once. Keyboard taps go
 * through setPassword, which builds the typed digits in mInputText and checks them against the
 * stored code at four characters. Both success paths pass the category flag to
 * verifiedPinPwdSuccess.
 */
package notes.easy.android.mynotes.view.setpw

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.view.KeyboardView
import notes.easy.android.mynotes.view.PasswordInputShowView

class VerifyPinPwdLayout : LinearLayout {

    private val TAG = VerifyPinPwdLayout::class.java.simpleName
    private lateinit var mContext: Context
    private lateinit var view: View
    /**
     * Digits typed so far. setPassword rebuilds it on every key and resets it to empty after a
     * wrong PIN.
     */
    private var mInputText = ""

    /**
     * Set by showVerifyPinPwdLayout. The fingerprint icon's click handler force-unwraps it, so
     * that method must run before the icon is tapped.
     */
    var mActivity: Activity? = null

    /**
     * Passed back unchanged to verifiedPinPwdSuccess so the listener can tell which lock was
     * opened.
     */
    var isCategoryVerifyPinPwd = false

    private lateinit var change_pin_pwd_input_view: PasswordInputShowView
    private lateinit var change_pin_pwd_keyboard: KeyboardView
    private lateinit var change_pin_pwd_error_tv: TextView
    lateinit var change_pin_pwd_fingerprint_img: ImageView
    private lateinit var change_pwd_title_tv: TextView
    private lateinit var change_pin_pwd_forget_pwd_tv: TextView

    constructor(context: Context) : super(context) {
        mContext = getContext()
        mInputText = ""
    }

    /**
     * Of the three constructors, only this one calls init, which inflates the layout and binds the
     * child views that the other methods use.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = getContext()
        mInputText = ""

        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        mContext = getContext()
        mInputText = ""
    }

    private fun init(context: Context) {
        // The inflated content stays GONE until showVerifyPinPwdLayout makes it visible.
        view = View.inflate(context, R.layout.dx, this)
        view.visibility = GONE
        initView(view)
        initViewClick(view)
    }

    private fun initView(view: View) {
        change_pin_pwd_fingerprint_img = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.change_pin_pwd_fingerprint_img)
        change_pwd_title_tv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.change_pwd_title_tv)
        change_pin_pwd_error_tv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.change_pin_pwd_error_tv)
        change_pin_pwd_forget_pwd_tv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.change_pin_pwd_forget_pwd_tv)
        change_pin_pwd_input_view = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.change_pin_pwd_input_view)
        change_pin_pwd_keyboard = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.change_pin_pwd_keyboard)
    }

    private fun initViewClick(view: View) {
        change_pin_pwd_fingerprint_img.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                // Tapping the icon restarts fingerprint auth by hand, using the activity saved
                // when the layout was shown.
                startFingerprintAuth(mActivity!!, change_pin_pwd_fingerprint_img, object : OnVerifyFingerprintListener {
                    override fun onVerifyFingerprintSuccess() {
                        onVerifyPinPwdListener?.verifiedPinPwdSuccess(isCategoryVerifyPinPwd)
                    }
                })
            }
        })

        change_pin_pwd_keyboard.setInputListener(object : KeyboardView.InputListener {
            override fun onItemClick(text: String?) {
                // Any key press clears the error text and line state from a previous wrong attempt
                // before the key is applied.
                change_pin_pwd_error_tv.visibility = INVISIBLE
                change_pin_pwd_input_view.setLineState(false)
                setPassword(text)
            }
        })

        change_pin_pwd_forget_pwd_tv.setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                onVerifyPinPwdListener?.onForgetPwdClick()
            }
        })
    }

    private fun setPassword(text: String?) {
        // getCurrentString works out the new text from the key and the previous text, for example
        // "12" plus a digit key giving "123".
        mInputText = getCurrentString(change_pin_pwd_input_view, text, mInputText)
        if (mInputText.length == 4) {
            // TextUtils.equals returns false rather than throwing when the stored code is null.
            if (TextUtils.equals(App.userConfig.pwdCode, mInputText)) {
                onVerifyPinPwdListener?.verifiedPinPwdSuccess(isCategoryVerifyPinPwd)
            } else {
                // Wrong PIN: reset the input and show the error after a short delay
                change_pin_pwd_input_view.postDelayed(object : Runnable {
                    override fun run() {
                        change_pin_pwd_input_view.initStates()
                        change_pin_pwd_input_view.setLineState(true)
                        change_pin_pwd_error_tv.visibility = VISIBLE

                        mInputText = ""
                    }
                }, 500)
            }

        } else if (mInputText.length == 0) {
            // When the text becomes empty again, the input indicators are reset to their start
            // state.
            change_pin_pwd_input_view.initStates()
        }
    }

    private var onVerifyPinPwdListener: OnVerifyPinPwdListener? = null

    /**
     * Returns this so the call can be chained with showVerifyPinPwdLayout. If no listener is set,
     * success and forgot-password events are dropped.
     */
    fun setOnVerifyPinPwdListener(verifyPinPwdListener: OnVerifyPinPwdListener): VerifyPinPwdLayout {
        this.onVerifyPinPwdListener = verifyPinPwdListener
        return this
    }

    interface OnVerifyPinPwdListener {
        fun verifiedPinPwdSuccess(isCategoryVerifyPinPwd: Boolean)
        fun onForgetPwdClick()
    }

    fun showVerifyPinPwdLayout(activity: Activity, isCategory: Boolean): VerifyPinPwdLayout {
        isCategoryVerifyPinPwd = isCategory
        // Only the category lock changes the title and logs the "lock_passcode_show" event.
        // Otherwise the title keeps its layout text.
        if (isCategoryVerifyPinPwd) {
            change_pwd_title_tv.setText(R.string.e0)
            FirebaseReportUtils.getInstance().reportNew("lock_passcode_show")
        }

        mActivity = activity
        view.visibility = VISIBLE

        // Fingerprint auth starts as soon as the layout appears. On success it reports the
        // isCategory argument of this call.
        startFingerprintAuth(activity, change_pin_pwd_fingerprint_img, object : OnVerifyFingerprintListener {
            override fun onVerifyFingerprintSuccess() {
                onVerifyPinPwdListener?.verifiedPinPwdSuccess(isCategory)
            }
        })
        return this
    }
}
