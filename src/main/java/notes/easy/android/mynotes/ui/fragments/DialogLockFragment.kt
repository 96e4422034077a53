/*
 * A bottom-anchored dialog that holds several password widgets (PIN and pattern setup, PIN and
 * pattern verification, and a security question) in one inflated layout. It shows one of them
 * based on the integer lockState and the saved flags in App.userConfig. initView picks the first
 * widget to show, and initClick wires listeners so each widget hands off to the next by switching
 * visibility: a newly confirmed PIN or pattern, for example, moves on to the question layout.
 * Results go back through OnUnlockStateInterface, and completed flows close the dialog through
 * disMissThemeDialog. initView must run before initClick, because the listeners attach to the
 * lateinit views that initView assigns.
 */
package notes.easy.android.mynotes.ui.fragments

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment

import easynotes.notes.notepad.notebook.privatenotes.note.R

import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.firebase.FirebaseReportUtils
import notes.easy.android.mynotes.utils.FingerprintUtils
import notes.easy.android.mynotes.utils.KeyboardUtils
import notes.easy.android.mynotes.utils.ScreenUtils
import notes.easy.android.mynotes.view.setpw.QuestionLayout
import notes.easy.android.mynotes.view.setpw.SetPatternPwdLayout
import notes.easy.android.mynotes.view.setpw.SetPinPwdLayout
import notes.easy.android.mynotes.view.setpw.VerifyPatternPwdLayout
import notes.easy.android.mynotes.view.setpw.VerifyPinPwdLayout

import org.apache.commons.lang3.StringUtils

/**
 * lockState picks the opening widget. 1 shows a setup layout, 2 and 10 verify without the
 * fingerprint flag, 9 verifies with it, and 4 opens the unlock form of a setup layout. Any other
 * value leaves the widgets as the inflated layout has them.
 */
class DialogLockFragment(
    private val activity: Activity,
    private val lockState: Int,
    val onUnlockStateInterface: OnUnlockStateInterface
) : DialogFragment() {

    /**
     * Assigned only after initView and initClick have run in onCreateView.
     */
    private var root: View? = null
    private lateinit var dialogSetPwdCloseImg: CardView
    private lateinit var setPinPwdLayout: SetPinPwdLayout
    private lateinit var setPatternPwdLayout: SetPatternPwdLayout
    private lateinit var verifyPinPwdLayout: VerifyPinPwdLayout
    private lateinit var verifyPatternPwdLayout: VerifyPatternPwdLayout
    private lateinit var questionLayout: QuestionLayout

    /**
     * unlockSucceed reports an unlock through a setup layout, or a failed verify while lockState
     * is 10. setPwdSucceed reports a successful verify or a finished password-plus-question setup.
     */
    interface OnUnlockStateInterface {
        fun unlockSucceed(showFingerprint: Boolean)
        fun setPwdSucceed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate so the style is in place before the dialog is built.
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light)
        super.onCreate(savedInstanceState)
    }

    /**
     * The window comes from this dialog with style fg, so its theme replaces the one passed to
     * setStyle.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.fg)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the window attributes set in onStart decide the root's size.
        val view: View = inflater.inflate(R.layout.fragment_dialog_str_layout, null, false)
        initView(view)
        initClick()
        root = view

        val localDialog = Dialog(requireContext(), easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.style.fg)
        var popWindow: Window? = localDialog.window

        if (popWindow != null) {
            popWindow.setGravity(Gravity.BOTTOM)
        }
        var lp: WindowManager.LayoutParams? = null
        if (popWindow != null) {
            lp = popWindow.attributes
        }
        if (lp != null) {
            lp.x = 0
        }
        if (lp != null) {
            lp.y = 0
        }
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        if (root != null) {
            root!!.measure(0, 0)
        }
        if (lp != null) {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        if (lp != null) {
            lp.dimAmount = 0.4f
        }
        if (popWindow != null) {
            popWindow.attributes = lp
        }
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Window attributes are applied here because the dialog and its window exist by onStart. The
     * dialog is pinned to the bottom, its height wraps the content, and its background is the
     * color qc.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCancelable(true)

        val dialogWindow = dialog?.window
        dialogWindow?.setBackgroundDrawable(ColorDrawable(resources.getColor(easynotes.notes.logicnotepad.notelogic.keepnotes.note.R.color.qc)))
        val dm = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(dm)

        val lp = dialogWindow?.attributes
        lp?.gravity = Gravity.BOTTOM

        // dialog layout match parent
        lp?.width = WindowManager.LayoutParams.MATCH_PARENT
        // On a portrait phone the width stays MATCH_PARENT. In landscape, or on a tablet,
        // MATCH_PARENT is replaced by a fixed width of 400 dp converted to pixels.
        if (ScreenUtils.isScreenOriatationLandscap(context) || ScreenUtils.isPad(context)) {
            lp?.width = ScreenUtils.dpToPx(400)
        }

        // dialog layout wrap content
        lp?.height = ViewGroup.LayoutParams.WRAP_CONTENT

        dialogWindow?.attributes = lp
    }

    private fun initView(view: View) {
        dialogSetPwdCloseImg = view.findViewById(R.id.dialog_set_pwd_close_img)
        setPinPwdLayout = view.findViewById(R.id.pinSetPwdLayout)
        setPatternPwdLayout = view.findViewById(R.id.setPatternPwdLayout)
        verifyPinPwdLayout = view.findViewById(R.id.changePinPwdLayout)
        verifyPatternPwdLayout = view.findViewById(R.id.verifyPatternPwdLayout)
        questionLayout = view.findViewById(R.id.questionLayout)

        when (lockState) {
            1 -> {
                //app 没有设置过密码，就弹出设置密码控件
                if (!App.userConfig.pinpwdSetOk && !App.userConfig.patternPwdSetOk) {
                    setPatternPwdLayout.visibility = View.VISIBLE
                } else {
                    // The PIN check comes first, so when both a PIN and a pattern are set, the PIN
                    // setup layout is shown and the lock_first_set_show1 event is reported.
                    if (App.userConfig.pinpwdSetOk) {
                        FirebaseReportUtils.getInstance().reportNew("lock_first_set_show1")
                        setPinPwdLayout.visibility = View.VISIBLE
                    } else if (App.userConfig.patternPwdSetOk) {
                        setPatternPwdLayout.visibility = View.VISIBLE
                    }
                }
            }
            // States 2 and 10 open the same verify widget. They differ only in the verify
            // listeners, where 10 treats a failed result as an unlock.
            2, 10 -> {
                verifyPassword(false)
            }
            9 -> {
                verifyPassword(true)
            }
            4 -> {
                // If both a PIN code and a pattern are stored, the pattern form wins. If neither
                // is stored, no widget is made visible. Each return only leaves initView early,
                // since nothing follows the when.
                if (StringUtils.isNotEmpty(App.userConfig.pwdCode) &&
                    StringUtils.isNotEmpty(App.userConfig.patternPassword)){
                    //打开两个锁
                    setPatternPwdLayout.showPatternUnLockLayout(activity)
                    return
                }else if (StringUtils.isNotEmpty(App.userConfig.pwdCode)){
                    //打开pinLock开关
                    setPinPwdLayout.showPinPwdUnlockLayout(activity)
                    return
                }else if (StringUtils.isNotEmpty(App.userConfig.patternPassword)){
                    //打开Pattern lock开关
                    setPatternPwdLayout.showPatternUnLockLayout(activity)
                    return
                }
            }
        }
    }

    /**
     * A saved pattern takes priority over a saved PIN. If neither flag is set, nothing is shown
     * and no listener is attached. isFingerprint is passed straight to the verify layout.
     */
    private fun verifyPassword(isFingerprint: Boolean) {
        if (App.userConfig.patternPwdSetOk) {
            verifyPatternPwdLayout.showVerifyPatternPwdLayout(activity, isFingerprint)
                .setOnVerifyPatternPwdListener(object :
                    VerifyPatternPwdLayout.OnVerifyPatternPwdListener {
                    override fun verifiedPatternPwdSuccess(isSuccess: Boolean) {
                        // On success the dialog closes and setPwdSucceed fires. On failure with
                        // lockState 10 it closes and reports unlockSucceed(true). Any other state
                        // swaps the verify view for the pattern setup view.
                        if (isSuccess){
                            disMissThemeDialog()
                            onUnlockStateInterface.setPwdSucceed()
                        }else{
                            if (lockState == 10){
                                disMissThemeDialog()
                                onUnlockStateInterface.unlockSucceed(true)
                            }else{
                                verifyPatternPwdLayout.visibility = View.GONE
                                setPatternPwdLayout.visibility = View.VISIBLE
                            }
                        }
                    }

                    // The question layout opens in answer mode with type 1, which the existing
                    // comment marks as the pattern question.
                    override fun onForgetPwdClick() {
                        verifyPatternPwdLayout.visibility = View.GONE
                        // 1 = pattern question
                        questionLayout.showInputQuestionLayout(1)
                    }

                })
        }else{
            if (App.userConfig.pinpwdSetOk){
                verifyPinPwdLayout.showVerifyPinPwdLayout(activity, isFingerprint).setOnVerifyPinPwdListener(object : VerifyPinPwdLayout.OnVerifyPinPwdListener{
                    // This mirrors the pattern listener above: success reports setPwdSucceed, and
                    // failure either unlocks (state 10) or falls back to the PIN setup view.
                    override fun verifiedPinPwdSuccess(isSuccess: Boolean) {
                        if (isSuccess){
                            disMissThemeDialog()
                            onUnlockStateInterface.setPwdSucceed()
                        }else{
                            if (lockState == 10){
                                disMissThemeDialog()
                                onUnlockStateInterface.unlockSucceed(true)
                            }else{
                                verifyPinPwdLayout.visibility = View.GONE
                                setPinPwdLayout.visibility = View.VISIBLE
                            }
                        }
                    }

                    override fun onForgetPwdClick() {
                        verifyPinPwdLayout.visibility = View.GONE
                        // 0 = pin question
                        questionLayout.showInputQuestionLayout(0)
                    }

                })
            }
        }
    }

    private fun initClick() {
        dialogSetPwdCloseImg.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Closing from the close button hides the soft keyboard and dismisses the dialog,
                // and no method on OnUnlockStateInterface is called.
                KeyboardUtils.hideKeyboard(dialogSetPwdCloseImg)
                disMissThemeDialog()
            }

        })
        // Both unlock callbacks report first and then close the dialog. verifiedPinPwdSuccess
        // always passes true for showFingerprint.
        setPinPwdLayout.setOnPinSetPwdLayoutListener(object : SetPinPwdLayout.OnPinSetPwdLayoutListener {
            override fun unlockSucceed(showFingerprint: Boolean) {
                onUnlockStateInterface.unlockSucceed(showFingerprint)
                disMissThemeDialog()
            }

            override fun verifiedPinPwdSuccess() {
                onUnlockStateInterface.unlockSucceed(true)
                disMissThemeDialog()
            }

            // When the forget-password option is visible, confirming just closes the dialog with
            // no callback. Otherwise the new PIN is handed to the question layout, in PIN mode, so
            // a security question can be set before setup finishes.
            override fun onConfirmClick(pwd: String, isForgetPwdVisible: Boolean) {
                if (isForgetPwdVisible){
                    disMissThemeDialog()
                }else{
                    setPinPwdLayout.visibility = View.GONE
                    questionLayout.isSetPinPwd(true).setPwdString(pwd).showQuestionLayout()
                }

            }

            override fun onForgotPwdClick() {
                setPinPwdLayout.visibility = View.GONE
                questionLayout.showInputQuestionLayout(0)
            }

            override fun onChangeToPatternPwdClick() {
                setPinPwdLayout.visibility = View.GONE
                setPatternPwdLayout.visibility = View.VISIBLE
            }

        })

        // verifiedPinPwdSuccess here reports a pattern unlock, always with showFingerprint set to
        // true.
        setPatternPwdLayout.setSetPatternPwdListener(object : SetPatternPwdLayout.SetPatternPwdListener{
            override fun verifiedPinPwdSuccess() {
                onUnlockStateInterface.unlockSucceed(true)
                disMissThemeDialog()
            }

            // The drawn pattern may be null and is passed on to the question layout unchanged.
            override fun onConfirmClick(patternPwd: List<Int>?, isForgetPwdVisible: Boolean) {
                if (isForgetPwdVisible){
                    disMissThemeDialog()
                }else{
                    setPatternPwdLayout.visibility = View.GONE
                    questionLayout.isSetPatternPwd(true).setFirstTimePatternDrawn(patternPwd).showQuestionLayout()
                }
            }

            // Type 1 opens the pattern question, matching the pattern verify path.
            override fun onForgotPwdClick() {
                setPatternPwdLayout.visibility = View.GONE
                questionLayout.showInputQuestionLayout(1)
            }

            override fun onChangeToPinPwdClick() {
                setPatternPwdLayout.visibility = View.GONE
                setPinPwdLayout.visibility = View.VISIBLE
            }

        })

        // The show callbacks hide the question view and return to the matching setup layout.
        questionLayout.setOnQuestionLayoutListener(object : QuestionLayout.OnQuestionLayoutListener{
            override fun showPatternPwd() {
                questionLayout.visibility = View.GONE
                setPatternPwdLayout.showPatternPwd()
            }

            override fun showPinPwd() {
                questionLayout.visibility = View.GONE
                setPinPwdLayout.showPinPwd()
            }

            // setPwdSucceed runs before the fingerprint switch is turned on. A caller reading
            // enableFingerprintSwitch inside that callback therefore still sees the earlier value.
            override fun onConfirmClick() {
                disMissThemeDialog()
                onUnlockStateInterface.setPwdSucceed()
                if (FingerprintUtils.isHardwareDetected()){
                    //设置好密码后，如果设备支持指纹，就打开指纹功能。
                    App.userConfig.enableFingerprintSwitch = true
                }
            }

        })
    }

    /**
     * Calling this does nothing if the dialog is absent or already hidden. Any exception thrown by
     * dismiss is caught and dropped, so each listener can call it without checking state first.
     */
    fun disMissThemeDialog() {
        try {
            val dialog = dialog
            if (dialog != null && dialog.isShowing) {
                dialog.dismiss()
            }
        } catch (e: Exception) {
        }
    }
}
