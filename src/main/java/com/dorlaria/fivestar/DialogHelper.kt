/*
 * Builds and shows a MaterialDialog from flags and values collected before display. Builder owns
 * one DialogHelper, writes its private fields through chained setters, and create() returns that
 * same instance. show() then reads each flag in turn and applies only the enabled sections to a
 * new dialog. Resource ids are turned into strings when the builder method is called, using the
 * context given to Builder. Each show() call builds a fresh dialog from the same stored state.
 */
package com.dorlaria.fivestar

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.InputType
import android.util.Log
import android.view.View
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.WhichButton
import com.afollestad.materialdialogs.actions.getActionButton
import com.afollestad.materialdialogs.callbacks.onCancel
import com.afollestad.materialdialogs.callbacks.onDismiss
import com.afollestad.materialdialogs.callbacks.onShow
import com.afollestad.materialdialogs.customview.customView
import com.afollestad.materialdialogs.input.input
import com.afollestad.materialdialogs.message.DialogMessageSettings

//链式调用，可链式设置需要的功能
class DialogHelper {

    /**
     * Each of these flags decides whether show() adds the matching section; the values that
     * section uses are read only inside that flag's branch.
     */
    private var input = false //是否显示输入框
    private var icon = false //是否显示icon
    private var negativeBtn = false
    private var positiveBtn = false //是否显示确定按钮
    private var neutralBtn = false
    private var custom = false
    private var title = false //是否显示标题
    private var message = false //是否显示消息

    private var allowEmpty = false //输入框是否可以为空
    private var checkBoxPrompt = false //是否显示复选框
    /**
     * Applied in show() right after the positive button is added; false shows the button disabled.
     */
    private var positiveInitState = true //确定按钮初始是否可用
    private var waitForPositiveButton = false
    private var scrollable = true

    private var inputType: Int = InputType.TYPE_CLASS_TEXT //输入弹窗样式，键盘输入样式，单行，数字，字符等
    private var maxLength: Int? = null //默认输入框最大长度
    private var iconRes: Int? = null //显示icon的时候，显示哪个icon
    /**
     * customViewRes and customView are both passed to customView() as given, with the scrollable
     * flag below.
     */
    private var customViewRes:Int? = null
    private var customView: View?= null //显示自定义的view
    private var messageStr: String? = null
    private var hint: String? = null
    private var prefill: String? = null
    private var iconDrawable: Drawable? = null
    private var messageCustomize: MsgCustomizeListener? = null

    //确定按钮的文本
    private var positiveStr: String? = null
    //取消按钮的文本
    private var negativeStr: String? = null
    //中立按钮的文本
    private var neutralStr: String? = null
    private var titleStr: String? = null

    private var negativeBtnGreyColor = false //按钮文字是否显示为灰色
    //是否可以点dialog以外取消
    private var canceledOnTouchOutside = true
    //是否可以用back取消
    private var cancelable = true

    private var showListener: OnShowListener? = null
    private var cancelListener: OnCancelListener? = null
    private var dismissListener: OnDismissListener? = null
    private var inputListener: InputListener? = null

    private var negativeClick: OnDialogClickListener? = null
    private var positiveClick: OnDialogClickListener? = null
    private var neutralClick: OnDialogClickListener? = null

    interface OnDialogClickListener {
        fun onClick(dialog: MaterialDialog)
    }

    interface InputListener {
        fun input(dialog: MaterialDialog, text: CharSequence)
    }

    interface OnShowListener {
        fun onShow(dialog: MaterialDialog)
    }

    interface OnCancelListener {
        fun onCancel(dialog: MaterialDialog)
    }

    interface OnDismissListener {
        fun onDismiss(dialog: MaterialDialog)
    }

    interface MsgCustomizeListener {
        fun customize(settings: DialogMessageSettings)
    }

    /**
     * Set only in Builder's init; a DialogHelper made with its bare constructor keeps null here,
     * so its show() returns null without building anything.
     */
    private var outContext: Context? = null

    /**
     * Every setter writes straight into the one DialogHelper held below and returns this, so calls
     * can be chained in any order and later calls overwrite earlier ones.
     */
    class Builder(context: Context) {
        private val dialogHelper = DialogHelper()
        init {
            dialogHelper.outContext = context
        }

        fun cancelable(cancelable: Boolean) : Builder {
            dialogHelper.cancelable = cancelable
            return this
        }

        fun canceledOnTouchOutside(canceledOnTouchOutside: Boolean) : Builder {
            dialogHelper.canceledOnTouchOutside = canceledOnTouchOutside
            return this
        }

        /**
         * @param negativeBtnGreyColor 按钮文字是否用灰色
         */
        fun negativeButtonGreyColor(negativeBtnGreyColor: Boolean): Builder {
            dialogHelper.negativeBtnGreyColor = negativeBtnGreyColor
            return this
        }

        /**
         * @param listener 取消按钮监听
         */
        fun negativeButton(resId: Int? = null, text: String? = null, listener: OnDialogClickListener? = null): Builder {
            dialogHelper.negativeBtn = true
            dialogHelper.negativeStr = text
            // A resource id wins over text: negativeButton(resId = someId, text = "Cancel") first
            // stores "Cancel", then replaces it with the resolved string.
            if (resId != null) dialogHelper.negativeStr = dialogHelper.outContext?.getString(resId)
            dialogHelper.negativeClick = listener
            return this
        }

        /**
         * @param listener 确定按钮监听
         * @param initState 确定按钮初始是否可用
         */
        fun positiveButton(resId: Int? = null, text: String? = null, initState: Boolean = true, listener: OnDialogClickListener? = null): Builder {
            dialogHelper.positiveBtn = true
            dialogHelper.positiveInitState = initState
            dialogHelper.positiveStr = text
            // Same rule as the negative button: the resolved resource string replaces any text
            // passed in.
            if (resId != null) dialogHelper.positiveStr = dialogHelper.outContext?.getString(resId)
            dialogHelper.positiveClick = listener
            return this
        }

        /**
         * 显示的view
         * @param resId 自定义view的layout id
         */
        fun customView(resId: Int? = null, view: View? = null, scrollable: Boolean = true): Builder {
            dialogHelper.custom = true
            dialogHelper.customView = view
            dialogHelper.customViewRes = resId
            dialogHelper.scrollable = scrollable
            return this
        }

        /**
         * @param text 消息内容
         * @param listener 消息样式设置回调
         */
        fun message(resId: Int? = null, text: String? = null, listener: MsgCustomizeListener? = null): Builder {
            // The listener is stored here but only runs inside show(), where it gets the message
            // settings to adjust.
            dialogHelper.message = true
            dialogHelper.messageStr = text
            if (resId != null) dialogHelper.messageStr = dialogHelper.outContext?.getString(resId)
            dialogHelper.messageCustomize = listener
            return this
        }

        /**
         * @param resId 标题资源id
         * @param text 标题字符串
         */
        fun title(resId: Int? = null, text: String? = null): Builder {
            dialogHelper.title = true
            dialogHelper.titleStr = text
            if (resId != null) dialogHelper.titleStr = dialogHelper.outContext?.getString(resId)
            return this
        }

        fun dismissListener(dismissListener: OnDismissListener): Builder {
            // The flag must be set along with the listener, because show() registers onDismiss
            // only when it is true.
            dialogHelper.dismiss = true
            dialogHelper.dismissListener = dismissListener
            return this
        }

        /**
         * Returns the same instance the builder keeps editing, so builder calls made after
         * create() still change what show() will build.
         */
        fun create(): DialogHelper {
            return dialogHelper
        }
    }

    /**
     * These gate listener registration in show(); the dismiss flag is set by dismissListener(),
     * while show and cancel start out false here.
     */
    private var show = false
    private var cancel = false
    private var dismiss = false

    fun show(): MaterialDialog? {
        var result: MaterialDialog? = null
        // With no context there is nothing to build the dialog with, so show() returns null before
        // the try block.
        val context: Context = outContext ?: return null
        // result is assigned only after dialog.show() returns, so any exception while building or
        // showing is logged and leaves the return value null.
        try {
            val dialog = MaterialDialog(context)

            // The resource argument is null because any title resource was already resolved to
            // titleStr by the builder.
            if (title) dialog.title(null, titleStr)

            if (input) {
                // Each entered value is forwarded to inputListener together with the dialog it
                // came from.
                dialog.input(
                        hint = hint//提示内容
                        , allowEmpty = allowEmpty//是否允许空，默认false
                        , prefill = prefill//预填充值，预填充可编辑
                        , waitForPositiveButton = waitForPositiveButton
                        , inputType = inputType
                        , maxLength = maxLength) { dialog, text ->
                    inputListener?.input(dialog, text)
                }
            }

            if (message) {
                dialog.message(null, messageStr) {
                    // Inside this lambda the receiver is DialogMessageSettings, so the outer field
                    // needs this@DialogHelper, and this is passed as the settings to customize.
                    this@DialogHelper.messageCustomize?.customize(this)
                }
            }

            if (icon) dialog.icon(iconRes, iconDrawable)

            if (custom) dialog.customView(customViewRes, customView, scrollable, false, false, false)

            // let on a Boolean only checks the flag; the button is added only when it is true.
            positiveBtn.let {
                if (it) {
                    // The positive label stays a plain string; the grey style applies to the
                    // negative button only.
                    dialog.positiveButton(null, positiveStr) { positiveClick?.onClick(it) }
                    // The button must already exist, so this runs after positiveButton(); it can
                    // be turned on later through the dialog this method returns.
                    dialog.getActionButton(which = WhichButton.POSITIVE).isEnabled = positiveInitState
                }
            }

            negativeBtn.let {
                if (it) {
                    // The grey look comes from wrapping the label in an HTML font tag and passing
                    // the parsed text instead of the plain string.
                    if (negativeBtnGreyColor) dialog.negativeButton(null, Html.fromHtml("<font color='grey'>$negativeStr</font>")) { negativeClick?.onClick(it) }
                    else dialog.negativeButton(null, negativeStr) { negativeClick?.onClick(it) }
                }
            }

            neutralBtn.let { if (it) dialog.neutralButton(null, neutralStr) { neutralClick?.onClick(it) } }

            // Each callback is registered only when its flag is set, and passes the dialog on to
            // the stored listener.
            if (dismiss) dialog.onDismiss { dismissListener?.onDismiss(it) }
            if (show) dialog.onShow { showListener?.onShow(it) }
            if (cancel) dialog.onCancel { cancelListener?.onCancel(it) }
            // Both settings are applied on every call, and default to true when the builder never
            // sets them.
            dialog.cancelable(cancelable)
            dialog.cancelOnTouchOutside(canceledOnTouchOutside)
            dialog.show()
            result = dialog
        } catch (e: Exception) {
            Log.w("DialogHelper", e)
        }

        return result
    }

}
