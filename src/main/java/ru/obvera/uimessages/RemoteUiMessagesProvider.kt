package ru.obvera.uimessages

import kotlinx.coroutines.flow.Flow

/**
 * Провайдер для получения потока удаленных сообщений UI
 */
interface RemoteUiMessagesProvider {
    /**
     * Загрузить поток новых сообщений
     *
     * @param screenId текущий экран, за которым следим
     */
    fun load(screenId: String): Flow<List<UiMessage>>
}
