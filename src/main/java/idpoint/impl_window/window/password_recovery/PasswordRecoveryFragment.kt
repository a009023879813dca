/*
 * Hosts the password-recovery screen. It observes the view model's step stream and draws each step
 * through updatePasswordRecoveryStep, whose result decides whether the toolbar shows the cancel
 * item. Pressing cancel opens an interruption dialog keyed by INTERRUPT_REQUEST_KEY. The fragment
 * result from that dialog reaches the listener registered in onCreate, which sends the Cancel
 * command to the view model. Instances come from build so their arguments carry the shared entry
 * presenter identifier.
 */
package idpoint.impl_window.window.password_recovery

import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResultListener

import idpoint.domain_usecase.password_recovery.PasswordRecoveryCommand
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.entryUseCaseViewModels
import idpoint.impl_window.common.fragment.surface.SurfaceFragment
import idpoint.impl_window.common.helper.bundleWithEntryPresenter
import idpoint.impl_window.common.root_fragment.helper.updateAction
import idpoint.impl_window.window.password_recovery.stepview.presentPasswordRecoveryInterruptionDialog

import iit.trustx.common.ActionItem

class PasswordRecoveryFragment : SurfaceFragment() {
    override val actionItem: ActionItem? get() {
        return if (isCancelable) {
            cancelItem
        } else {
            super.actionItem
        }
    }

    private var isCancelable: Boolean = false
        set(value) {
            // Skips updateAction when the step leaves cancelability unchanged, so consecutive
            // cancelable steps do not trigger a repeated action refresh.
            if (field == value) {
                return
            } else {
                field = value
                updateAction()
            }
        }

    private val cancelItem = ActionItem.Cancel {
        handleInterrupt()
    }

    internal val viewModel by entryUseCaseViewModels<PasswordRecoveryViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered once per fragment in onCreate, not per view. Any result under this key is
        // taken as confirmation to cancel, whatever its bundle holds.
        setFragmentResultListener(INTERRUPT_REQUEST_KEY) { _, _ ->
            viewModel.passwordRecoveryCommand(PasswordRecoveryCommand.Cancel)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.passwordRecoveryStep.observe(viewLifecycleOwner) { step ->
            isCancelable = updatePasswordRecoveryStep(step)
        }
    }

    fun handleInterrupt() = requireView().presentPasswordRecoveryInterruptionDialog(INTERRUPT_REQUEST_KEY)

    companion object {
        private const val INTERRUPT_REQUEST_KEY = "INTERRUPT_REQUEST"

        fun build(entryPresenterSharingIdentifier: Int): PasswordRecoveryFragment {
            return PasswordRecoveryFragment().apply {
                arguments = bundleWithEntryPresenter(entryPresenterSharingIdentifier)
            }
        }
    }

    init {
        defaultTitle = T("Восстановление пароля")
    }
}
