/*
 * Keeps a WithSecondText app bar state in a StateFlow that starts as Initial and exposes it
 * read-only to observers. updateAppBarState() must run first: it creates the WithSecondText state,
 * or on later calls keeps the title and second text and only resets the back image. Title and
 * second-text updates copy the current state and are dropped while the state is still Initial.
 * Navigation requests are ignored.
 */
package ru.ixberix.migrant.core.common.topAppBar

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class WithSecondTextAppBarDelegateImpl(
    private val router: TopAppBarRouter,
) : TopAppBarDelegate {

    private val _appBarState = MutableStateFlow<TopAppBarState>(TopAppBarState.Initial)
    override val topAppBarState: StateFlow<TopAppBarState> = _appBarState.asStateFlow()

    /**
     * A null config, or a null backImageType, falls back to BackArrow; for example, passing null
     * when the title is "Docs" keeps "Docs" and sets BackArrow.
     */
    override fun updateAppBarState(config: AppBarConfig?) {
        val currentState = _appBarState.value as? TopAppBarState.WithSecondText
        if (currentState != null) {
            _appBarState.value = currentState.copy(
                backImageType = config?.backImageType ?: TopAppBarView.BackImageType.BackArrow
            )
        } else {
            // Create the state with default values if it doesn't exist
            _appBarState.value = TopAppBarState.WithSecondText(
                secontText = "",
                title = "",
                backImageType = config?.backImageType ?: TopAppBarView.BackImageType.BackArrow
            )
        }
    }

    /**
     * For example, calling this with "Docs" before updateAppBarState() leaves the state as
     * Initial.
     */
    override fun updateAppBarTitle(text: String) {
        (_appBarState.value as? TopAppBarState.WithSecondText)?.let { currentState ->
            _appBarState.value = currentState.copy(title = text)
        }
    }

    override fun updateAppBarSecondText(text: String) {
        (_appBarState.value as? TopAppBarState.WithSecondText)?.let { currentState ->
            _appBarState.value = currentState.copy(secontText = text)
        }
    }

    // WithSecondText doesn't handle these actions
    override fun toFeed() { /* Do nothing */
    }

    override fun toLoginOrProfile() { /* Do nothing */
    }

    override fun toLanguageSelection() { /* Do nothing */
    }
}
