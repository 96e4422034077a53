/*
 * Shows a pattern-lock check that compares a drawn pattern with the JSON list of point indexes in
 * App.userConfig.patternPassword, and also offers fingerprint verification. The caller sets a
 * listener with setOnVerifyPatternPwdListener, then calls showVerifyPatternPwdLayout. That call
 * stores the activity, makes the inflated view visible and starts fingerprint auth at once. Drawn
 * patterns arrive through LockPatternView status callbacks. A match or a fingerprint success goes
 * to verifiedPatternPwdSuccess, and a tap on the forgot-password text goes to onForgetPwdClick.
 * The verifyPatternPwd flag, set true in the constructors, stops the pattern path from reporting
 * success more than once.
 */
package notes.easy.android.mynotes.view.setpw

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import java.util.Locale

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.lock.LockPatternView
import notes.easy.android.mynotes.view.lock.PatternPoint

class VerifyPatternPwdLayout : LinearLayout {
    private val TAG = VerifyPatternPwdLayout::class.java.simpleName
    private lateinit var mContext: Context
    private lateinit var verify_pattern_pwd_title_tv: TextView
    private lateinit var verify_pattern_pwd_error_tv: TextView
    private lateinit var verify_pattern_pwd_view: LockPatternView
    private lateinit var verify_pattern_pwd_fingerprint_img: ImageView
    private lateinit var verify_pattern_pwd_forget_pwd_tv: TextView
    private lateinit var view: View

    constructor(context: Context) : super(context) {
        mContext = getContext()
        verifyPatternPwd = true
    }

    /**
     * Only this constructor calls init, which inflates the layout and binds the lateinit view
     * fields that the later methods read.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = getContext()
        verifyPatternPwd = true
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = getContext()
        verifyPatternPwd = true
    }

    /**
     * The brand is lowercased first, so "Sony" and "SONY" both match. The root stays hidden until
     * showVerifyPatternPwdLayout shows it. initView must run before initViewClick, because the
     * listeners are set on the fields it binds.
     */
    private fun init(context: Context) {
        // Sony devices get a dedicated layout
        view = if (Build.BRAND.lowercase(Locale.getDefault()).contains("sony")) {
            View.inflate(context, R.layout.dw, this)
        } else {
            View.inflate(context, R.layout.dv, this)
        }
        view.visibility = View.GONE
        initView(view)
        initViewClick(view)
    }

    private fun initView(view: View) {
        verify_pattern_pwd_fingerprint_img =
            view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.verify_pattern_pwd_fingerprint_img)
        verify_pattern_pwd_title_tv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.verify_pattern_pwd_title_tv)
        verify_pattern_pwd_view = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.verify_pattern_pwd_view)
        verify_pattern_pwd_error_tv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.verify_pattern_pwd_error_tv)
        verify_pattern_pwd_forget_pwd_tv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.verify_pattern_pwd_forget_pwd_tv)

    }

    private fun initViewClick(view: View) {
        // Tapping the icon restarts fingerprint auth with the activity stored by
        // showVerifyPatternPwdLayout, so that method must run first or mActivity!! throws. This
        // success path does not check verifyPatternPwd.
        verify_pattern_pwd_fingerprint_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                startFingerprintAuth(
                    mActivity!!,
                    verify_pattern_pwd_fingerprint_img,
                    object : OnVerifyFingerprintListener {
                        override fun onVerifyFingerprintSuccess() {
                            onVerifyPatternPwdListener?.verifiedPatternPwdSuccess(
                                isCategoryVerifyPinPwd
                            )
                        }
                    })
            }
        })
        verify_pattern_pwd_view?.setStatusListener(object :
            LockPatternView.StatusListener {
            override fun onPointsStart() {
                // Hides any earlier error as soon as a new pattern starts.
                verify_pattern_pwd_error_tv.visibility = View.INVISIBLE
            }

            override fun onPointAdd(point: PatternPoint) {
                // Gives a 50 ms vibration for each point joined.
                ScreenUtils.vibrate(context, 50L)
            }

            override fun onPointsDone(pointIndexList: List<Int>) {
                // patterns with fewer than four points are rejected
                if (pointIndexList.size < 4) {
                    verify_pattern_pwd_error_tv.visibility = View.VISIBLE
                    verify_pattern_pwd_error_tv.setText(R.string.s0)
                    verify_pattern_pwd_view.updatePointStatus(pointIndexList)
                    verify_pattern_pwd_view.postDelayed({
                        verify_pattern_pwd_view?.resetPointStatus()
                    }, 500)
                } else {
                    // The stored password is a JSON array of point indexes. The TypeToken keeps
                    // the List<Int> element type that Gson needs to parse a generic list.
                    val typeToken = object : TypeToken<List<Int>>() {}.type
                    val patternSensorTemp = Gson().fromJson<List<Int>>(App.userConfig.patternPassword, typeToken)
                    // If parsing gives null, the attempt ends with no error text and no reset
                    // posted.
                    if (patternSensorTemp != null) {
                        if (comparePatter(pointIndexList, patternSensorTemp.toMutableList())) {
                            // The flag is cleared before the listener is notified, so a second
                            // matching pattern on this instance does nothing.
                            if(verifyPatternPwd){
                                verifyPatternPwd = false
                                onVerifyPatternPwdListener?.verifiedPatternPwdSuccess(isCategoryVerifyPinPwd)
                            }
                        } else {
                            // A wrong pattern of four or more points shows error n_ and gets the
                            // same mark-then-reset after 500 ms as a short one.
                            verify_pattern_pwd_error_tv.visibility = View.VISIBLE
                            verify_pattern_pwd_error_tv.setText(R.string.n_)
                            verify_pattern_pwd_view.updatePointStatus(pointIndexList)
                            verify_pattern_pwd_view.postDelayed({
                                verify_pattern_pwd_view?.resetPointStatus()
                            }, 500)
                        }
                    }
                }
            }
        })

        verify_pattern_pwd_forget_pwd_tv.setOnClickListener {
            onVerifyPatternPwdListener?.onForgetPwdClick()
        }

    }

    private var onVerifyPatternPwdListener: OnVerifyPatternPwdListener? = null

    interface OnVerifyPatternPwdListener {
        fun verifiedPatternPwdSuccess(isCategoryVerifyPinPwd: Boolean)
        fun onForgetPwdClick()
    }

    /**
     * Returns this, so the call can be chained with showVerifyPatternPwdLayout.
     */
    fun setOnVerifyPatternPwdListener(onVerifyPatternPwdListener: OnVerifyPatternPwdListener): VerifyPatternPwdLayout {
        this.onVerifyPatternPwdListener = onVerifyPatternPwdListener
        return this
    }

    var mActivity: Activity? = null
    /**
     * Passed unchanged to verifiedPatternPwdSuccess, so the listener gets the mode that was given
     * to showVerifyPatternPwdLayout.
     */
    var isCategoryVerifyPinPwd = false

    /**
     * Starts true in each constructor. The pattern path sets it false after its first success.
     */
    var verifyPatternPwd = false
    fun showVerifyPatternPwdLayout(
        activity: Activity,
        isCategoryVerifyPinPwd: Boolean
    ): VerifyPatternPwdLayout {
        this.isCategoryVerifyPinPwd = isCategoryVerifyPinPwd
        // In this mode the title changes to e0 and a lock_passcode_show event is reported.
        // Otherwise the inflated title is kept.
        if (isCategoryVerifyPinPwd) {
            verify_pattern_pwd_title_tv.setText(R.string.e0)
            FirebaseReportUtils.getInstance().reportNew("lock_passcode_show")
        }
        mActivity = activity
        view.visibility = View.VISIBLE
        // Fingerprint auth starts every time the layout is shown, not only when the icon is
        // tapped.
        startFingerprintAuth(
            activity,
            verify_pattern_pwd_fingerprint_img,
            object : OnVerifyFingerprintListener {
                override fun onVerifyFingerprintSuccess() {
                    onVerifyPatternPwdListener?.verifiedPatternPwdSuccess(isCategoryVerifyPinPwd)
                }
            })
        return this
    }
}
