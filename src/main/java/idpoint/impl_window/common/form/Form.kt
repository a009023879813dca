/*
 * Derives form layout sizes from the scene's Metric. The Metric extensions return dp values. The
 * Context extensions cast the context to SceneContext, read its metric and convert those dp values
 * to pixels, so each of them except formFieldTextAppearance throws ClassCastException for any
 * other Context.
 */
package idpoint.impl_window.common.form

import android.content.Context
import android.util.Size

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext

import iit.trustx.dp.DPSize
import iit.trustx.helper.dpToPx
import iit.trustx.helper.dpToPxF

// region Вычисляемые свойства

val Metric.layoutFormItemPadding: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(16f, 14f)
        Metric.WIDE -> DPSize(22f, 20f)
    }.apply {
        // Halves only the vertical padding after the pair is chosen, so NORMAL gives 16 x 7 dp and
        // WIDE gives 22 x 10 dp. Each read builds a fresh DPSize, so the halving never
        // accumulates.
        height /= 2
    }

val Metric.layoutFormItemContentInsets: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(4f, 2f)
        Metric.WIDE -> DPSize(8f, 3f)
    }

val Metric.formBorderLineThickness: Float
    get() = 1.5f

val Context.layoutFormItemPadding: Size
    get() = dpToPx((this as SceneContext).metric.layoutFormItemPadding)

val Context.layoutFormItemContentInsets: Size
    get() = dpToPx((this as SceneContext).metric.layoutFormItemContentInsets)

val Context.layoutFormFieldHeightAltStd: Int
    get() = dpToPx(
        when ((this as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        }
    )

/**
 * Uses the same base heights as the Std variant scaled by 4/3: NORMAL 46 dp becomes about 61.3 dp
 * and WIDE 54 dp becomes 72 dp before pixel conversion.
 */
val Context.layoutFormFieldHeightAltFns: Int
    get() = dpToPx(
        when ((this as SceneContext).metric) {
            Metric.NORMAL -> 46f
            Metric.WIDE -> 54f
        } * (4f / 3f)
    )

val Context.formBorderLineThicknessF: Float
    get() = dpToPxF((this as SceneContext).metric.formBorderLineThickness)

val Context.formFieldTextAppearance: Int
    get() = android.R.style.TextAppearance_Material_Medium

// endregion
