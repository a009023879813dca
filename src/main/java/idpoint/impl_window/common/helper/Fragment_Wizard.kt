/*
 * Passes an IDPointWorkflowsWithWizard between fragments through the Fragment Result API, using
 * one fixed request key and one bundle key. setFragmentWizard posts the value to the calling
 * fragment's parent fragment manager. A parent that registered with setFragmentWizardListener on
 * its child fragment manager receives it, tied to the parent's lifecycle.
 */
package idpoint.impl_window.common.helper

import android.os.Build
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import idpoint.domain.idpoint.IDPointWorkflowsWithWizard

private const val FRAGMENT_WORKFLOWS_WITH_WIZARD_REQUEST_KEY = "WORKFLOWS_WITH_WIZARD"
private const val BUNDLE_WORKFLOWS_WITH_WIZARD_KEY = "workflows_with_wizard"

fun Fragment.setFragmentWizard(workflowsWithWizard: IDPointWorkflowsWithWizard) {
    val bundle = bundleOf(
        BUNDLE_WORKFLOWS_WITH_WIZARD_KEY to workflowsWithWizard
    )

    setFragmentResult(FRAGMENT_WORKFLOWS_WITH_WIZARD_REQUEST_KEY, bundle)
}

fun Fragment.setFragmentWizardListener(listener: (IDPointWorkflowsWithWizard) -> Unit) {
    childFragmentManager.setFragmentResultListener(
        FRAGMENT_WORKFLOWS_WITH_WIZARD_REQUEST_KEY,
        this
    ) { _, bundle ->

        val workflowsWithWizard = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Below API 33 the untyped getter is used with a safe cast; on newer versions the
            // typed overload is used. A missing or mismatched value ends the callback without
            // calling listener.
            bundle.getParcelable(BUNDLE_WORKFLOWS_WITH_WIZARD_KEY) as? IDPointWorkflowsWithWizard
        } else {
            bundle.getParcelable(
                BUNDLE_WORKFLOWS_WITH_WIZARD_KEY,
                IDPointWorkflowsWithWizard::class.java
            )
        } ?: return@setFragmentResultListener

        listener.invoke(workflowsWithWizard)
    }
}
