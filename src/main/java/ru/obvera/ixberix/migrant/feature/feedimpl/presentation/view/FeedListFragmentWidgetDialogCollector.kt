package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.core.common.dialogs.DialogConfig

/**
 * A class that define behaviour of getting dialogs to makes show them.
 */
class FeedListFragmentWidgetDialogCollector<T : DialogConfig?>(
    private val widget: FeedListFragmentWidget
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        // A null config is skipped. Otherwise the dialog is built with the widget's context and
        // shown at once.
        value?.getDialog(widget.requireContext())?.show()
    }
}
