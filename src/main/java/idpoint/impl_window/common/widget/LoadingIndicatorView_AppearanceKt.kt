/*
 * Styles a loading indicator with dots in the NONE status colour at half alpha, with sizes chosen
 * by metric.
 */
@file:JvmName("LoadingIndicatorView_AppearanceKt")

package idpoint.impl_window.common.widget

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.dp.DPSize
import iit.trustx.helper.withAlpha
import iit.trustx.view.LoadingIndicatorView

internal fun LoadingIndicatorView.setupAppearance() {
    this.dotColor = context.statusColor(StatusColor.NONE).withAlpha(0.5f)

    when ((this.context as SceneContext).metric) {
        Metric.NORMAL -> DPSize(4f, 2f)
        Metric.WIDE -> DPSize(8f, 3f)
    }.let {
        // Spacing is twice the first value and each dot is square with a side of twice the second:
        // NORMAL gives 8 spacing and 4×4 dots, WIDE gives 16 and 6×6.
        this.dotsSpacing = it.width * 2.0f
        this.dotSize = DPSize(it.height * 2.0f, 2.0f * it.height)
    }
}
