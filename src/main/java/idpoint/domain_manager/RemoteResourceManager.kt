package idpoint.domain_manager

import iit.trustlib.kotlin.RemoteFile

/** Соединитель файлов приложения с файлами сервера */
interface RemoteResourceManager {

    /**
     * Соединение файла приложения с указанным путём с файлом сервера
     * @param resourcePath адрес ресурса приложения
     * @return файл сервера, подключенный к файлу приложения
     */
    fun assignResource(resourcePath: String): RemoteFile
}
