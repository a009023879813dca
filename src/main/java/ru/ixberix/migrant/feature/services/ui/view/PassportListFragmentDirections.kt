/*
 * Routes the passport list screen to the services passport destination by passing the given
 * category to NavSubcategoriesDirections.toServicesPassport.
 */
package ru.ixberix.migrant.feature.services.ui.view

import androidx.navigation.NavDirections

import ru.ixberix.migrant.feature.services.NavSubcategoriesDirections
import ru.ixberix.migrant.feature.services.domain.Category

class PassportListFragmentDirections private constructor() {
    companion object {

        fun toServicesPassport(CATEGORYITEMKEY: Category): NavDirections {
            return NavSubcategoriesDirections.toServicesPassport(CATEGORYITEMKEY)
        }
    }
}
