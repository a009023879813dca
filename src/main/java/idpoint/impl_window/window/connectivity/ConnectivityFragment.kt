/*
 * Hosts a ConnectivityView as the fragment's whole view and passes it connection changes. Once the
 * view exists, an observer is registered with the application's presentation kit; it is closed
 * when the view is destroyed. Each callback shows the banner while disconnected and animates only
 * when the view lifecycle is at least STARTED.
 */
package idpoint.impl_window.window.connectivity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.root_fragment.helper.requireXContext

class ConnectivityFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ConnectivityView(requireXContext())
    }

    private val connectivityView: ConnectivityView
        get() = requireView() as ConnectivityView
    private var connectivityObserver: AutoCloseable? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The application context must implement PresentationContextHost, or this cast throws. The
        // returned handle is kept so onDestroyView can close it.
        connectivityObserver = (requireContext().applicationContext as PresentationContextHost).presentationContext.kit.connectivity.addConnectivityObserver { isConnected ->
            connectivityView.presentDisconnectBanner(isConnected.not(), viewLifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED))
        }
    }

    override fun onDestroyView() {
        // Closed before super so no later callback reaches requireView once the view is gone.
        connectivityObserver?.close()
        super.onDestroyView()
    }
}
