/*
 * Joins a ToggleScope bound to UserToggleContext with the ProfileToggleFlags values.
 */
package ru.obvera.toggle.scopes

import ru.obvera.toggle.engine.ToggleScope

interface UserToggleScope : ToggleScope<UserToggleContext>, ProfileToggleFlags
