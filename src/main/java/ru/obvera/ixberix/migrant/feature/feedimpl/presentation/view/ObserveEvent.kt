package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.view

import androidx.fragment.app.Fragment
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.utils.Event
import ru.ixberix.migrant.utils.extensions.observeData

/**
 * Подписка на поток одноразовых событий: каждое событие передаётся в block только один раз, уже
 * обработанные события пропускаются (например, после пересоздания view).
 */
internal fun <T> Fragment.observeEvent(flow: Flow<Event<T>>, block: (T) -> Unit): Job =
    observeData(flow) { event -> event.process(block) }
