/*
 * Decides which step statuses are selectable; Java callers reach it through WizardStepItemKt.
 */
@file:JvmName("WizardStepItemKt")

package idpoint.impl_window.common.wizard

fun WizardStepStatus.isSelectable(): Boolean =
    this == WizardStepStatus.ACTIVE || this == WizardStepStatus.BLANK || this == WizardStepStatus.PROGRESS
