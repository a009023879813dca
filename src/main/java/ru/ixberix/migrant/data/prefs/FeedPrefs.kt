package ru.ixberix.migrant.data.prefs

import kotlinx.coroutines.flow.Flow

/**
 * Prefs лент.
 */
interface FeedPrefs {

    /**
     * Observable unread count; changed only through the setter and the increment and decrement
     * methods below.
     */
    val countUnreadGeps: Flow<Int>

    fun setCountUnreadFeeds(countUnreadGeps: Int)
    fun incrementUnreadGeps()
    fun deIncrementUnreadGeps()

    /**
     * Время обновления счетчика непрочитанных гепов в файлом кэше.
     */
    var eventsCounterUpdateTime: Long

    /**
     * Observable reload flag; getShouldFeedsReloaded_2 reads its current value without collecting.
     */
    val shouldFeedsReloaded: Flow<Boolean>

    fun setShouldFeedsReloaded(shouldFeedsReloaded: Boolean)

    var isGepsNotified: Boolean

    fun clear()

    /**
     * Текущее значение флага перезагрузки лент.
     */
    fun getShouldFeedsReloaded_2(): Boolean

    /**
     * Получили конфиг виджета очереди в МФЦ.
     */
    var isEqueueMfcWidgetConfigLoaded: Boolean

}
