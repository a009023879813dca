/*
 * Shrinks a ready indicator for compact use: a third of the base size as its square minimum, and a
 * 4 dp line.
 */
@file:JvmName("ReadyIndicatorViewKt")

package idpoint.impl_window.common.widget

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext

import iit.trustx.helper.dpToPx

fun ReadyIndicatorView.setupPocketAppearance() {
    this.minimumWidth = this.context.dpToPx(when ((this.context as SceneContext).metric) {
        Metric.NORMAL -> 320f
        Metric.WIDE   -> 370f
    } / 3)
    this.minimumHeight = this.minimumWidth

    this.lineWidth = 4f
}
