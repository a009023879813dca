/*
 * Declares a class constructed from two pattern strings, with no body.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.navigation

class FeedDeeplinkServiceProvider(
    epguPattern: String,
    epguLkPattern: String
)
