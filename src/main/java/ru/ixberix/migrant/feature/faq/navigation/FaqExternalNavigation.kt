/*
 * Supplies the FAQ feature with a documents screen defined outside it.
 */
package ru.ixberix.migrant.feature.faq.navigation

import ru.ixberix.migrant.core.navigation.NavigationScreen

interface FaqExternalNavigation {

    fun documentsScreen(): NavigationScreen

}
