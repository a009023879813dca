/*
 * Defines the navigation commands and how each is applied to a list of NavControllers, trying the
 * last controller first and moving toward index 0 until one succeeds. Back pops a back stack,
 * Screen delegates to a NavigationScreen, Direction navigates with NavDirections, and Exit always
 * reports that it was not handled.
 */
package ru.ixberix.migrant.core.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions

import org.lighthousegames.logging.logging

sealed interface NavigationCommand {
    /**
     * Возвращает true, если эту команду удалось обработать одним из переданных [navControllers], иначе false.
     *
     * [navControllers] перебираются с конца списка.
     */
    fun process(navControllers: List<NavController>): Boolean

    private companion object {
        val logger = logging()

        /**
         * Inline so that a return true inside the action returns from the calling process, ending
         * the walk at the first controller that handled the command.
         */
        private inline fun <T> List<T>.reversedForEachIndexed(action: (index: Int, T) -> Unit) {
            var index = lastIndex
            while (0 <= index) {
                action(index, this[index])
                index--
            }
        }
    }

    data object Back : NavigationCommand {
        override fun process(navControllers: List<NavController>): Boolean {
            navControllers.reversedForEachIndexed { index, navController ->
                if (navController.popBackStack()) return true
            }
            return false
        }
    }

    data object Exit : NavigationCommand {
        override fun process(navControllers: List<NavController>): Boolean {
            return false
        }
    }

    class Screen(private val screen: NavigationScreen, private val options: NavOptions? = null) :
        NavigationCommand {
        /**
         * With controllers [outer, inner], inner is tried first with navControllerIndex 1, then
         * outer with 0, so the screen can tell which controller it was given.
         */
        override fun process(navControllers: List<NavController>): Boolean {
            navControllers.reversedForEachIndexed { index, navController ->
                val params = NavigationScreen.Params(
                    navControllerIndex = index,
                    navOptions = options
                )
                if (screen.navigate(navController, params)) {
                    return true
                }
            }
            logger.error { "Can't navigate to $screen" }
            return false
        }

        override fun toString(): String {
            return "NavigationCommand.Screen. $screen, $options"
        }
    }

    class Direction(
        private val navDirections: NavDirections,
        private val options: NavOptions? = null
    ) : NavigationCommand {
        /**
         * Any Throwable from navigate, such as an action unknown to that controller's graph, moves
         * on to the next controller instead of propagating.
         */
        override fun process(navControllers: List<NavController>): Boolean {
            navControllers.reversedForEachIndexed { _, navController ->
                try {
                    navController.navigate(navDirections, options)
                    return true
                } catch (e: Throwable) {
                    // Ошибка игнорируется, пробуется следующий контроллер
                }
            }
            logger.error { "Can't navigate to $navDirections" }
            return false
        }
    }
}
