/*
 * Provides a pattern-lock panel with three modes chosen by flags: setting a new pattern in two
 * draws, viewing the stored pattern, and unlocking by pattern or fingerprint. The inflated content
 * starts GONE, and showPatternPwd or showPatternUnLockLayout makes it visible and sets the mode
 * flags. Finished drawings arrive through the two LockPatternView status listeners. These check
 * the length, compare the drawing against the first draw or against the Gson-encoded
 * App.userConfig.patternPassword, and toggle the confirm state. Outcomes go to
 * SetPatternPwdListener. Every call uses ?., so with no listener set they are dropped.
 */
package notes.easy.android.mynotes.view.setpw

import android.app.Activity
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.res.ResourcesCompat
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R
import java.util.Locale
import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.lock.LockPatternView
import notes.easy.android.mynotes.view.lock.PatternPoint

class SetPatternPwdLayout : LinearLayoutCompat {
    private val TAG = SetPatternPwdLayout::class.java.simpleName

    private lateinit var view: View
    private lateinit var pattern_pwd_set_img: ImageView
    internal lateinit var pattern_pwd_fingerprint_img: ImageView
    private lateinit var pattern_pwd_title_tv: TextView
    private lateinit var pattern_pwd_title_tv2: TextView
    private lateinit var pattern_pwd_hint_tv: TextView
    internal lateinit var pattern_pwd_view: LockPatternView
    internal lateinit var pattern_pwd_view2: LockPatternView
    internal lateinit var pattern_pwd_confirm: TextView
    internal lateinit var pattern_pwd_error_tv: TextView
    private lateinit var change_to_pin_pwd_tv: TextView
    @JvmField
    var setPatternPwdListener: SetPatternPwdListener? = null

    fun setSetPatternPwdListener(listener: SetPatternPwdListener?) {
        setPatternPwdListener = listener
    }

    /**
     * True when themeState is 1, or when themeState is 2 and DeviceUtils.getNightMode returns 33.
     * It is computed once at construction, so a later theme change does not reach this instance.
     * Every setConfirmState call receives it.
     */
    internal val isDart =
        ((if (App.userConfig.themeState == 1) true else if (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(App.app) == 33) true else false))
    internal lateinit var mContext: Context
    /**
     * Holds the last 4+ point drawing accepted by the first grid. The second grid compares against
     * it but never writes it, so this is what onConfirmClick receives.
     */
    var firstTimePatternDrawn: List<Int>? = null
    private var isLookPatternPwd = false
    /**
     * One-shot guard that starts true and is cleared by the first successful unlock match, so
     * drawing calls verifiedPinPwdSuccess once. Nothing in this class sets it back to true.
     */
    internal var patternVerifiedSuccess = true
    /**
     * Set when the first grid accepts a pattern in setup mode. The next confirm click consumes it
     * to switch to the second grid.
     */
    internal var firstPatternDrawEnd = false
    /**
     * Selects unlock behaviour in the first grid's listener and in both click handlers. Only
     * showPatternUnLockLayout sets it true, and showPatternPwd sets it false.
     */
    internal var isShowUnlockLayout = false
    /**
     * Set only by showPatternUnLockLayout. The fingerprint icon click uses it with !!, which needs
     * that call to have run first.
     */
    internal var mActivity: Activity? = null

    constructor(context: Context) : super(context) {
        mContext = context
    }

    /**
     * Only this constructor runs init(), so only instances built with attributes, as when inflated
     * from XML, get their child views inflated and bound.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        mContext = context
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        mContext = context
    }

    /**
     * Inflates the chosen layout with this view as parent and hides it until a show method runs.
     * It then binds the children and attaches listeners, and initViewClick needs the lateinit
     * fields that initView sets.
     */
    private fun init() {
        // Sony devices get their own layout variant
        view = if (Build.BRAND.lowercase(Locale.getDefault())
                .contains("sony")
        ) View.inflate(context, R.layout.dm, this) else View.inflate(
            context, R.layout.dl, this
        )
        view.visibility = View.GONE
        initView(view)
        initViewClick(view)
    }

    private fun initView(view: View) {
        // The IDs come from the easynotes.notes.notepad R class, while layouts and strings come
        // from the imported R. Each lookup has to find its view inside whichever layout init
        // inflated.
        pattern_pwd_set_img = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pattern_pwd_set_img)
        pattern_pwd_fingerprint_img = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pattern_pwd_fingerprint_img)
        pattern_pwd_title_tv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pattern_pwd_title_tv)
        pattern_pwd_title_tv2 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pattern_pwd_title_tv2)
        pattern_pwd_hint_tv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pattern_pwd_hint_tv)
        pattern_pwd_view = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pattern_pwd_view)
        pattern_pwd_view2 = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pattern_pwd_view2)
        pattern_pwd_confirm = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pattern_pwd_confirm)
        pattern_pwd_error_tv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pattern_pwd_error_tv)
        change_to_pin_pwd_tv = view.findViewById(easynotes.notes.notepad.notebook.privatenotes.note.R.id.change_to_pin_pwd_tv)
    }

    private fun initViewClick(view: View) {
        // Restarts fingerprint auth from the icon. A fingerprint success reports through
        // verifiedPinPwdSuccess, the same as a pattern match.
        pattern_pwd_fingerprint_img.setOnClickListener { view ->
            mActivity!!.startFingerprintAuth(
                pattern_pwd_fingerprint_img, callback = object : OnVerifyFingerprintListener {
                    override fun onVerifyFingerprintSuccess() {
                        setPatternPwdListener?.verifiedPinPwdSuccess()
                    }
                })

        }
        pattern_pwd_view.setStatusListener(object : LockPatternView.StatusListener {
            override fun onPointsStart() {
                // Each new drawing clears the old error and sets the confirm state to false, so
                // confirm reflects only the drawing that has just finished.
                pattern_pwd_error_tv.visibility = View.INVISIBLE
                mContext.setConfirmState(
                    isDart,
                    pattern_pwd_confirm,
                    false
                )
            }

            override fun onPointsDone(pointIndexList: MutableList<Int>) {
                // Fewer than 4 points is rejected. For example, a 3-point drawing [0,1,2] shows
                // string s0, goes to updatePointStatus, and is cleared after 500 ms, while
                // [0,1,2,5] passes on.
                if (pointIndexList.size < 4) {
                    pattern_pwd_error_tv.visibility = View.VISIBLE
                    pattern_pwd_error_tv.setText(R.string.s0)
                    mContext.setConfirmState(
                        isDart,
                        pattern_pwd_confirm,
                        false
                    )
                    pattern_pwd_view.updatePointStatus(pointIndexList)
                    pattern_pwd_view.postDelayed(
                        Runnable { pattern_pwd_view.resetPointStatus() }, 500
                    )
                } else {
                    // Stored before the mode check, so in unlock and look modes this also records
                    // the latest drawing.
                    firstTimePatternDrawn = pointIndexList
                    if (isShowUnlockLayout) {
                        // The stored pattern is a JSON list of point indexes. Gson returns null
                        // for a null preference, and in that case the drawing gets no feedback at
                        // all.
                        val pwd: List<Int>? = Gson().fromJson<List<Int>>(
                            App.userConfig.patternPassword, object : TypeToken<List<Int?>?>() {
                            }.type)
                        if (pwd != null) {
                            // comparePatter decides the match. On a match the confirm state is set
                            // true, even though showPatternUnLockLayout hid the button.
                            if (comparePatter(pointIndexList, pwd.toMutableList())) {
                                mContext.setConfirmState(
                                    isDart,
                                    pattern_pwd_confirm,
                                    true
                                )
                                // Only the first match in this instance's life calls back; later
                                // matches only set the confirm state.
                                if (patternVerifiedSuccess) {
                                    patternVerifiedSuccess = false
                                    setPatternPwdListener?.verifiedPinPwdSuccess()
                                }
                            } else {
                                // A mismatch shows n9 and clears the grid after 500 ms. No counter
                                // limits how many times the user can redraw.
                                pattern_pwd_error_tv.visibility = View.VISIBLE
                                pattern_pwd_error_tv.setText(R.string.n9)
                                pattern_pwd_view.updatePointStatus(pointIndexList)
                                pattern_pwd_view.postDelayed(
                                    Runnable { pattern_pwd_view.resetPointStatus() },
                                    500
                                )
                            }
                        }

                    } else {
                        // In setup mode any drawing of 4 or more points is accepted as the first
                        // pattern, and the confirm click then moves to the second grid.
                        mContext.setConfirmState(
                            isDart,
                            pattern_pwd_confirm,
                            true
                        )
                        firstPatternDrawEnd = true
                    }
                }
            }

            override fun onPointAdd(point: PatternPoint) {
                ScreenUtils.vibrate(context, 50)
            }
        })
        pattern_pwd_view2.setStatusListener(object : LockPatternView.StatusListener {
            override fun onPointsStart() {
                pattern_pwd_error_tv.visibility = View.INVISIBLE
                mContext.setConfirmState(
                    isDart,
                    pattern_pwd_confirm,
                    false
                )
            }

            override fun onPointsDone(pointIndexList: MutableList<Int>) {
                // The confirmation grid uses the same 4-point minimum, but its message is n9
                // rather than s0.
                if (pointIndexList.size < 4) {
                    pattern_pwd_error_tv.visibility = View.VISIBLE
                    pattern_pwd_error_tv.setText(R.string.n9)
                    mContext.setConfirmState(
                        isDart,
                        pattern_pwd_confirm,
                        false
                    )
                    pattern_pwd_view2.updatePointStatus(pointIndexList)
                    pattern_pwd_view2.postDelayed(
                        Runnable { pattern_pwd_view2.resetPointStatus() }, 500
                    )
                } else {
                    // The !! holds in the normal flow, because this grid is shown only after the
                    // first grid accepted a pattern. A match enables confirm and leaves
                    // firstPatternDrawEnd false, so the next click reaches onConfirmClick.
                    if (comparePatter(firstTimePatternDrawn!!, pointIndexList)) {
                        mContext.setConfirmState(
                            isDart,
                            pattern_pwd_confirm,
                            true
                        )
                    } else {
                        pattern_pwd_error_tv.visibility = View.VISIBLE
                        pattern_pwd_error_tv.setText(R.string.n9)
                        pattern_pwd_view2.updatePointStatus(pointIndexList)
                        pattern_pwd_view2.postDelayed(
                            Runnable { pattern_pwd_view2.resetPointStatus() },
                            500
                        )
                    }
                }
            }

            override fun onPointAdd(point: PatternPoint) {
                ScreenUtils.vibrate(context, 50)
            }
        })

        // Checks the modes in priority order: unlock, then look, then the two setup steps.
        pattern_pwd_confirm.setOnClickListener { view ->
            if (isShowUnlockLayout) {
                setPatternPwdListener?.verifiedPinPwdSuccess()
                return@setOnClickListener
            }
            if (isLookPatternPwd) {
                // Look mode passes true. firstTimePatternDrawn is null here unless the user drew
                // at least 4 points on the first grid while viewing.
                setPatternPwdListener?.onConfirmClick(
                    firstTimePatternDrawn, true
                )
                return@setOnClickListener
            }
            if (firstPatternDrawEnd) {
                // Clearing the flag first makes the next confirm click fall through to the final
                // branch.
                firstPatternDrawEnd = false
                // Swaps to the confirmation grid and second title, and hides the switch-to-PIN
                // text while the second pattern is drawn.
                change_to_pin_pwd_tv.visibility = View.INVISIBLE
                pattern_pwd_title_tv.visibility = View.GONE
                pattern_pwd_title_tv2.visibility = View.VISIBLE
                pattern_pwd_view.visibility = View.GONE
                pattern_pwd_view2.visibility = View.VISIBLE
                mContext.setConfirmState(
                    isDart,
                    pattern_pwd_confirm,
                    false
                )
                FirebaseReportUtils.getInstance().reportNew("lock_first_set_pattern_show1");
            } else if (!firstPatternDrawEnd) {
                setPatternPwdListener?.onConfirmClick(
                    firstTimePatternDrawn, false
                )
                FirebaseReportUtils.getInstance().reportNew("lock_first_set_pattern_show2");
            }
        }

        change_to_pin_pwd_tv.setOnClickListener { view ->
            if (isShowUnlockLayout) {
                setPatternPwdListener?.onForgotPwdClick()
                FirebaseReportUtils.getInstance().reportNew("lock_passcode_forget_pattern")
                return@setOnClickListener
            }
            // Clears the first grid before handing control to the listener.
            pattern_pwd_view.resetPointStatus()
            setPatternPwdListener?.onChangeToPinPwdClick()
            FirebaseReportUtils.getInstance().reportNew("lock_set_password_click")
        }
    }

    /**
     * Switches to look mode. It shows the first grid, enables confirm, and hides the fingerprint
     * icon, hint, PIN switch and error. It returns this so calls can be chained.
     */
    fun showPatternPwd(): SetPatternPwdLayout {
        view.visibility = View.VISIBLE
        isLookPatternPwd = true
        isShowUnlockLayout = false
        pattern_pwd_fingerprint_img.visibility = View.GONE
        pattern_pwd_hint_tv.visibility = View.INVISIBLE
        change_to_pin_pwd_tv.visibility = View.INVISIBLE
        pattern_pwd_error_tv.visibility = View.INVISIBLE
        pattern_pwd_view.visibility = View.VISIBLE
        pattern_pwd_view2.visibility = View.GONE
        pattern_pwd_view.resetPointStatus()
        pattern_pwd_view2.resetPointStatus()
        pattern_pwd_title_tv.setText(R.string.a56)
        pattern_pwd_confirm.setText(R.string.lh)
        mContext.setConfirmState(
            isDart,
            pattern_pwd_confirm,
            true
        )
        val pwd: List<Int>? =
            Gson().fromJson<List<Int>>(
                App.userConfig.patternPassword,
                object : TypeToken<List<Int?>?>() {
                }.type)
        // The stored list goes straight to updatePointStatus with false. Drawing on this grid
        // afterwards still runs the first grid's listener.
        pattern_pwd_view.updatePointStatus(pwd, false)
        return this
    }

    /**
     * Switches to unlock mode. It keeps the activity for fingerprint retries from the icon and
     * hides confirm, because a match calls back directly. It also starts fingerprint auth at once,
     * so either method can unlock.
     */
    fun showPatternUnLockLayout(activity: Activity): SetPatternPwdLayout {
        this.mActivity=activity
        view.visibility = View.VISIBLE
        pattern_pwd_set_img.setBackground(
            ResourcesCompat.getDrawable(
                resources, R.drawable.a8z, null
            )
        )
        pattern_pwd_title_tv.setText(R.string.a2s)
        pattern_pwd_hint_tv.visibility = View.INVISIBLE
        pattern_pwd_view.visibility = View.VISIBLE
        pattern_pwd_view2.visibility = View.GONE
        pattern_pwd_view.resetPointStatus()
        pattern_pwd_view2.resetPointStatus()
        pattern_pwd_confirm.visibility = View.GONE
        isShowUnlockLayout = true
        change_to_pin_pwd_tv.setText(R.string.l5)
        activity.startFingerprintAuth(pattern_pwd_fingerprint_img,callback = object : OnVerifyFingerprintListener {
            override fun onVerifyFingerprintSuccess() {
                setPatternPwdListener?.verifiedPinPwdSuccess()
            }

        })
        FirebaseReportUtils.getInstance().reportNew("lock_passcode_show_pattern")
        return this
    }

    /**
     * onConfirmClick carries the first-grid pattern and whether look mode was active.
     * verifiedPinPwdSuccess is used for both pattern and fingerprint unlock.
     */
    interface SetPatternPwdListener {
        fun onChangeToPinPwdClick()
        fun onConfirmClick(firstTimePatternDrawn: List<Int>?, isLookPatternPwd: Boolean)
        fun onForgotPwdClick()
        fun verifiedPinPwdSuccess()
    }

}
