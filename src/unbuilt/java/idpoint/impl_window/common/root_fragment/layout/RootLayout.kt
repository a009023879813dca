package idpoint.impl_window.common.root_fragment.layout

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

private const val POCKET_KEY = "POCKET_KEY"
internal var Fragment.pocketKey get() = arguments?.getString(POCKET_KEY)
    set(value) = arguments?.putString(POCKET_KEY, value) ?: setArguments(value?.let { bundleOf(POCKET_KEY to it) })
