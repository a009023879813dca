package idpoint.domain_manager

import iit.trustlib.kotlin.FileReference

import java.io.File

/** Менеджер, обеспечивающий доступ локальной файловой системы */
interface FileManager {
    /**
     * Резервирование файла во внутреннем каталоге файлов приложения
     * @param fileName имя файла для идентификации
     * @return ссылка на файл
     * @see FileReference
     */
    fun reserveFile(fileName: String): FileReference

    /**
     * Резервирование файла во внутреннем каталоге временных файлов приложения
     * @param fileName имя файла для идентификации (необязательно)
     * @return зарезервированный файл
     */
    fun reserveTemporaryFile(fileName: String? = null): File
}
