/*
 * Puts a new ErrorUpdateWidgetFragment into a container, replacing what is there, with arguments
 * built by the caller's lambda. JvmName fixes the Java class name of these functions.
 */
@file:JvmName("ErrorUpdateWidgetFragmentKt")

package ru.ixberix.migrant.feature.errors.errorUpdate

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

fun showErrorFragment(
    fragmentManager: FragmentManager,
    errorFragmentContainerId: Int,
    fragmentParametersFunction: Bundle.() -> Unit
) {
    val fragmentTransaction: FragmentTransaction = fragmentManager.beginTransaction()
    val errorFragment: Fragment = ErrorUpdateWidgetFragment()
    val bundle = Bundle()
    // The lambda runs with the empty Bundle as receiver; for example, { putBoolean(SHOW_TO_MAIN,
    // true) } selects the service-unavailable mode.
    fragmentParametersFunction(bundle)
    errorFragment.arguments = bundle
    fragmentTransaction.replace(errorFragmentContainerId, errorFragment)
    // commit() only schedules the transaction, so the fragment is not yet attached when this
    // function returns.
    fragmentTransaction.commit()
}
