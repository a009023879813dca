package ru.obvera.cache

interface CacheStorageManager {

    /**
     * With only a name given, maxSize defaults to -1 and encryption is off.
     */
    fun acquireCache(name: String, maxSize: Long = -1L, useEncryption: Boolean = false): CacheStorage

    /**
     * Рассчитывает используемое место на диске
     * @param includeAppCache true, если учитывать также кэш приложения
     */
    fun calcUsedSpace(includeAppCache: Boolean): Long

    /**
     * Удаляет файлы кэшей
     * @param includeAppCache true, если удалять также кэш приложения
     */
    fun clear(includeAppCache: Boolean)
}
