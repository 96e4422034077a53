/*
 * Builds and shows a rating dialog whose layout, text styling and animation depend on the type,
 * flag and dark-mode arguments, then passes the user's choices to a FiveStarListener. show
 * inflates a layout, styles its texts, sizes the window using the screen helpers, calls onShow and
 * displays the dialog. After that, three listeners drive it. The rating bar updates the emoji, the
 * rate-now button and the animation. Rate-now reports the star count, and later reports the
 * deferral. The rate-now button starts disabled and is enabled only while the rating is nonzero.
 */
package com.dorlaria.fivestar

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Display
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.airbnb.lottie.LottieAnimationView
import me.zhanghai.android.materialratingbar.MaterialRatingBar

object FiveStarUtil {
    /**
     * Callbacks raised by show. onShow runs just before the dialog appears. Rate-now gives
     * onCLickNow if the dialog is still showing, then the star callback that matches a rating of 1
     * to 5. Later gives onLaterClick.
     */
    interface FiveStarListener {
        fun oneStarSubmit()

        fun twoStarSubmit()

        fun threeStarSubmit()

        fun fourStarSubmit()

        fun fiveStarSubmit()

        fun onShow()

        fun onCLickNow()

        fun onLaterClick()
    }

    /**
     * Replaced on every show call. The click handlers inside show capture the parameter of the
     * same name, not this field.
     */
    private lateinit var listener: FiveStarListener

    /**
     * Full pixel width of the default display, used as the base width of the dialog.
     */
    fun getScreenWidth(context: Context): Int {
        val mWm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val dm = DisplayMetrics()
        mWm.defaultDisplay.getMetrics(dm)
        return dm.widthPixels
    }

    /**
     * Treats the device as a pad when the physical diagonal is 6 inches or more. Each side is its
     * pixel count divided by that axis's dpi. For example, 1080x1920 at 400 dpi gives 2.7 and 4.8
     * inches, so sqrt(7.29 + 23.04) ≈ 5.51, which returns false.
     */
    fun isPad(context: Context): Boolean {
        val wm: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val display: Display = wm.defaultDisplay
        val screenWidth = display.getWidth()
        val screenHeight = display.getHeight()
        val dm: DisplayMetrics = DisplayMetrics()
        display.getMetrics(dm)
        val x = Math.pow(dm.widthPixels.toDouble() / dm.xdpi, 2.0)
        val y = Math.pow(dm.heightPixels.toDouble() / dm.ydpi, 2.0)
        // 屏幕尺寸
        val screenInches = Math.sqrt(x + y)
        // 6英寸及以上则为Pad
        return screenInches >= 6.0
    }

    /**
     * Returns true for any orientation other than portrait, such as landscape or undefined.
     */
    fun isScreenOriatationPortrait(context: Context): Boolean {
        val resources: Resources = context.resources
        return !(resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    /**
     * type 2 selects the dark or b layout by isDark, and any other type uses dialog_five_star. A
     * title of -1 keeps the layout's own title text. desc is always applied.
     */
    fun show(context: Context?, fiveStarFlag: String, type: Int, listener: FiveStarListener, title: Int, desc: Int, isDark: Boolean) {
        FiveStarUtil.listener = listener
        context?.let {
            var view: View
            if (type == 2){
                if (isDark){
                    view = LayoutInflater.from(it).inflate(R.layout.dialog_five_star_dark,null, false)
                }else{
                    view = LayoutInflater.from(it).inflate(R.layout.dialog_five_star_b,null, false)
                }
            }else{
                view = LayoutInflater.from(it).inflate(R.layout.dialog_five_star, null, false)
            }
            val dialogView = view
            val rateNow = dialogView.findViewById<TextView>(R.id.fivestar_rate_now)
            val rateLater = dialogView.findViewById<TextView>(R.id.fivestar_later)
            val tvTitle = dialogView.findViewById<TextView>(R.id.title_fivestar)
            val tvDesc = dialogView.findViewById<TextView>(R.id.five_desc)
            val lottieAnimationView = dialogView.findViewById<LottieAnimationView>(R.id.lottie)
            val lottieAnimationViewDark = dialogView.findViewById<LottieAnimationView>(R.id.lottie_dark)
            val emojiImageView = dialogView.findViewById<ImageView>(R.id.fiver_star_emoji_img)

            tvDesc.setText(desc)

            val ratingBar = dialogView.findViewById<View>(R.id.fivestar_rate) as MaterialRatingBar


            if (title != -1){
                tvTitle.setText(title)
            }
            // A flag other than these three strings leaves the title and description styled as the
            // layout defines them.
            when(fiveStarFlag) {
                "five_star_first_time"->{
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tvTitle.setTextColor(ContextCompat.getColor(it, if (isDark) R.color.white_70alpha_b3fff else R.color.color_8A001C30))
                    tvTitle.setTypeface(ResourcesCompat.getFont(it, R.font.manrope_semi_bold))
                    tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    tvDesc.setTextColor(ContextCompat.getColor(it, if (isDark) R.color.white else R.color.color_001C30))
                    tvDesc.setTypeface(ResourcesCompat.getFont(it, R.font.manrope_medium))
                }
                "five_star_second_time"->{
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
                    tvTitle.setTextColor(ContextCompat.getColor(it, if (isDark) R.color.white_94alpha_f0fff else R.color.black_86alpha_db000))
                    tvTitle.setTypeface(ResourcesCompat.getFont(it, R.font.manrope_extrabold))
                    tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tvDesc.setTextColor(ContextCompat.getColor(it, if (isDark) R.color.white_70alpha_b3fff else R.color.color_B3001C30))
                    tvDesc.setTypeface(ResourcesCompat.getFont(it, R.font.manrope_semi_bold))
                }
                "five_star_setting_page"->{
                    tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
                    tvTitle.setTextColor(ContextCompat.getColor(it, if (isDark) R.color.white else R.color.color_001C30))
                    tvTitle.setTypeface(ResourcesCompat.getFont(it, R.font.manrope_extrabold))
                    tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                    tvDesc.setTextColor(ContextCompat.getColor(it, if (isDark) R.color.white_70alpha_b3fff else R.color.color_B3001C30))
                    tvDesc.setTypeface(ResourcesCompat.getFont(it, R.font.manrope_semi_bold))
                }
            }

            // Rate-now is disabled until the rating becomes nonzero, so its click handler cannot
            // run with a zero rating.
            rateNow?.isEnabled = false


            // For type 2, only the animation view that matches the mode is made visible at start.
            if (type == 2){
                if (isDark){
                    lottieAnimationViewDark.visibility = VISIBLE
                }else{
                    lottieAnimationView.visibility = VISIBLE
                }
            }
            if (isDark){
                rateNow?.setTextColor(it.resources.getColor(R.color.white32alpha))
                rateNow?.setBackgroundResource(R.drawable.shape_disable_button_6dp_bg_unselected_dark)
            }

            var clickable = false

            val dialog = Dialog(it, R.style.BottomDialog4)
            dialog.setContentView(dialogView)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setContentView(dialogView)
            // Returns true for every key, so the dialog consumes all key events; only back
            // dismisses it.
            dialog.setOnKeyListener(object : DialogInterface.OnKeyListener {
                override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
                    when (keyCode) {
                        KeyEvent.KEYCODE_BACK -> {
                            dialog.dismiss()
                        }
                    }
                    return true
                }
            })

            val view32dp = it.resources.getDimensionPixelSize(R.dimen.mine32)
            val screenLittleWith = getScreenWidth(it)
            // Default width leaves a mine32 margin on each side. For example, 1080 px wide with an
            // 88 px margin gives 1080 - 176 = 904.
            var showWidth: Int = screenLittleWith - (view32dp * 2)
            // Outside portrait, or on a pad, the width is fixed at 300 dp using the system
            // density. A density of 2.75 gives 825 px.
            if (isScreenOriatationPortrait(it) || isPad(it)) {
                val width = Resources.getSystem().getDisplayMetrics().density * 300
                showWidth = Math.round(width)
            }
            val window = dialog.window
            window?.setLayout(
                showWidth,
                WindowManager.LayoutParams.WRAP_CONTENT
            )
            // If onShow or show throws, the exception is caught and not rethrown. Execution
            // continues, so the click listeners below are still attached.
            try {
                listener.onShow()
                dialog.show()
            } catch (e: Exception) {

            }


            // Dismissing and onCLickNow depend on the dialog still showing. The star callback is
            // chosen from the rating either way.
            rateNow.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    clickable = true
                    if (dialog.isShowing) {
                        dialog.dismiss()
                        listener?.onCLickNow()
                    }
                    // A progress outside 1 to 5 triggers no star callback.
                    when (ratingBar.progress) {
                        1-> listener.oneStarSubmit()
                        2-> listener.twoStarSubmit()
                        3-> listener.threeStarSubmit()
                        4-> listener.fourStarSubmit()
                        5-> listener.fiveStarSubmit()
                    }
                }
            })

            // Runs on each rating change. The emoji follows progress 1 to 5, and progress 0 leaves
            // the last emoji in place.
            ratingBar.setOnRatingChangeListener { ratingBar, rating ->
                when (ratingBar.progress) {
                    1->{
                        emojiImageView.setImageResource(R.drawable.fivestars_emoji_1)
                    }

                    2->{
                        emojiImageView.setImageResource(R.drawable.fivestars_emoji_2)
                    }

                    3->{
                        emojiImageView.setImageResource(R.drawable.fivestars_emoji_3)
                    }

                    4->{
                        emojiImageView.setImageResource(R.drawable.fivestars_emoji_4)
                    }

                    5->{
                        emojiImageView.setImageResource(R.drawable.fivestars_emoji_5)
                    }
                }

                // Clearing the rating disables rate-now again and restores the disabled colors for
                // the current mode. For type 2, it also replays the animation and shows it.
                if (ratingBar.progress == 0) {
                    rateNow?.isEnabled = false
                    if (isDark){
                        rateNow?.setTextColor(it.resources.getColor(R.color.white32alpha))
                        rateNow?.setBackgroundResource(R.drawable.shape_disable_button_6dp_bg_unselected_dark)
                        if (type == 2){
                            lottieAnimationViewDark.playAnimation()
                            lottieAnimationViewDark.visibility = VISIBLE
                        }
                    }else{
                        rateNow?.setTextColor(it.resources.getColor(R.color.action_button_color))
                        rateNow?.setBackgroundResource(R.drawable.shape_disable_button_6dp_bg_unselected)
                        if (type == 2){
                            lottieAnimationView.playAnimation()
                            lottieAnimationView.visibility = VISIBLE
                        }
                    }
                } else {
                    rateNow?.isEnabled = true
                    rateNow?.setBackgroundResource(R.drawable.shape_disable_button_6dp_bg)
                    rateNow?.setTextColor(it.resources.getColor(R.color.white))
                    // For type 2, the animation is hidden at 5 stars and shown for 1 to 4.
                    if (type == 2) {
                        if (ratingBar.progress == 5) {
                            if (isDark){
                                lottieAnimationViewDark.visibility = GONE
                            }else{
                                lottieAnimationView.visibility = GONE
                            }
                        } else {
                            if (isDark){
                                lottieAnimationViewDark.visibility = VISIBLE
                            }else{
                                lottieAnimationView.visibility = VISIBLE
                            }
                        }
                    }
                }
            }


            // Later dismisses and reports onLaterClick only while the dialog is showing; nothing
            // is reported if it is already gone.
            rateLater.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (dialog.isShowing) {
                        dialog.dismiss()
                        listener?.onLaterClick()
                    }
                }
            })
        }
    }
}
