/*
 * Lists the kinds of push message and the payload key "screen".
 */
package ru.ixberix.migrant.core.push

enum class PushMnemonic {
    TRM_DISC,
    PUSH_NAVIGATION;

    companion object {
        const val SCREEN_PUSH_KEY = "screen"
    }
}
