/*
 * Forwards Elap widget state changes to MainFragment only when isAuth is true; the flag is
 * captured at construction, so a changed value needs a new listener instance.
 */
package ru.ixberix.migrant.feature.main.ui.main

import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetStateListener
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetViewModel

internal class MainFragmentElapWidgetListener(
    private val isAuth: Boolean,
    private val fragment: MainFragment,
) : ElapWidgetStateListener {

        override fun onElapWidgetStateChanged(state: ElapWidgetViewModel.ElapWidgetUIState) {
            if (isAuth) {
                fragment.handleElapWidgetStateChange(state)
            }
        }

}
