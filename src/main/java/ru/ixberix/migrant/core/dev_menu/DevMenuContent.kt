/*
 * Hosts the dev menu as one navigation graph that starts at the "root" list and lets every passed
 * section add its own destinations. Inside the NavHost builder, the root destination is declared
 * first. One shared DevMenuBuilder then wraps this graph builder and the same controller, so each
 * section's register call adds screens to this graph. A section's route must match a route it
 * registers, or its root entry leads nowhere.
 */
package ru.ixberix.migrant.core.dev_menu

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import ru.ixberix.migrant.core.dev_menu.ui.DevMenuRootScreen

/**
 * Публичный composable для встраивания меню в любое место приложения.
 *
 * @param navController контроллер навигации.
 * @param sections секции, которые попадут в root-список меню.
 * @param modifier модификатор для NavHost.
 */
@Composable
public fun DevMenuContent(
  navController: NavHostController,
  sections: List<DevMenuSection>,
  modifier: Modifier = Modifier,
) {
  // All four transitions slide for 150 ms. Forward navigation moves toward Start and back
  // navigation toward End, so a pop plays the push in reverse.
  NavHost(
    navController = navController,
    startDestination = "root",
    modifier = modifier,
    enterTransition = {
      slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Start,
        animationSpec = tween(150),
      )
    },
    exitTransition = {
      slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.Start,
        animationSpec = tween(150),
      )
    },
    popEnterTransition = {
      slideIntoContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.End,
        animationSpec = tween(150),
      )
    },
    popExitTransition = {
      slideOutOfContainer(
        towards = AnimatedContentTransitionScope.SlideDirection.End,
        animationSpec = tween(150),
      )
    },
  ) {
    composable("root") {
      DevMenuRootScreen(navController, sections)
    }
    val builder = DevMenuBuilder(this, navController)
    // with(section) brings the member extension register into scope so it can be called on
    // builder; sections register in list order.
    sections.forEach { section -> with(section) { builder.register() } }
  }
}
