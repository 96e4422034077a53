/*
 * Converts between the background strings stored for a note and EditBgModel entries from
 * ConstantsColorBg, and draws a chosen entry into an ImageView. getStringColorModel and
 * getGridBgHomeString scan BG_All_LIST for the first entry whose type equals the requested type
 * and whose key field, chosen by that type, equals the string. getStringColorResource returns that
 * same key field, so storing its result and looking it up again finds an entry of the same type
 * and key. getOldStringColorType maps a legacy string to one of the type numbers 0, 1 or 2 by
 * prefix alone. Drawing reads App.userConfig and DeviceUtils for the theme and loads drawables by
 * name through FileHelper; nothing is cached between calls.
 */
package notes.easy.android.mynotes.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.widget.ImageView
import notes.easy.android.mynotes.App
import notes.easy.android.mynotes.constant.ConstantsColorBg
import notes.easy.android.mynotes.ui.model.EditBgModel

/**
 * 处理笔记背景色工具类，主要把数据库中的字符串和EditBgModel互相转换
 */
class ColorBgUtils {
    companion object {
        private const val TYPE_LEFT = "left"
        private const val TYPE_RIGHT = "right"
        private const val TYPE_WRAP = "wrap"

        /**
         * Scans BG_All_LIST in list order and returns the first entry of the given type whose key
         * field equals colorString. The key is pureString for type 0, colorGradient for 1, gridImg
         * for 2, colorSpecialImg for 6 and colorImgBg for 3, 4, 5, 7 and 9. For example,
         * ("grid_color_bg3", 1) is compared only with the colorGradient of type-1 entries; if none
         * equals it, the fallback model at the end is returned. A type with no case here can never
         * match, so it always gets that fallback.
         */
        fun getStringColorModel(colorString: String, type: Int): EditBgModel {
            // An empty string skips the scan and returns the entry at index 3 of BG_PURE_LIST
            // whatever the requested type, so that list needs at least four entries.
            if (TextUtils.isEmpty(colorString)) {
                return ConstantsColorBg.BG_PURE_LIST[3]
            }
            // Entries of other types are skipped before any comparison. So when two entries of
            // different types share a key string, only the one of the requested type can be
            // returned, and among duplicates of one type the earliest wins.
            for (model in ConstantsColorBg.BG_All_LIST) {
                if (model.type == type) {
                    when (type) {
                        0 -> {
                            if (TextUtils.equals(colorString, model.pureString)) {
                                return model
                            }
                        }
                        1 -> {
                            if (TextUtils.equals(colorString, model.colorGradient)) {
                                return model
                            }
                        }
                        2 -> {
                            if (TextUtils.equals(colorString, model.gridImg)) {
                                return model
                            }
                        }
                        // Types 3, 4, 5, 7 and 9 all compare colorImgBg; the earlier type check
                        // keeps them apart.
                        3 -> {
                            if (TextUtils.equals(colorString, model.colorImgBg)) {
                                return model
                            }
                        }
                        4 -> {
                            if (TextUtils.equals(colorString, model.colorImgBg)) {
                                return model
                            }
                        }
                        5 -> {
                            if (TextUtils.equals(colorString, model.colorImgBg)) {
                                return model
                            }
                        }
                        6 -> {
                            if (TextUtils.equals(colorString, model.colorSpecialImg)) {
                                return model
                            }
                        }
                        7 -> {
                            if (TextUtils.equals(colorString, model.colorImgBg)) {
                                return model
                            }
                        }
                        9 -> {
                            if (TextUtils.equals(colorString, model.colorImgBg)) {
                                return model
                            }
                        }
                    }
                }
            }
            // Built when no entry matched. It is a new object of type 0 with "#B3FFACBC" at two of
            // its positional arguments, not an element of the constants list. It therefore differs
            // from the empty-string result above, and identity comparisons against list entries
            // fail for it.
            return EditBgModel(
                0,
                "",
                "#B3FFACBC",
                "0",
                "0",
                "0",
                "0",
                "0",
                "",
                "",
                "#B3FFACBC",
                false,
                false,
                false
            )
        }

        /**
         * 得字符串对应的资源文件
         *
         * @param context
         * @return
         */
        fun getStringColorResource(context: Context, editBgModel: EditBgModel): String {

            // Returns the field that getStringColorModel matches on for types 0 to 7 and 9, so storing
            // this string and looking it up again gives back a model of the same type and key.
            when (editBgModel.type) {
                0 -> {
                    try {
                        return editBgModel.pureString
                    } catch (e: Exception) {
                    }
                }
                1 -> {
                    return editBgModel.colorGradient
                }
                2 -> {
                    return editBgModel.gridImg
                }
                3 -> {
                    return editBgModel.colorImgBg
                }
                4 -> {
                    return editBgModel.colorImgBg
                }
                5 -> {
                    return editBgModel.colorImgBg
                }
                6 -> {
                    return editBgModel.colorSpecialImg
                }
                7 -> {
                    return editBgModel.colorImgBg
                }
                9 -> {
                    return editBgModel.colorImgBg
                }
            }
            // Reached for every type without a case here.
            return ""
        }

        /**
         * 设置背景色 dialog
         */
        fun setSelectBgResourceDrawable(
            context: Context,
            editBgModel: EditBgModel,
            view: ImageView
        ) {
            // Type 0 paints a solid background color; every other handled type sets an image
            // drawable. A type with no case leaves the view as it was.
            when (editBgModel.type) {
                0 -> {
                    // Color.parseColor throws on a string it cannot parse. The catch below absorbs
                    // that, so a malformed pureString leaves the view's background unchanged.
                    try {
                        // The dark-theme branch applies when themeState is 1, or when it is 2 and
                        // DeviceUtils.getNightMode returns 33. In that branch, only the exact
                        // lowercase string "#ffffffff" is swapped for "#29FFFFFF". "#FFFFFFFF"
                        // fails the case-sensitive equality and is drawn as stored.
                        if (App.userConfig.themeState == 1 ||
                            (App.userConfig.themeState == 2 && DeviceUtils.getNightMode(App.app) == 33)
                        ) {
                            if ("#ffffffff" == editBgModel.pureString) {
                                view.setBackgroundColor(Color.parseColor("#29FFFFFF"))
                            } else {
                                view.setBackgroundColor(Color.parseColor(editBgModel.pureString))
                            }
                        } else {
                            view.setBackgroundColor(Color.parseColor(editBgModel.pureString))
                        }
                    } catch (e: Exception) {
                    }
                }
                1 -> {
                    // A gradient key that starts with "grid_color" is itself a drawable name. Any
                    // other key falls back to the entry's dialogSelectImg.
                    if (editBgModel.colorGradient.startsWith("grid_color")) {
                        view.setImageDrawable(
                            FileHelper.getDrawableResource(
                                context,
                                editBgModel.colorGradient
                            )
                        )
                    } else {
                        view.setImageDrawable(
                            FileHelper.getDrawableResource(
                                context,
                                editBgModel.dialogSelectImg
                            )
                        )
                    }
                }
                2 -> {
                    var drawable: Drawable?
                    if (!TextUtils.isEmpty(editBgModel.dialogSelectImg)) {
                        drawable = FileHelper.getDrawableResource(
                            context,
                            editBgModel.dialogSelectImg
                        )
                    } else {
                        // Runs only when dialogSelectImg is empty. The names grid_bg20 to
                        // grid_bg23 are replaced by their "_home" variants, so "grid_bg21" loads
                        // "grid_bg21_home"; every other gridImg is loaded as it stands.
                        when (editBgModel.gridImg) {
                            "grid_bg20" -> {
                                drawable = FileHelper.getDrawableResource(
                                    context,
                                    "grid_bg20_home"
                                )
                            }
                            "grid_bg21" -> {
                                drawable = FileHelper.getDrawableResource(
                                    context,
                                    "grid_bg21_home"
                                )
                            }
                            "grid_bg22" -> {
                                drawable = FileHelper.getDrawableResource(
                                    context,
                                    "grid_bg22_home"
                                )
                            }
                            "grid_bg23" -> {
                                drawable = FileHelper.getDrawableResource(
                                    context,
                                    "grid_bg23_home"
                                )
                            }
                            else -> {
                                drawable = FileHelper.getDrawableResource(
                                    context,
                                    editBgModel.gridImg
                                )
                            }
                        }
                    }

                    // The loaded drawable must be a non-null BitmapDrawable. A null result throws
                    // at the !!, and any other Drawable subclass throws at the cast. Its bitmap
                    // goes through BitmapUtil.setBackgroundBitmap before it is set on the view.
                    val svgBitmap =
                        Bitmap.createBitmap((drawable as BitmapDrawable?)!!.bitmap)
                    view.setImageDrawable(BitmapUtil.setBackgroundBitmap(svgBitmap))
                }
                // Types 3, 4, 5, 7 and 9 show the entry's dialogSelectImg unchanged, unlike types
                // 2 and 6, which go through a bitmap.
                3 -> {
                    view.setImageDrawable(
                        FileHelper.getDrawableResource(
                            context,
                            editBgModel.dialogSelectImg
                        )
                    )
                }
                4 -> {
                    view.setImageDrawable(
                        FileHelper.getDrawableResource(
                            context,
                            editBgModel.dialogSelectImg
                        )
                    )
                }
                5 -> {
                    view.setImageDrawable(
                        FileHelper.getDrawableResource(
                            context,
                            editBgModel.dialogSelectImg
                        )
                    )
                }
                6 -> {
                    // Type 6 ignores dialogSelectImg and loads colorSpecialImg directly. It has
                    // the same BitmapDrawable requirement as type 2.
                    val drawable: Drawable? =
                        FileHelper.getDrawableResource(context, editBgModel.colorSpecialImg)
                    val svgBitmap = Bitmap.createBitmap((drawable as BitmapDrawable?)!!.bitmap)
                    view.setImageDrawable(BitmapUtil.setBackgroundBitmap(svgBitmap))
                }
                7 -> {
                    view.setImageDrawable(
                        FileHelper.getDrawableResource(
                            context,
                            editBgModel.dialogSelectImg
                        )
                    )
                }
                9 -> {
                    view.setImageDrawable(
                        FileHelper.getDrawableResource(
                            context,
                            editBgModel.dialogSelectImg
                        )
                    )
                }
            }
        }

        /**
         *    根据颜色字符串返回是否是vip 会员资源
         */
        fun getBgIsVipCanUse(colorString: String, type: Int): Boolean {
            // Inherits both fallbacks of getStringColorModel. An empty string reports isVip of
            // BG_PURE_LIST[3], and an unmatched string reports isVip of the newly built fallback
            // model.
            val editBgModel: EditBgModel =
                getStringColorModel(colorString, type)
            return editBgModel.isVip
        }

        /**
         * 根据旧的颜色字符串前缀判断背景色类型
         */
        fun getOldStringColorType(colorString: String): Int {
            // Prefixes are tested in order and only 0, 1 or 2 can come back. "grid_color_bg5"
            // fails the "grid_bg" test, because its sixth character is "c", so it gives 1.
            // "grid_bg12" gives 2, and "#FFAA00" or "color_select3" gives 0. An empty string or
            // any other prefix also gives 0.
            var type = 0
            if (TextUtils.isEmpty(colorString)) {
                type = 0
            } else {
                if (colorString.startsWith("#")) {
                    type = 0
                } else if (colorString.startsWith("grid_bg")) {
                    type = 2
                } else if (colorString.startsWith("grid_color")) {
                    type = 1
                } else if (colorString.startsWith("color_select")) {
                    type = 0
                }
            }
            return type
        }

        /**
         * Builds a new list on each call from the fixed table keyed by colorGradient, with each
         * color parsed from an "#AARRGGBB" literal. Most keys give two colors; grid_color_bg13,
         * 14, 16 and 18 give three, so callers must not assume a fixed count. The entry's type is
         * not checked, only its colorGradient.
         */
        fun getGridentColors(editBgModel: EditBgModel): ArrayList<Int> {
            var colors = ArrayList<Int>()
            when (editBgModel.colorGradient) {
                "grid_color_bg1" -> {
                    colors.add(Color.parseColor("#FFFAD0C4"))
                    colors.add(Color.parseColor("#FFFFD1FF"))
                    return colors
                }
                "grid_color_bg2" -> {
                    colors.add(Color.parseColor("#FFFED6E3"))
                    colors.add(Color.parseColor("#FFA8EDEA"))
                    return colors
                }
                "grid_color_bg3" -> {
                    colors.add(Color.parseColor("#FFC2E9FB"))
                    colors.add(Color.parseColor("#FFA1C4FD"))
                    return colors
                }
                "grid_color_bg4" -> {
                    colors.add(Color.parseColor("#FFE0C3FC"))
                    colors.add(Color.parseColor("#FF8EC5FC"))
                    return colors
                }
                "grid_color_bg5" -> {
                    colors.add(Color.parseColor("#FFFFECD2"))
                    colors.add(Color.parseColor("#FFFCB69F"))
                    return colors
                }
                "grid_color_bg6" -> {
                    colors.add(Color.parseColor("#FFFFECD2"))
                    colors.add(Color.parseColor("#FF8EC5FC"))
                    return colors
                }
                "grid_color_bg7" -> {
                    colors.add(Color.parseColor("#FFABECD6"))
                    colors.add(Color.parseColor("#FFFBED96"))
                    return colors
                }
                "grid_color_bg8" -> {
                    colors.add(Color.parseColor("#FFFFAFBD"))
                    colors.add(Color.parseColor("#FFC9FFBF"))
                    return colors
                }
                "grid_color_bg9" -> {
                    colors.add(Color.parseColor("#FFFAED6A"))
                    colors.add(Color.parseColor("#FFFCB69F"))
                    return colors
                }
                "grid_color_bg10" -> {
                    colors.add(Color.parseColor("#FFFFD6A5"))
                    colors.add(Color.parseColor("#FFFF80BD"))
                    return colors
                }
                "grid_color_bg11" -> {
                    colors.add(Color.parseColor("#FFC5FFDF"))
                    colors.add(Color.parseColor("#FF4FB67D"))
                    return colors
                }
                "grid_color_bg12" -> {
                    colors.add(Color.parseColor("#FFFFECD2"))
                    colors.add(Color.parseColor("#FFCD9CF2"))
                    return colors
                }
                "grid_color_bg13" -> {
                    colors.add(Color.parseColor("#FF7260FF"))
                    colors.add(Color.parseColor("#FFECC4FF"))
                    colors.add(Color.parseColor("#FF7BFFDF"))
                    return colors
                }
                "grid_color_bg14" -> {
                    colors.add(Color.parseColor("#FFB47AFF"))
                    colors.add(Color.parseColor("#FFFF83B4"))
                    colors.add(Color.parseColor("#FFE5BA47"))
                    return colors
                }
                "grid_color_bg15" -> {
                    colors.add(Color.parseColor("#FF33E3E5"))
                    colors.add(Color.parseColor("#FFFD5BFF"))
                    return colors
                }
                "grid_color_bg16" -> {
                    colors.add(Color.parseColor("#FF1AECFF"))
                    colors.add(Color.parseColor("#FF00A4EE"))
                    colors.add(Color.parseColor("#FF1877F2"))
                    return colors
                }
                "grid_color_bg17" -> {
                    colors.add(Color.parseColor("#FFB7B5FF"))
                    colors.add(Color.parseColor("#FFFFC1D0"))
                    return colors
                }
                "grid_color_bg18" -> {
                    colors.add(Color.parseColor("#FFFFB68C"))
                    colors.add(Color.parseColor("#FFAF7AC7"))
                    colors.add(Color.parseColor("#FF3E44D4"))
                    return colors
                }
                "grid_color_bg19" -> {
                    colors.add(Color.parseColor("#FF000E54"))
                    colors.add(Color.parseColor("#FF882EEA"))
                    return colors
                }
                "grid_color_bg20" -> {
                    colors.add(Color.parseColor("#FF0E177E"))
                    colors.add(Color.parseColor("#FF469AFF"))
                    return colors
                }
                "grid_color_bg21" -> {
                    colors.add(Color.parseColor("#FF9DE2E2"))
                    colors.add(Color.parseColor("#FFF5BDBE"))
                    return colors
                }
                "grid_color_bg22" -> {
                    colors.add(Color.parseColor("#FF04B0C8"))
                    colors.add(Color.parseColor("#FF003344"))
                    return colors
                }
                "grid_color_bg23" -> {
                    colors.add(Color.parseColor("#FFEB915F"))
                    colors.add(Color.parseColor("#FF9644E7"))
                    return colors
                }
            }
            // Reached for an empty colorGradient or any key not listed above. It yields the same
            // two colors as "grid_color_bg10".
            colors.add(Color.parseColor("#FFFFD6A5"))
            colors.add(Color.parseColor("#FFFF80BD"))
            return colors
        }


        /**
         * Matches exactly as getStringColorModel does, with the same type-to-field mapping and the
         * first match in list order, but returns the entry's homeBgString. There is no
         * empty-string shortcut here; an empty string goes through the scan like any other.
         */
        fun getGridBgHomeString(colorString: String, type: Int): String {
            for (model in ConstantsColorBg.BG_All_LIST) {
                if (model.type == type) {
                    when (type) {
                        0 -> {
                            if (TextUtils.equals(colorString, model.pureString)) {
                                return model.homeBgString
                            }
                        }
                        1 -> {
                            if (TextUtils.equals(colorString, model.colorGradient)) {
                                return model.homeBgString
                            }
                        }
                        2 -> {
                            if (TextUtils.equals(colorString, model.gridImg)) {
                                return model.homeBgString
                            }
                        }
                        3 -> {
                            if (TextUtils.equals(colorString, model.colorImgBg)) {
                                return model.homeBgString
                            }
                        }
                        4 -> {
                            if (TextUtils.equals(colorString, model.colorImgBg)) {
                                return model.homeBgString
                            }

                        }
                        5 -> {
                            if (TextUtils.equals(colorString, model.colorImgBg)) {
                                return model.homeBgString
                            }
                        }
                        6 -> {
                            if (TextUtils.equals(colorString, model.colorSpecialImg)) {
                                return model.homeBgString
                            }
                        }
                        7 -> {
                            if (TextUtils.equals(colorString, model.colorImgBg)) {
                                return model.homeBgString
                            }
                        }
                        9 -> {
                            if (TextUtils.equals(colorString, model.colorImgBg)) {
                                // For a matched type-9 entry, a non-empty string starting with "#"
                                // is returned as the home background itself instead of
                                // homeBgString. If the entry's colorImgBg were "#FFEEDDCC", the
                                // result would be "#FFEEDDCC". Any other matched string returns
                                // homeBgString.
                                if (!TextUtils.isEmpty(colorString)) {
                                    if (colorString.startsWith("#")) {
                                        return colorString
                                    } else {
                                        return model.homeBgString
                                    }
                                } else {
                                    return model.homeBgString
                                }

                            }
                        }
                    }
                }
            }
            // Reached when nothing matched or the type has no case. Unlike getStringColorModel, no
            // fallback entry is produced, so callers receive an empty string.
            return ""
        }
    }


}
