/*
 * Declares AUTH, RECOVERY, REGISTRATION and CREATE_PASSWORD in that order, which fixes their
 * ordinals at 0 to 3.
 */
package ru.ixberix.migrant.feature.auth.screen.auth

enum class WebViewOpenType {
    AUTH,
    RECOVERY,
    REGISTRATION,
    CREATE_PASSWORD
}
