/*
 * Declares a class whose constructor takes a single pattern string and which has no body.
 */
package ru.ixberix.migrant.feature.services.navigation

class ServicesDeeplinkServiceProvider(
    epguPattern: String,
)
