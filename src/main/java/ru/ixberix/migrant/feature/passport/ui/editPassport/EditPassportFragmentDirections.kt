/*
 * Navigation from the edit passport screen: its single action reuses the passport graph's action
 * that leads to the passport screen.
 */
package ru.ixberix.migrant.feature.passport.ui.editPassport

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.passport.NavPassportDirections

class EditPassportFragmentDirections private constructor() {

    companion object {

        fun actionToPassportScreen(): NavDirections {
            return NavPassportDirections.actionToPassportScreen()
        }
    }
}
