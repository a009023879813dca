/*
 * Joins a ToggleScope tied to UnauthorizedToggleContext with the UnauthToggleFlags values.
 */
package ru.obvera.toggle.scopes

import ru.obvera.toggle.engine.ToggleScope

interface UnauthorizedToggleScope : ToggleScope<UnauthorizedToggleContext>, UnauthToggleFlags
