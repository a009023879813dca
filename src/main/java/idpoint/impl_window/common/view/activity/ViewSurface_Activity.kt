/*
 * Extension functions on ViewSurface that reuse the currently surfaced view when it already has
 * the wanted type, and otherwise create one and swap it in through changeSurfacedView, then push
 * the new state into it. Because an existing view is reused, a SmsRetrieveStartingView keeps its
 * started state and any in-progress request across repeated calls.
 */
package idpoint.impl_window.common.view.activity

import iit.trustx.helper.changeSurfacedView
import iit.trustx.view.ViewSurface
import idpoint.impl_window.common.presentation.dataLoading

internal fun ViewSurface.presentActivity(info: String? = String.dataLoading) {

    var view = ( surfacedView as? ActivityView ).let { view ->

        when (view) {

            null -> {

                val newView = ActivityView(context)

                changeSurfacedView(newView)

                newView
            }
            else -> view
        }
    }

    // A null info is passed through, as the parameter allows.
    view.info = info
}

internal fun ViewSurface.presentPocketActivity(info: String?) {

    var view = ( surfacedView as? ActivityPocketView ).let { view ->

        when (view) {

            null -> {

                val newView = ActivityPocketView(context)

                changeSurfacedView(newView)

                newView
            }
            else -> view
        }
    }

    view.info = info
}

internal fun ViewSurface.presentSmsRetrieveStarting(readyHandler: () -> Unit) {

    var view = ( surfacedView as? SmsRetrieveStartingView ).let { view ->

        when (view) {

            null -> {

                val newView = SmsRetrieveStartingView(context)

                changeSurfacedView(newView)

                newView
            }
            else -> view
        }
    }

    // If retrieval has already started, this assignment invokes readyHandler immediately.
    view.smsRetrieveStartedHandler = readyHandler
}
