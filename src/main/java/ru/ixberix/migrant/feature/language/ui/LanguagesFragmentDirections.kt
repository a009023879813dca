/*
 * Wraps NavLanguageDirections so this screen can use the language graph's global actions; the
 * private constructor leaves only the companion functions usable.
 */
package ru.ixberix.migrant.feature.language.ui

import androidx.navigation.NavDirections
import ru.ixberix.migrant.feature.language.NavLanguageDirections

class LanguagesFragmentDirections private constructor() {
    companion object {
        fun actionGlobalLanguageFragment(): NavDirections {
            return NavLanguageDirections.actionGlobalLanguageFragment()
        }

        fun finish(): NavDirections {
            return NavLanguageDirections.finish()
        }
    }
}
