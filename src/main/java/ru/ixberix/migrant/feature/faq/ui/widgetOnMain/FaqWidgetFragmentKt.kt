/*
 * Puts a new FAQ widget into a container, with its arguments filled by the caller's Bundle lambda.
 */
@file:JvmName("FaqWidgetFragmentKt")

package ru.ixberix.migrant.feature.faq.ui.widgetOnMain

import android.os.Bundle
import androidx.fragment.app.FragmentManager

fun showFaqBlock(
    fragmentManager: FragmentManager,
    containerId: Int,
    fragmentParametersFunction: Bundle.() -> Unit,
) {
    fragmentManager.beginTransaction().apply {
        // replace removes whatever fragment the container currently holds.
        replace(
            containerId,
            FaqWidgetFragment().apply {
                arguments = Bundle().also(fragmentParametersFunction)
            }
        )
        // commit schedules the transaction rather than running it at once.
        commit()
    }
}
