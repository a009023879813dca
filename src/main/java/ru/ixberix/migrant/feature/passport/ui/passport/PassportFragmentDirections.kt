/*
 * Builds the passport screen's navigation directions: editing uses a bare action id, while
 * returning to the passport screen reuses the graph-level direction.
 */
package ru.ixberix.migrant.feature.passport.ui.passport

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.passport.NavPassportDirections
import ru.ixberix.migrant.feature.passport.R

class PassportFragmentDirections private constructor() {
    companion object {
        fun actionToEditPassport(): NavDirections = ActionOnlyNavDirections(R.id.action_to_edit_passport)

        fun actionToPassportScreen(): NavDirections = NavPassportDirections.actionToPassportScreen()
    }
}
