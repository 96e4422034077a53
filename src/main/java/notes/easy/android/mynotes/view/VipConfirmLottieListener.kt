/*
 * Starts the held Lottie view's animation once a composition finishes loading; the composition
 * passed in is not read.
 */
package notes.easy.android.mynotes.view

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieOnCompositionLoadedListener

class VipConfirmLottieListener(private val lottieView: LottieAnimationView) : LottieOnCompositionLoadedListener {
    override fun onCompositionLoaded(composition: LottieComposition?) {
        lottieView.playAnimation()
    }
}
