/*
 * Declares an empty navigation contract for the passport feature, with no members.
 */
package ru.ixberix.migrant.feature.passport.navigation

interface PassportExternalNavigation
