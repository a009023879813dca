/*
 * Shows a form where the user may type a reason and then confirm refusing to sign. The typed text
 * is kept in a fragment-scoped ViewModel, and each new view is bound to that same model. Pressing
 * the button posts a fragment result under REQUEST_KEY. The bundle carries the reason only when it
 * is non-empty, so receivers read it through the rejectingMessage extension.
 */
package idpoint.impl_window.common.fragment.rejecting_message

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import idpoint.impl_window.common.common.T
import idpoint.impl_window.common.common.TextInputModel
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import iit.trustx.common.TitleOwner

private const val REJECTING_MESSAGE_KEY = "REJECTING_MESSAGE"

/**
 * Gives null when the result bundle was sent without the key, which happens when the reason was
 * left empty.
 */
val Bundle.rejectingMessage: String?
    get() = getString(REJECTING_MESSAGE_KEY)

class RejectingMessageFragment : Fragment(), TitleOwner {

    class MessageViewModel(val message: TextInputModel = TextInputModel()) : ViewModel()

    override val title get() = T("Отказ от подписания")

    // Outlives view recreation, so text typed before a configuration change is restored into the
    // new view in onCreateView.
    private val messageViewModel by viewModels<MessageViewModel>()

    companion object {
        const val REQUEST_KEY = "REJECTING_MESSAGE_REQUEST_KEY"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = RejectingMessageView(requireXContext())
        view.message = messageViewModel.message
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (requireView() as RejectingMessageView).rejectHandler = {
            val rejectingMessage = messageViewModel.message.text?.takeIf { it.isNotEmpty() }

            setFragmentResult(
                REQUEST_KEY,
                if (rejectingMessage != null) bundleOf(REJECTING_MESSAGE_KEY to rejectingMessage)
                else Bundle()
            )
        }
    }
}
