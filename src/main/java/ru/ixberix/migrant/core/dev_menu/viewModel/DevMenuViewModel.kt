/*
 * Collects every injected dev-menu section from a set and exposes them as a list ordered highest
 * priority first.
 */
package ru.ixberix.migrant.core.dev_menu.viewModel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import ru.ixberix.migrant.core.dev_menu.DevMenuSection

class DevMenuViewModel @Inject constructor(sections: Set<@JvmSuppressWildcards DevMenuSection>) : ViewModel() {

    val sections = sections.sortedByDescending { it.priority }
}
