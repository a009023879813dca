/*
 * A closed set of extra view data for a decryption step, here a ready-animation model.
 */
package idpoint.impl_window.window.decryption

import idpoint.impl_window.common.common.ReadyAnimationModel
import kotlin.jvm.JvmInline

sealed interface DecryptionViewSupport
{
    @JvmInline
    value class ReadyAnimation(val model: ReadyAnimationModel): DecryptionViewSupport
}
