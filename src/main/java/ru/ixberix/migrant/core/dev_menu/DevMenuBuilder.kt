package ru.ixberix.migrant.core.dev_menu

import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable

/**
 * Builder expression внутри lambda. Каждая секция получает этот билдер
 * в [DevMenuSection.register] и регистрирует туда свои composable-экраны.
 */
public class DevMenuBuilder(
  private val navBuilder: NavGraphBuilder,
  private val navController: NavController,
) {
  /**
   * Зарегистрировать один composable-экран с названием [route].
   *
   * ```
   * devMenu.screen("account") {
   *     AccountDevMenuScreen(
   *         onBackClick = devMenu.navigate("root"),
   *     )
   * }
   * ```
   */
  public fun screen(route: String, content: @Composable () -> Unit) {
    // The back stack entry is dropped, so screens get no route arguments. The route must equal a
    // section's route for its root list item to open it.
    navBuilder.composable(route) { content() }
  }

  /** Колбэк перехода на [route] для передачи в onBackClick и т.д. */
  public fun navigate(route: String): () -> Unit = { navController.navigate(route) }
}
