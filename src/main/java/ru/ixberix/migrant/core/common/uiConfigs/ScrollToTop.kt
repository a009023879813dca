/*
 * Lets a caller ask an implementer to scroll its content back to the start.
 */
package ru.ixberix.migrant.core.common.uiConfigs

interface ScrollToTop {
    fun scrollToTop()
}
