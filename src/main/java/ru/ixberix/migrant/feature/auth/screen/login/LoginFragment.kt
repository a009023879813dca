/*
 * Login screen that forwards user actions to LoginViewModel and renders its state flows. Views are
 * bound in bindViews, where click listeners call into the view model and coroutines tied to the
 * view lifecycle collect contour, dialog, session and loading flows. Localized strings are handed
 * to the view model once resolved, and back presses go to the view model through an activity
 * callback registered in onCreate.
 */
package ru.ixberix.migrant.feature.auth.screen.login

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.auth.BuildConfig
import ru.ixberix.migrant.feature.auth.databinding.FragmentLoginBinding

@AndroidEntryPoint
class LoginFragment : Hilt_LoginFragment<FragmentLoginBinding, LoginViewModel>(
    FragmentLoginBinding::inflate
) {

    /**
     * Fragment-scoped view model, so it survives configuration changes and is shared by every
     * collector below.
     */
    override val viewModel: LoginViewModel by viewModels()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * Wrapped in withViewBinding, so the view model gets the strings only from within the binding
     * scope.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.processAuthRevokeState(localizedStrings)
        }
    }

    override fun FragmentLoginBinding.bindViews() {
        // The debug group is visible only in builds where the TEST flag is true, and fully removed
        // from layout otherwise.
        flGroupDebug.visibility = if (BuildConfig.TEST) {
            View.VISIBLE
        } else {
            View.GONE
        }

        flTvVersionText.text = "1.0.1.327"

        setupContourListeners()

        flBtnLogin.setOnClickListener {
            viewModel.login()
        }

        // Each collector runs only while the view is at least STARTED and is restarted when it
        // returns to STARTED, so UI is never touched after the view is stopped.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Collected with an empty body, so the flow is kept active while the screen is
                // started without any UI reaction.
                viewModel.onAuthSessionReady.collect {}
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.contour.collect {
                    flTvContourText.text = it.name
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.loading.collect {}
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A null state shows nothing; a non-null one builds a dialog from the current
                // context and shows it.
                viewModel.dialog.collect { state ->
                    state?.getDialog(requireContext())?.show()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered enabled and bound to this fragment's lifecycle, so it handles back presses
        // while the fragment is started and is removed when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, true) {
            viewModel.onBackPressed()
        }
    }

    /**
     * Logo and contour label both open the same contour chooser.
     */
    private fun setupContourListeners() {
        withViewBinding {
            flIvContourLogo.setOnClickListener {
                viewModel.chooseContour()
            }

            flTvContourText.setOnClickListener {
                viewModel.chooseContour()
            }
        }
    }
}
