package ru.obvera.cache

import java.io.File
import java.io.Reader
import java.io.Writer

/**
 * Writing, reading, deleting and clearing return Result, so callers must check it for failure.
 */
interface CacheStorage {

    /**
     * Путь к папке с кэшем
     */
    val path: File

    /**
     * Провайдер шифрования
     */
    val cipherProvider: CipherProvider?

    /**
     * Текущий размер кэша
     */
    val currentSize: Long

    /**
     * Максимальный размер кэша
     */
    val maxSize: Long

    /**
     * Проверка, существует ли файл
     */
    fun isFileExists(fileName: String): Boolean

    /**
     * Очистка кэша
     */
    fun clear(): Result<Boolean>

    /**
     * Записывает данные в файл
     * @param fileName имя файла
     * @param block лямбда-функция с Writer
     */
    fun writeFile(fileName: String, block: (Writer) -> Unit): Result<Unit>

    /**
     * Читает данные из файла
     * @param fileName имя файла
     * @param block лямбда-функция с Reader
     */
    fun readFile(fileName: String, block: (Reader) -> Unit): Result<Unit>

    /**
     * Удаляет файл
     * @param fileName имя файла
     */
    fun deleteFile(fileName: String): Result<Boolean>
}
