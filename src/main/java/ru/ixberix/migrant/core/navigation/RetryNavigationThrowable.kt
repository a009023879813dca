/*
 * Throwable that carries a NavController for whoever catches it.
 */
package ru.ixberix.migrant.core.navigation

import androidx.navigation.NavController

class RetryNavigationThrowable(val navController: NavController) : Throwable()
