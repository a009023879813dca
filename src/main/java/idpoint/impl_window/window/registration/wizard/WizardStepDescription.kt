/*
 * Holds a wizard step's optional title and info text together with its status.
 */
package idpoint.impl_window.window.registration.wizard

import idpoint.impl_window.common.wizard.WizardStepStatus

data class WizardStepDescription(
    val title: String?,
    val info: String?,
    val status: WizardStepStatus
)
