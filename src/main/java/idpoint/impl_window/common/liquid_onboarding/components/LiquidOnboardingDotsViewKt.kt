/*
 * Dot diameter and gap in dp, each a quarter of the Metric's button height: 11.5 for NORMAL and
 * 13.5 for WIDE.
 */
package idpoint.impl_window.common.liquid_onboarding.components

import idpoint.impl_window.common.common.Metric

internal fun Metric.getLiquidOnboardingDotSize() = when (this) {
    Metric.NORMAL -> 46f
    Metric.WIDE -> 54f
}/ 4

internal fun Metric.getLiquidOnboardingDotSpacing() = when (this) {
    Metric.NORMAL -> 46f
    Metric.WIDE -> 54f
}/ 4
