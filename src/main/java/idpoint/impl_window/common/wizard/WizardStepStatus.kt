/*
 * Lists the wizard step states; only ACTIVE, BLANK and PROGRESS are selectable.
 */
package idpoint.impl_window.common.wizard

enum class WizardStepStatus {
    ACTIVE,
    BLANK,
    CANCELED,
    COMPLETE,
    DISABLE,
    FAILURE,
    PROGRESS,
}
