package idpoint.domain_manager

import java.io.File

/**
 * The caller owns the returned AutoCloseable; completion signals that archiving has finished.
 */
interface LogManager {

    /**
     * Добавление логов в архив
     * @param archiveFile файл архива, в который записываются логи
     * @param completion обработчик завершения архивации
     */
    fun archiveLogFiles(archiveFile: File, completion: () -> Unit): AutoCloseable
}
