/*
 * Gives the dot diameter and gap in dp from the scene Metric, plus a pixel diameter taken from a
 * SceneContext.
 */
@file:JvmName("PlainOnboardingDotsViewKt")

package idpoint.impl_window.common.plain_onboarding

import android.content.Context

import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext

import iit.trustx.helper.dpToPx

internal fun Context.getLayoutDotSize() = dpToPx(getLayoutDotSize((this as SceneContext).metric))

internal fun getLayoutDotSize(metric: Metric) = (when (metric) {
  Metric.NORMAL -> 46f
  Metric.WIDE -> 54f
}) / 6

/**
 * This uses the same formula as the size, so the gap always equals the diameter: about 7.67 dp for
 * NORMAL and 9 dp for WIDE.
 */
internal fun getLayoutDotSpacing(metric: Metric) = (when (metric) {
  Metric.NORMAL -> 46f
  Metric.WIDE -> 54f
}) / 6
