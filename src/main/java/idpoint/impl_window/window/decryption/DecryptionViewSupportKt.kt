/*
 * Maps a decryption step to its view support: a Ready step gets a fresh ReadyAnimation, and any
 * other step gets null.
 */
@file:JvmName("DecryptionViewSupportKt")

package idpoint.impl_window.window.decryption

import idpoint.domain_usecase.decryption.DecryptionStep
import idpoint.impl_window.common.common.ReadyAnimationModel

val DecryptionStep.viewSupport: DecryptionViewSupport?
    get() = if (this is DecryptionStep.Ready) DecryptionViewSupport.ReadyAnimation(ReadyAnimationModel()) else null
