/*
 * Clock stroke width: one dp in pixels, shared by every clock part.
 */
@file:JvmName("WizardStepActivityIndicatorViewKt")

package idpoint.impl_window.common.wizard.stepview

import android.content.Context

import iit.trustx.helper.dpToPxF

internal val Context.clockLineWidth
    get() = dpToPxF(1f)
