/*
 * Which glyph wizardStepIndicator draws: disclosure, checkmark or cross.
 */
package idpoint.impl_window.common.wizard.stepview

enum class WizardStepIndicator {
    ACTIVE,
    PROGRESS,
    COMPLETE,
    FAILURE
}
