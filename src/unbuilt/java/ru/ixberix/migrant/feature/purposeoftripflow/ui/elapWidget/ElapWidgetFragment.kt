package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget

import android.os.Bundle

import androidx.fragment.app.FragmentManager

fun showElapWidget(
    fragmentManager: FragmentManager,
    errorFragmentContainerId: Int,
    fragmentParametersFunction: Bundle.() -> Unit
) : ElapWidgetFragment {
    val fragment = ElapWidgetFragment()
    // Arguments are attached before the transaction so the fragment has them when it is created.
    val bundle = Bundle().apply(fragmentParametersFunction)
    fragment.arguments = bundle
    fragmentManager.beginTransaction()
        .apply {
            // replace removes any fragment already in the container; commit() is asynchronous, so
            // the returned fragment is not yet attached.
            replace(errorFragmentContainerId, fragment)
            commit()
        }
    return fragment
}
