/*
 * Derives per-step view support: only Ready gets a new ReadyAnimationModel, and every other step
 * gets null.
 */
package idpoint.impl_window.window.blank

import idpoint.domain_usecase.blank.BlankStep
import idpoint.impl_window.common.common.ReadyAnimationModel

fun BlankStep.getViewSupport(): BlankViewSupport? = when (this) {
    is BlankStep.Ready -> BlankViewSupport.ReadyAnimation(ReadyAnimationModel())
    else -> null
}
