/*
 * Derives layout dimensions for each Metric, NORMAL or WIDE, from constants on Metric, either as
 * DPSize and PreviewSize pairs or as single Float lengths. The size getters construct a new DPSize
 * or PreviewSize on each read, so callers may modify the result. Several lengths are scaled from
 * the button height: about 4/3 for the increased size, 3/4 for the minimum, and the content
 * minimum is the content length divided by 2.5.
 */
package idpoint.impl_window.common.helper

import idpoint.impl_window.common.common.Metric

import iit.trustlib.kotlin.PreviewSize
import iit.trustx.dp.DPSize

val Metric.layoutSpacingCompact: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(Metric.LAYOUT_NORMAL_SPACING_COMPACT_WIDTH, Metric.LAYOUT_NORMAL_SPACING_COMPACT_HEIGHT)
        Metric.WIDE -> DPSize(Metric.LAYOUT_WIDE_SPACING_COMPACT_WIDTH, Metric.LAYOUT_WIDE_SPACING_COMPACT_HEIGHT)
    }

val Metric.layoutSpacingRegular: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(Metric.LAYOUT_NORMAL_SPACING_REGULAR_WIDTH, Metric.LAYOUT_NORMAL_SPACING_REGULAR_HEIGHT)
        Metric.WIDE -> DPSize(Metric.LAYOUT_WIDE_SPACING_REGULAR_WIDTH, Metric.LAYOUT_WIDE_SPACING_REGULAR_HEIGHT)
    }

val Metric.layoutSpacingWide: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(Metric.LAYOUT_NORMAL_SPACING_WIDE_WIDTH, Metric.LAYOUT_NORMAL_SPACING_WIDE_HEIGHT)
        Metric.WIDE -> DPSize(Metric.LAYOUT_WIDE_SPACING_WIDE_WIDTH, Metric.LAYOUT_WIDE_SPACING_WIDE_HEIGHT)
    }

val Metric.layoutButtonSize: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(Metric.LAYOUT_NORMAL_BUTTON_WIDTH, Metric.LAYOUT_NORMAL_BUTTON_HEIGHT)
        Metric.WIDE -> DPSize(Metric.LAYOUT_WIDE_BUTTON_WIDTH, Metric.LAYOUT_WIDE_BUTTON_HEIGHT)
    }

val Metric.layoutPicsSize: PreviewSize
    get() = when (this) {
        Metric.NORMAL -> PreviewSize(Metric.LAYOUT_NORMAL_PICS_WIDTH, Metric.LAYOUT_NORMAL_PICS_HEIGHT, Metric.LAYOUT_NORMAL_PICS_SCALE)
        Metric.WIDE -> PreviewSize(Metric.LAYOUT_WIDE_PICS_WIDTH, Metric.LAYOUT_WIDE_PICS_HEIGHT, Metric.LAYOUT_WIDE_PICS_SCALE)
    }

// Only the height is enlarged, the width stays as in layoutButtonSize.
val Metric.layoutButtonIncreasedSize: DPSize
    get() = when (this) {
        Metric.NORMAL -> DPSize(Metric.LAYOUT_NORMAL_BUTTON_WIDTH, Metric.LAYOUT_NORMAL_BUTTON_HEIGHT)
        Metric.WIDE -> DPSize(Metric.LAYOUT_WIDE_BUTTON_WIDTH, Metric.LAYOUT_WIDE_BUTTON_HEIGHT)
    }.apply { height *= 1.3333334f }

/**
 * Equals the height that layoutButtonSize uses for the same Metric.
 */
val Metric.layoutButtonLength: Float
    get() = when (this) {
        Metric.NORMAL -> Metric.LAYOUT_NORMAL_BUTTON_HEIGHT
        Metric.WIDE -> Metric.LAYOUT_WIDE_BUTTON_HEIGHT
    }

/**
 * These widths are literals here, not Metric constants, and layoutContentMinimumLength repeats
 * them.
 */
val Metric.layoutContentLength: Float
    get() = when (this) {
        Metric.NORMAL -> 320.0f
        Metric.WIDE -> 370.0f
    }

/**
 * Three quarters of the button height, so a 48 dp height would give 36.
 */
val Metric.layoutButtonMinimumLength: Float
    get() = when (this) {
        Metric.NORMAL -> Metric.LAYOUT_NORMAL_BUTTON_HEIGHT
        Metric.WIDE -> Metric.LAYOUT_WIDE_BUTTON_HEIGHT
    } * 0.75f

/**
 * Uses the same factor as layoutButtonIncreasedSize, so it matches that size's height.
 */
val Metric.layoutButtonIncreasedLength: Float
    get() = when (this) {
        Metric.NORMAL -> Metric.LAYOUT_NORMAL_BUTTON_HEIGHT
        Metric.WIDE -> Metric.LAYOUT_WIDE_BUTTON_HEIGHT
    } * 1.3333334f

/**
 * Example: NORMAL gives 320 / 2.5 = 128, and WIDE gives 370 / 2.5 = 148.
 */
val Metric.layoutContentMinimumLength: Float
    get() = when (this) {
        Metric.NORMAL -> 320.0f
        Metric.WIDE -> 370.0f
    } / 2.5f
