/*
 * A custom LinearLayout for the security-question step of an app lock, used either to save a
 * question and answer while a PIN or pattern is being set up, or to check a typed answer when the
 * user forgot the lock. Construction inflates the layout hidden, binds the views and wires the
 * listeners. Callers then chain the setters to pick a mode and supply the new PIN or pattern, and
 * call showQuestionLayout or showInputQuestionLayout. The confirm click reads the mode flags in a
 * fixed order, writes to or compares against UserConfig, and reports the outcome through
 * OnQuestionLayoutListener.
 */
package notes.easy.android.mynotes.view.setpw

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatSpinner

import com.afollestad.materialdialogs.utils.MDUtil
import com.google.gson.Gson

import easynotes.notes.logicnotepad.notelogic.keepnotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.constant.UserConfig
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.utils.DeviceUtils
import notes.easy.android.mynotes.utils.KeyboardUtils

class QuestionLayout : LinearLayout {
    /**
     * Computed once when the view is built: true when themeState is 1, or when it is 2 and
     * getNightMode returns 33. A later theme change does not update this instance.
     */
    private val isDart: Boolean = App.userConfig.themeState == 1 || (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(
            App.app) == 33)

    private lateinit var mContext: Context
    private lateinit var userConfig: UserConfig

    @JvmField
    var onQuestionLayoutListener: OnQuestionLayoutListener? = null

    fun setOnQuestionLayoutListener(listener: OnQuestionLayoutListener?) {
        onQuestionLayoutListener = listener
    }
    /**
     * Must be set through setPwdString before confirm is pressed in PIN setup mode, because the
     * handler dereferences it with !! and would throw otherwise.
     */
    private var pwdString: String? = null
    private var isSetPinPwd = false
    private var isSetPatternPwd = false
    private var isLookPinPwd = false
    private var isLookPatternPwd = false
    /**
     * Needed in pattern setup mode, where confirm serializes it with !!, so it has to be supplied
     * through setFirstTimePatternDrawn first.
     */
    private var firstTimePatternDrawn: List<Int>? = null
    private lateinit var view: View
    private lateinit var questionNumTv: TextView
    private lateinit var questionSpinner: AppCompatSpinner
    private lateinit var questionSelectArrowImg: ImageView
    private lateinit var questionSpinnerTitle: TextView
    private lateinit var questionEdt: EditText
    private lateinit var pwdQuestionErrorTv: TextView
    private lateinit var questionConfirm: TextView

    /**
     * Stays 0 until the spinner reports a selection, and is saved as the question index when setup
     * is confirmed.
     */
    private var questionPosition = 0

    private val TAG = QuestionLayout::class.java.simpleName

    /**
     * All three constructors do the same work: take the view's own context, create the UserConfig
     * instance and run init.
     */
    constructor(context: Context) : super(context){
        mContext = getContext()
        userConfig = UserConfig.newInstance(getContext())
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        mContext = getContext()
        userConfig = UserConfig.newInstance(getContext())
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        mContext = getContext()
        userConfig = UserConfig.newInstance(getContext())
        init(context)
    }

    /**
     * Inflates into this layout and hides the result, so nothing shows until one of the show
     * methods makes it visible.
     */
    private fun init(context: Context) {
        view = inflate(context, R.layout.dp, this)
        view.visibility = View.GONE
        initView(view)
        initViewClick(view)
    }

    private fun initView(view: View) {
        questionNumTv = view.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.question_num_tv) as TextView
        questionNumTv.setText("3/3")
        questionSpinner = view.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.question_spinner) as AppCompatSpinner
        questionSelectArrowImg = view.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.question_select_arrow_img) as ImageView
        questionSpinnerTitle = view.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.question_spinner_title) as TextView
        questionEdt = view.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.question_edt) as EditText
        pwdQuestionErrorTv = view.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.pwd_question_error_tv) as TextView
        questionConfirm = view.findViewById<View>(easynotes.notes.notepad.notebook.privatenotes.note.R.id.question_confirm) as TextView
        // Starts in the false state to match the empty answer field. The text watcher switches it
        // as the user types.
        setConfirmState(mContext, isDart, questionConfirm, false)
    }

    private fun initViewClick(view: View) {
        questionSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                questionPosition = position
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        questionEdt.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Empty text gives the false state and any other text the true state. Editing also
            // hides a shown error, using INVISIBLE so the layout keeps its space.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    setConfirmState(mContext, isDart, questionConfirm, false)
                } else {
                    setConfirmState(mContext, isDart, questionConfirm, true)
                }
                if (pwdQuestionErrorTv.visibility == VISIBLE) {
                    pwdQuestionErrorTv.visibility = INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        if (null != questionConfirm) {
            questionConfirm.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    KeyboardUtils.hideKeyboard(view)
                    // The flags are checked in this order, so if several are true, PIN setup wins
                    // over pattern setup, and setup wins over recovery. No flag is ever cleared.
                    if (isSetPinPwd) {
                        clearAppLockPwd()
                        userConfig.pinpwdSetOk = true
                        userConfig.pwdCode = pwdString!!
                        userConfig.pwdQuestionPosition = questionPosition
                        userConfig.pwdQuestionContent = questionEdt?.text?.toString()
                        if (null != onQuestionLayoutListener) onQuestionLayoutListener!!.onConfirmClick()
                        FirebaseReportUtils.getInstance().reportNew("lock_first_set_OK")
                        Toast.makeText(App.app, R.string.vh, Toast.LENGTH_SHORT).show()
                        FirebaseReportUtils.getInstance()
                                .reportNew("lock_first_set_password_show3")
                        FirebaseReportUtils.getInstance()
                                .reportNew("lock_first_set_password_ok")
                    } else if (isSetPatternPwd) {
                        clearAppLockPwd()
                        userConfig.patternPwdSetOk = true
                        // The drawn cells are stored as a JSON array, for example the list 1, 5, 9
                        // becomes "[1,5,9]".
                        userConfig.patternPassword = Gson().toJson(firstTimePatternDrawn!!)
                        userConfig.pwdQuestionPosition = questionPosition
                        userConfig.pwdQuestionContent = questionEdt?.text?.toString()
                        if (null != onQuestionLayoutListener) onQuestionLayoutListener!!.onConfirmClick()
                        Toast.makeText(App.app, R.string.vh, Toast.LENGTH_SHORT).show()
                        FirebaseReportUtils.getInstance()
                                .reportNew("lock_first_set_pattern_show3")
                        FirebaseReportUtils.getInstance()
                                .reportNew("lock_first_set_pattern_ok")
                    } else if (isLookPinPwd) {
                        // The comparison is exact and case-sensitive: a stored "Paris" does not
                        // match a typed "paris". Two null values count as equal.
                        if (TextUtils.equals(userConfig.pwdQuestionContent, questionEdt.text?.toString())) {
                            FirebaseReportUtils.getInstance()
                                    .reportNew("lock_passcode_forget_pass")
                            if (null != onQuestionLayoutListener) onQuestionLayoutListener!!.showPinPwd()
                        } else {
                            // On a wrong answer the error is shown and the keyboard reopened. The
                            // text watcher hides the error on the next edit.
                            if (null != pwdQuestionErrorTv) pwdQuestionErrorTv.visibility = View.VISIBLE
                            KeyboardUtils.showKeyboard(questionEdt)
                            FirebaseReportUtils.getInstance()
                                    .reportNew("lock_passcode_forget_fail")
                        }
                    } else if (isLookPatternPwd) {
                        // Same check as the PIN branch, but it sends no analytics events.
                        if (TextUtils.equals(userConfig.pwdQuestionContent, questionEdt.text?.toString())) {
                            if (null != onQuestionLayoutListener) onQuestionLayoutListener!!.showPatternPwd()
                        } else {
                            if (null != pwdQuestionErrorTv) pwdQuestionErrorTv.visibility = View.VISIBLE
                            KeyboardUtils.showKeyboard(questionEdt)
                        }
                    }
                }
            })
        }
    }

    /**
     * Setters return this so that the mode, the password and the show call can be chained.
     */
    fun isSetPatternPwd(setPatternPwd: Boolean): QuestionLayout {
        isSetPatternPwd = setPatternPwd
        return this
    }

    fun isSetPinPwd(setPinPwd: Boolean): QuestionLayout {
        isSetPinPwd = setPinPwd
        return this
    }

    fun setFirstTimePatternDrawn(firstTimePatternDrawn: List<Int>?): QuestionLayout {
        this.firstTimePatternDrawn = firstTimePatternDrawn
        return this
    }

    fun setPwdString(pwdString: String): QuestionLayout {
        this.pwdString = pwdString
        return this
    }

    /**
     * showType 0 selects PIN recovery and 1 selects pattern recovery. Any other value sets neither
     * flag, so confirm then only acts if a setup flag was already set.
     */
    fun showInputQuestionLayout(showType: Int): QuestionLayout {
        if (showType == 0) isLookPinPwd = true
        if (showType == 1) isLookPatternPwd = true
        view.visibility = View.VISIBLE
        questionEdt.requestFocus()
        KeyboardUtils.showKeyboard(questionEdt)
        questionNumTv.visibility = View.GONE
        // The spinner is hidden but keeps its space, and the stored question is shown as fixed
        // text in the title instead.
        questionSpinner.visibility = View.INVISIBLE
        questionSelectArrowImg.visibility = View.GONE
        val questionsArray = with(MDUtil) { App.getAppContext().getStringArray(R.array.a0) }
        // The saved question index selects the entry from the string array. For example, an index
        // of 2 shows the third question. The index has to be within the array's bounds.
        questionSpinnerTitle.text = questionsArray[userConfig.pwdQuestionPosition]
        FirebaseReportUtils.getInstance().reportNew("lock_passcode_forget_show")
        return this
    }

    /**
     * Setup mode: the mode flags must already be set, because the pattern check hides the
     * numbering and the PIN check sends its event at this point.
     */
    fun showQuestionLayout(): QuestionLayout {
        view.visibility = View.VISIBLE
        questionEdt.requestFocus()
        KeyboardUtils.showKeyboard(questionEdt)
        if (isSetPatternPwd) {
            questionNumTv.visibility = View.GONE
        }
        if (isSetPinPwd) {
            FirebaseReportUtils.getInstance().reportNew("lock_first_set_show3")
        }
        return this
    }

    /**
     * onConfirmClick fires after a new lock and its question are saved. showPinPwd and
     * showPatternPwd fire only after a correct recovery answer.
     */
    interface OnQuestionLayoutListener {
        fun onConfirmClick()
        fun showPinPwd()
        fun showPatternPwd()
    }

    companion object
}
