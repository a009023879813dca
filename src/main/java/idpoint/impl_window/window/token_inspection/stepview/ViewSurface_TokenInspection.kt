/*
 * Shows the token-inspection ready step with a hash value, reusing the current surfaced view when
 * it is already a TokenInspectionReadyStepView. An optional ReadyAnimationModel keeps the
 * animation from restarting on repeated calls. The two string helpers produce space-separated
 * uppercase hex pairs, and the placeholder produces the same format for 32 bytes.
 */
package idpoint.impl_window.window.token_inspection.stepview

import idpoint.impl_window.common.common.ReadyAnimationModel
import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface

fun ViewSurface.presentTokenInspectionReady(
    hashValue: String,
    finishHandler: () -> Unit,
    animationModel: ReadyAnimationModel?,
){
    if (animationModel != null){
        // анимация уже запущена
        if (animationModel.launched){
            // A repeat call while the animation is still running skips to its end: it calls
            // finishHandler and marks the full phase done instead of restarting.
            if (!animationModel.fullPhaseFinished){
                finishHandler()
                animationModel.fullPhaseFinished = true
            }
            return
        }
        // анимация не запущена
        animationModel.launched = true
    }
    //запускаем
    val stepView = surfacedView as? TokenInspectionReadyStepView
    ?: TokenInspectionReadyStepView(context).also { changeSurfacedView(it) }

    stepView.info = TokenInspectionViewSurface.readyInfo 
    stepView.hashTitle = TokenInspectionViewSurface.hashTitle
    stepView.hashValue = hashValue
    stepView.playReadyAnimation {
        animationModel?.fullPhaseFinished = true
        finishHandler()
    }
}

fun ByteArray.toBundleHashRepresentation(): String {
    return if (isEmpty()){
        ""
    } else {
        // Capacity is two hex digits per byte plus one separator between bytes, for example 3
        // bytes give "0A FF 10", 8 characters.
        val sb = StringBuilder(size*2-1)
        map {
            if (sb.isNotEmpty()){
                sb.append(" ")
            }
            sb.append(String.format("%02X",it))
        }
        sb.toString()
    }
}
internal fun getBundleHashRepresentationPlaceholder(): String {
    // 32 pairs of "AA" and 31 spaces give 63 characters, the same shape that
    // toBundleHashRepresentation gives a 32-byte array.
    val sb = StringBuilder(63)
    (0 until 32).map {
        if (sb.isNotEmpty()){
            sb.append(" ")
        }
        sb.append("AA")
    }
    return sb.toString()
}
