package idpoint.impl_window.window.blank

import idpoint.impl_window.common.common.ReadyAnimationModel
import kotlin.jvm.JvmInline

/** Содержит необходимые вспомогательные данные для отрисовки состояния Blank. */
sealed interface BlankViewSupport {

    /**
     * Held as the nullable interface, so instances are boxed there despite JvmInline.
     */
    @JvmInline
    value class ReadyAnimation(val model: ReadyAnimationModel) : BlankViewSupport
}
