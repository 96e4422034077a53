/*
 * Reports whether the device clock uses 24-hour format, as a function and as a Context property.
 */
package notes.easy.android.mynotes.utils

import android.content.Context
import android.text.format.DateFormat

/**
 * @File    : DateUtilKt.kt
 * @Desc    :  时间工具
 **/

fun is24H(context: Context): Boolean {
    return DateFormat.is24HourFormat(context)
}

val Context.is24H: Boolean
    @JvmName("getIs24H") get() = is24H(this)
