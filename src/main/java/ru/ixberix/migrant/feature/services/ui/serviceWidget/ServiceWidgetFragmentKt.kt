/*
 * Replaces whatever fragment is in the given container with a new ServiceWidgetFragment through a
 * fragment transaction.
 */
@file:JvmName("ServiceWidgetFragmentKt")

package ru.ixberix.migrant.feature.services.ui.serviceWidget

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit

fun showServiceWidget(
    fragmentManager: FragmentManager,
    containerId: Int,
    fragmentParametersFunction: Bundle.() -> Unit
) {
    fragmentManager.commit {
        replace(
            containerId, ServiceWidgetFragment().apply {
                // The caller's lambda fills a fresh Bundle, which reInitial later reads.
                arguments = Bundle().apply(fragmentParametersFunction)
            }
        )
    }
}
