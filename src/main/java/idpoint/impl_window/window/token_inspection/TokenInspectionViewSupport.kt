/*
 * Extra view data tied to a step; its only variant wraps a ready animation model.
 */
package idpoint.impl_window.window.token_inspection

import idpoint.impl_window.common.common.ReadyAnimationModel
import kotlin.jvm.JvmInline

internal sealed interface TokenInspectionViewSupport {
    @JvmInline
    value class ReadyAnimation(val model: ReadyAnimationModel) : TokenInspectionViewSupport
}
