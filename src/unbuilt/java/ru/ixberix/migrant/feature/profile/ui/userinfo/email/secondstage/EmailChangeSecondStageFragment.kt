package ru.ixberix.migrant.feature.profile.ui.userinfo.email.secondstage

/**
 * Exact, case-sensitive name match; first() throws NoSuchElementException when nothing matches.
 */
fun String.toChangeEmailInfoScreenState() =
    ChangeEmailInfoScreenState.entries.first { it.name == this }
