package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.utils.Event

/**
 * Подписаться на [Flow], изменяющий состояние элемента по позиции.
 *
 * @param owner владелец жизненного цикла подписки
 * @param state состояние жизненного цикла из которого происходит подписка
 * @param flow поток событий с позицией изменённого элемента
 * @param widget экран, в котором происходит обработка
 */
private suspend fun <T> observeItemChangedEvents(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Event<T>>,
    widget: FeedListFragmentWidget
) = owner.repeatOnLifecycle(state) {
    // Payload must be an Int, or the cast throws. Collection stops when the owner falls below
    // state.
    flow.collect { event ->
        event.process { payload ->
            val position = payload as Int
            // Negative positions are dropped without notifying the adapter, since
            // notifyItemChanged needs an index inside the list.
            if (position >= 0)
                widget.feedAdapter.notifyItemChanged(position)
        }
    }
}
