/*
 * Singleton ToggleContext that overrides nothing, so it keeps only ToggleContext defaults.
 */
package ru.obvera.toggle.scopes

import ru.obvera.toggle.engine.ToggleContext

object UnauthorizedToggleContext : ToggleContext
