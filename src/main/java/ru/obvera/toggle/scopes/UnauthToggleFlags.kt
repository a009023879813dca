package ru.obvera.toggle.scopes

import ru.obvera.toggle.engine.ToggleFlags

/**
 * Exposed through UnauthorizedToggleScope, which evaluates them against UnauthorizedToggleContext.
 */
interface UnauthToggleFlags: ToggleFlags {

    val rootCheckIsEnabled: Boolean
}
