/*
 * A sealed set of extra view hints for an external step; the only case wraps a ready-animation
 * model.
 */
package idpoint.impl_window.window.external

import idpoint.impl_window.common.common.ReadyAnimationModel

sealed interface ExternalViewSupport {
    @JvmInline
    value class ReadyAnimation(
        val model: ReadyAnimationModel
    ) : ExternalViewSupport
}
