package ru.ixberix.migrant.core.common.snackbar

import android.view.ViewGroup

import androidx.fragment.app.Fragment

import ru.ixberix.migrant.core.common.R
import ru.ixberix.migrant.core.common.RootFragment

/**
 * В переданном фрагменте по тегу ищется элемент, куда можно будет вставить snackbar.
 * Если по переданному фрагменту и его родителям не найдено root, то возвращается null
 */
fun Fragment.resolveSnackBarView(): ViewGroup? {
    var fragment: Fragment? = this
    while (true) {
        // The walk ends with null at the first fragment that is not a RootFragment, even if an
        // ancestor further up is one.
        val rootFragment = fragment as? RootFragment ?: return null
        val group = rootFragment.view?.findViewWithTag<ViewGroup>(resources.getString(R.string.root_snackbar_layout))
        if (group != null) {
            return group
        }
        fragment = rootFragment.parentFragment
    }
}
