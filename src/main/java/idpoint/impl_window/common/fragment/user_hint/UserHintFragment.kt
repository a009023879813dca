/*
 * Hosts a UserHintView that shows a hint's title and info, and reports back through the fragment
 * result API when its button is pressed. build packs the hint text and a result request key into
 * the arguments. onCreateView wires the view's doneHandler to post a result under that key.
 * onViewCreated copies the title and info from the arguments into the view.
 */
package idpoint.impl_window.common.fragment.user_hint

import idpoint.impl_window.common.helper.RESULT_REQUEST_KEY_ARGUMENT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.setCustomBackgroundInPocketBox

class UserHintFragment: Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = UserHintView(requireXContext())
        // A missing key argument falls back through orEmpty(). The posted Bundle carries no data,
        // only the signal that the button was pressed.
        view.doneHandler = {
            val resultRequestKey = arguments?.getString(RESULT_REQUEST_KEY_ARGUMENT).orEmpty()
            setFragmentResult(resultRequestKey, Bundle())
        }
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast holds because onCreateView always returns a UserHintView.
        view as UserHintView
        view.title = arguments?.title
        view.info = arguments?.info
    }

    companion object {

        fun build(hint: UserHintDescription, resultRequestKey: String): Fragment {
            return UserHintFragment().apply {
                arguments = bundleOf(
                    BUNDLE_HINT_TITLE_KEY to hint.title,
                    BUNDLE_HINT_INFO_KEY to hint.info,
                ).apply {
                    putString(RESULT_REQUEST_KEY_ARGUMENT, resultRequestKey)
                }
                this.setCustomBackgroundInPocketBox(true)
            }
        }

        private var Bundle.title: String?
            get() = getString(BUNDLE_HINT_TITLE_KEY)
            set(value) {
                putString(BUNDLE_HINT_TITLE_KEY, value)
            }

        private var Bundle.info: String?
            get() = getString(BUNDLE_HINT_INFO_KEY)
            set(value) {
                putString(BUNDLE_HINT_INFO_KEY, value)
            }

        private const val BUNDLE_HINT_TITLE_KEY = "HINT_TITLE"
        private const val BUNDLE_HINT_INFO_KEY = "HINT_INFO"
    }
}
