/*
 * Models the top app bar's state as a closed set of variants, so a `when` over it can be
 * exhaustive. Each variant bundles only the texts, image strings and back-image type that its
 * layout needs.
 */
package ru.ixberix.migrant.core.common.topAppBar

sealed class TopAppBarState {

    /**
     * Starting variant with no data.
     */
    data object Initial : TopAppBarState() {
        override fun toString() = "Initial"
    }

    data class NotLoggedIn(
        val loginTitle: String,
        val langTitle: String,
        val langImg: String,
        val langCode: String,
    ) : TopAppBarState()

    data class User(
        val userName: String,
        val userAvatar: String,
        val langTitle: String,
        val langImg: String,
        val langCode: String,
    ) : TopAppBarState()

    /**
     * `showLang` defaults to true when omitted, so language fields are still required even when
     * hidden.
     */
    data class OnlyTitle(
        val title: String,
        val langTitle: String,
        val langImg: String,
        val langCode: String,
        val backImageType: TopAppBarView.BackImageType,
        val showLang: Boolean = true,
    ) : TopAppBarState()

    /**
     * Unlike `NotLoggedIn`, `User` and `OnlyTitle`, this variant carries no language title, image
     * or code.
     */
    data class WithSecondText(
        val title: String,
        val secontText: String,
        val backImageType: TopAppBarView.BackImageType,
    ) : TopAppBarState()
}
