package idpoint.impl_window.common.helper

import idpoint.impl_window.common.common.Metric

import iit.trustlib.kotlin.PreviewSize
import iit.trustx.dp.DPSize

val Metric.layoutSpacingCompact: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(4.0f, 2.0f)
        Metric.WIDE -> DPSize(8.0f, 3.0f)
    }

val Metric.layoutSpacingRegular: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(12.0f, 8.0f)
        Metric.WIDE -> DPSize(16.0f, 12.0f)
    }

val Metric.layoutSpacingWide: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(16.0f, 14.0f)
        Metric.WIDE -> DPSize(22.0f, 20.0f)
    }

val Metric.layoutButtonSize: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(320.0f, 46.0f)
        Metric.WIDE -> DPSize(370.0f, 54.0f)
    }

val Metric.layoutPicsSize: PreviewSize
    get() = when (this) {
        Metric.NORMAL -> PreviewSize(520, 520, 2)
        Metric.WIDE -> PreviewSize(840, 840, 3)
    }

// Only the height is enlarged, the width stays as in layoutButtonSize.
val Metric.layoutButtonIncreasedSize: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(320.0f, 46.0f)
        Metric.WIDE -> DPSize(370.0f, 54.0f)
    }.apply { height *= 1.3333334f }

/**
 * Same numbers as the height in layoutButtonSize; change them together.
 */
val Metric.layoutButtonLength: Float
    get() = when (this) {
        Metric.NORMAL -> 46.0f
        Metric.WIDE -> 54.0f
    }

/**
 * Same numbers as the width in layoutButtonSize; change them together.
 */
val Metric.layoutContentLength: Float
    get() = when (this) {
        Metric.NORMAL -> 320.0f
        Metric.WIDE -> 370.0f
    }

val Metric.layoutButtonMinimumLength: Float
    get() = when (this) {
        Metric.NORMAL -> 46.0f
        Metric.WIDE -> 54.0f
    } * 0.75f

val Metric.layoutButtonIncreasedLength: Float
    get() = when (this) {
        Metric.NORMAL -> 46.0f
        // Matches the enlarged height in layoutButtonIncreasedSize (≈61.33 / 72).
        Metric.WIDE -> 54.0f
    } * 1.3333334f

val Metric.layoutContentMinimumLength: Float
    get() = when (this) {
        Metric.NORMAL -> 320.0f
        // For example, 320 / 2.5 = 128 and 370 / 2.5 = 148.
        Metric.WIDE -> 370.0f
    } / 2.5f
