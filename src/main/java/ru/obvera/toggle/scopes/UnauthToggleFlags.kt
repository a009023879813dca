/*
 * ToggleFlags with one Boolean whose ToggleFlag string repeats its property name.
 */
package ru.obvera.toggle.scopes

import ru.obvera.toggle.engine.ToggleFlag
import ru.obvera.toggle.engine.ToggleFlags

interface UnauthToggleFlags: ToggleFlags {

    @ToggleFlag("rootCheckIsEnabled")
    val rootCheckIsEnabled: Boolean
}
