package notes.easy.android.mynotes.constant

import notes.easy.android.mynotes.ui.model.EditBgModel

/**
 * The background lists build their models with optional flags by name; they fill the model's
 * three flags in order: pro = VIP, then the "new" badge, then the watch-an-ad offer.
 */
fun EditBgModel(
    type: Int, homeBgString: String, pureString: String, colorGradient: String, gridImg: String,
    colorImgBg: String, colorImg: String, colorImgInside: String, colorSpecialImg: String,
    dialogSelectImg: String, reportString: String,
    isPro: Boolean = false, hasShadow: Boolean = false, isVipBg: Boolean = false
) = EditBgModel(type, homeBgString, pureString, colorGradient, gridImg, colorImgBg, colorImg,
    colorImgInside, colorSpecialImg, dialogSelectImg, reportString, isPro, hasShadow, isVipBg)
