/*
 * Drives the main screen from a flow of triples: whether the user is authorized, a pair of
 * optional string and long values, and whether messages are pending. repeatOnLifecycle cancels
 * collection below the given state and starts a fresh collect when the owner returns to it. Each
 * emission updates fragment state, then toggles views, then recomputes the peek height, and may
 * show a snackbar.
 */
package ru.ixberix.migrant.feature.main.ui.main

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.ui_messages.TemporarySnackbarBuilder
import ru.ixberix.migrant.feature.main.databinding.FragmentMainBinding

// Updates the screen for the current authorization state while the owner's lifecycle is at least [state].
internal suspend fun observeAuthState(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Triple<Boolean, Pair<String?, Long?>, Boolean>>,
    fragment: MainFragment,
    binding: FragmentMainBinding
) = owner.repeatOnLifecycle(state) {
    flow.collect { (isAuthorized, pair, isHaveMessages) ->
        fragment.viewModel.updateAppBarState()
        fragment.authData = Pair(isAuthorized, pair)
        fragment.processRegistrationWidget(isAuthorized, pair)
        // Strings are refreshed only once localizedStrings is loaded; a null map skips this step.
        fragment.localizedStrings?.let { fragment.updateStrings(isAuthorized, pair, it) }
        // These three lines make the unauthorized widget and the services and elap blocks mutually
        // exclusive: for any isAuthorized, exactly one side is visible.
        binding.unauthWidget.visibility = if (!isAuthorized) View.VISIBLE else View.GONE
        binding.fmFcvServicesBlock.visibility = if (isAuthorized) View.VISIBLE else View.GONE
        binding.fmFcvElapBlock.visibility = if (isAuthorized) View.VISIBLE else View.GONE
        binding.registrationButton.setOnClickListener(MainFragmentRegistrationClick(fragment))
        fragment.initWidgets(isAuthorized)

        if (isAuthorized) {
            binding.fswClTitle.visibility = View.VISIBLE
        } else {
            // With no localized strings or no "login" key, the title is set to an empty string.
            fragment.viewModel.updateAppBarTitle(fragment.localizedStrings?.get("login") ?: "")
            binding.fswClTitle.visibility = View.GONE
        }
        // Called after every visibility change above, so it runs against the layout this emission
        // produced.
        fragment.calculateFeedBottomSheetPeekHeight()

        // A snackbar is shown for each emission with the flag set, including emissions collected
        // again after the lifecycle restarts collection.
        if (isHaveMessages) {
            fragment.uiMessagesController.showSnackbar(
                TemporarySnackbarBuilder.snackbarMessage(
                    MainFragmentSnackbar(
                        fragment
                    )
                )
            )
        }
    }
}
