/*
 * Maps an external step to its view hint: a Ready step gets a new ready-animation model, and any
 * other step gets null.
 */
@file:JvmName("ExternalViewSupportKt")

package idpoint.impl_window.window.external

import idpoint.domain_usecase.external.ExternalStep
import idpoint.impl_window.common.common.ReadyAnimationModel

fun ExternalStep.getViewSupport(): ExternalViewSupport? =
    if (this is ExternalStep.Ready) {
        ExternalViewSupport.ReadyAnimation(model = ReadyAnimationModel())
    } else {
        null
    }
