/*
 * Navigation actions a top app bar delegate invokes from taps.
 */
package ru.ixberix.migrant.core.common.topAppBar

interface TopAppBarRouter {
    fun toFeedScreen()

    fun toLoginScreen()

    fun toProfileScreen()

    fun openLanguageDialog()
}
