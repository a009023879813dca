package ru.ixberix.migrant.feature.language

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

/**
 * Holds the language navigation actions; it cannot be created, so use the companion.
 */
class NavLanguageDirections private constructor() {
    companion object {

        /**
         * A global action, so any destination in the graph can use it.
         */
        fun actionGlobalLanguageFragment(): NavDirections =
            ActionOnlyNavDirections(R.id.action_global_languageFragment)

        /**
         * @return This will complete language-feature and return back to app
         */
        fun finish(): NavDirections = ActionOnlyNavDirections(R.id.finish)
    }
}
