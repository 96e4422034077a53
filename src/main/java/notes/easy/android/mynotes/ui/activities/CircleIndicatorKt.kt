package notes.easy.android.mynotes.ui.activities

import android.graphics.Color
import com.youth.banner.indicator.CircleIndicator

/** The banner's page dots, light on a dark page and dark on a light one. */
fun CircleIndicator.setIndicatColor(isDark: Boolean) {
    indicatorConfig.setNormalColor(if (isDark) Color.parseColor("#4DFFFFFF") else Color.parseColor("#33001C30"))
        .setSelectedColor(if (isDark) Color.WHITE else Color.parseColor("#FF001C30"))
}
