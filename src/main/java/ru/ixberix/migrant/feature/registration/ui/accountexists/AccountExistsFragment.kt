/*
 * Shows a screen saying an account already exists, with its texts and buttons depending on which
 * flow the view model reports. Arguments go to the view model in onViewCreated. bindViews collects
 * the view model's uiState and maps each state to one of three private setters, which fill the
 * same views with localized strings. Button clicks are forwarded to the view model without
 * handling them here.
 */
package ru.ixberix.migrant.feature.registration.ui.accountexists

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.feature.registration.databinding.FragmentAccountExistsBinding

@AndroidEntryPoint
internal class AccountExistsFragment : Hilt_AccountExistsFragment<FragmentAccountExistsBinding, AccountExistsViewModel>(
    FragmentAccountExistsBinding::inflate
) {

    /**
     * Field-injected by Hilt and returned through localizationProvider() to the base class.
     */
    @Inject lateinit var localizationProvider: LocalizationProvider

    override val viewModel: AccountExistsViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A fragment opened without arguments still passes an empty Bundle, so reInit always gets
        // a non-null value.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun FragmentAccountExistsBinding.bindViews() {
        val uiState = viewModel.uiState
        val owner = viewLifecycleOwner
        // Collect UI state only while the view is at least STARTED
        owner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and restarts on each return, so
            // the current state is applied again to the views.
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    when(it) {
                        AccountExistsFragmentState.EmailFlow -> {
                            setEmailFlow()
                        }
                        is AccountExistsFragmentState.Initial -> Unit
                        AccountExistsFragmentState.SnilsAl20Flow -> {
                            setSnilsAl20Flow()
                        }
                        AccountExistsFragmentState.SnilsFlow -> {
                            setSnilsFlow()
                        }
                    }
                }
            }
        }
        // The fragment only reports clicks; what each button does is decided in the view model.
        buttonChange.setOnClickListener { viewModel.clickChangeButton() }
        buttonNotMe.setOnClickListener { viewModel.clickNotMeButton() }
        buttonEnter.setOnClickListener { viewModel.clickLoginButton() }
    }

    private fun setEmailFlow() = withViewBinding {
        buttonNotMe.isVisible = false
        // If localizedStrings is null, the safe call sets the text to null, which leaves the view
        // empty.
        tvHeader.text = localizedStrings?.get("account_found")
        buttonEnter.text = localizedStrings?.get("login")
        tvDescription.text = localizedStrings?.get("email_already_used")
        buttonChange.text = localizedStrings?.get("change_email")
    }

    private fun setSnilsAl20Flow() = withViewBinding {
        buttonNotMe.isVisible = false
        tvHeader.text = localizedStrings?.get("account_found")
        buttonEnter.text = localizedStrings?.get("login")
        tvDescription.text = localizedStrings?.get("snils_already_used")
        buttonChange.text = localizedStrings?.get("change_snils")
    }

    private fun setSnilsFlow() = withViewBinding {
        // Only this flow shows buttonNotMe and gives it a label.
        buttonNotMe.isVisible = true
        tvHeader.text = localizedStrings?.get("account_found")
        buttonEnter.text = localizedStrings?.get("login")
        tvDescription.text = localizedStrings?.get("snils_already_used")
        buttonChange.text = localizedStrings?.get("change_snils")
        buttonNotMe.setText(localizedStrings?.get("not_me"))
    }
}
