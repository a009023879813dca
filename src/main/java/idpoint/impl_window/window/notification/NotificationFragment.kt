/*
 * Hosts a NotificationView and connects it to the kit's notification management. Each
 * current-notification update is forwarded to the view along with whether the view is started.
 * Tapping the presented notification selects the current notification. The observer is registered
 * in onViewCreated and closed in onDestroyView, so its lifetime matches the fragment's view rather
 * than the fragment.
 */
package idpoint.impl_window.window.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle

import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.root_fragment.helper.requireXContext

class NotificationFragment : Fragment() {

    /**
     * Handle returned by addCurrentNotificationObserver; it is set in onViewCreated and closed in
     * onDestroyView.
     */
    private var notificationObserver: AutoCloseable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = NotificationView(requireXContext())

    private val notificationView
        get() =
            requireView() as NotificationView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val applicationContext = requireContext().applicationContext as PresentationContextHost
        notificationObserver =
            applicationContext.presentationContext.kit.notificationManagement.addCurrentNotificationObserver { notification ->
                val attached =
                    viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
                notificationView.presentNotification(notification, attached)
            }

        // The application context is looked up again at tap time instead of reusing the one
        // captured at registration.
        notificationView.presentedNotificationSelectHandler = {
            val applicationContext =
                requireContext().applicationContext as PresentationContextHost
            applicationContext.presentationContext.kit.notificationManagement.selectCurrentNotification()
        }
    }

    override fun onDestroyView() {
        // Closed before super so the callback, which calls requireView, stops before the view is
        // torn down.
        notificationObserver?.close()
        super.onDestroyView()
    }
}
