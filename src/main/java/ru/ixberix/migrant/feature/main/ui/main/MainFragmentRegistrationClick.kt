/*
 * Sends any click to the main fragment view model's registration navigation.
 */
package ru.ixberix.migrant.feature.main.ui.main

import android.view.View

internal class MainFragmentRegistrationClick(private val fragment: MainFragment) : View.OnClickListener {

    override fun onClick(view: View?) {
        fragment.viewModel.toRegistration()
    }
}
