/*
 * ToggleFlags holding one Boolean, tagged with a ToggleFlag string equal to its name.
 */
package ru.obvera.toggle.scopes

import ru.obvera.toggle.engine.ToggleFlag
import ru.obvera.toggle.engine.ToggleFlags

interface ProfileToggleFlags : ToggleFlags {

    @ToggleFlag("isRateAppEnabled")
    val isRateAppEnabled: Boolean
}
