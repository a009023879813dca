package idpoint.domain_manager

import iit.trustlib.kotlin.RemoteFile

/** Соединитель файлов приложения с файлами сервера */
interface RemoteFileManager {

    /**
     * Соединение файла приложения с указанным абсолютным путём с файлом сервера
     * @param filePath полный путь на сервер файла приложения
     * @return файл сервера, подключенный к файлу приложения
     */
    fun assignFile(filePath: String): RemoteFile
}
