package ru.obvera.cache.internal

import android.app.Application
import java.io.File
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.lighthousegames.logging.logging
import ru.obvera.cache.AndroidKeyStoreHelper
import ru.obvera.cache.CacheStorage
import ru.obvera.cache.CacheStorageManager
import ru.obvera.cache.CipherConfig
import ru.obvera.cache.getIvFromFileName

/**
 * Opens named caches under cacheDir/mpschool. Each cache's config is stored encrypted under
 * noBackupFilesDir, which Android leaves out of automatic backup.
 */
internal class CacheStorageManagerImpl(
    application: Application
) : CacheStorageManager {

    private val appCachePath = application.cacheDir
    private val basePath = File(appCachePath, BASE_CACHE_DIR_NAME)
    private val configPath = File(application.noBackupFilesDir, CACHE_CONFIG_DIR_NAME)
    private val keyStoreHelper = AndroidKeyStoreHelper(KEY_STORE_ALIAS, DefaultCipherConfig)

    /**
     * Создаёт [CacheStorage].
     *
     * Здесь выполняется:
     *  1. проверка, что для данного пути ещё не открыт другой кеш (иначе [IllegalStateException]);
     *  2. создание/проверка директории кеша через [File.mkdirs];
     *  3. подготовка конфигурации (`*.config`) для кеша (включая наличие/отсутствие шифрования из [useEncryption]);
     *  4. при наличии [CacheStorageConfig.EncryptionParams] — создание [CipherProviderImpl] по ключу и конфигурации шифрования.
     *
     * Если на этапе #2 или #3 происходит ошибка, возвращается [EmptyCache], так что кеш считается "отсутствующим".
     */
    override fun acquireCache(
        name: String,
        maxSize: Long,
        useEncryption: Boolean
    ): CacheStorage {
        val cacheDir = File(basePath, name)
        val absolutePath = cacheDir.absolutePath

        // The set lives in the companion object, so this lock covers every manager instance. A path
        // is removed again only when an EmptyCache is returned, so a second acquireCache with the
        // same name throws while the first cache is open.
        synchronized(activeCacheDirs) {
            if (activeCacheDirs.contains(absolutePath)) {
                throw IllegalStateException("There are multiple CacheStorage acquired for the same path: $cacheDir")
            }
            activeCacheDirs.add(absolutePath)
        }

        // mkdirs returns false when the directory already exists, and that result is ignored. Only
        // a thrown exception leads to EmptyCache.
        runCatching { cacheDir.mkdirs() }
            .onFailure { cause ->
                logger.error(cause) { "Can't create cache dir [$cacheDir]" }
            }
            .getOrElse {
                synchronized(activeCacheDirs) { activeCacheDirs.remove(absolutePath) }
                return EmptyCache(cacheDir)
            }

        // readConfig and writeConfig log and swallow their own errors. An EmptyCache here
        // therefore comes from clearing, key generation, deletion or directory creation.
        val storageConfig = runCatching { prepareCache(name, useEncryption) }
            .onFailure { cause ->
                logger.error(cause) { "Can't prepare cache [$cacheDir]" }
            }
            .getOrElse {
                synchronized(activeCacheDirs) { activeCacheDirs.remove(absolutePath) }
                return EmptyCache(cacheDir)
            }

        // Null encryption params give a plain cache with no cipher provider.
        val cipherProvider = storageConfig.encryptionParams?.let { encryptionParams ->
            CipherProviderImpl(
                secretKey = encryptionParams.secretKeySpec,
                cipherConfig = encryptionParams.cipherConfig
            )
        }

        return CacheStorageImpl(
            path = cacheDir,
            maxSize = maxSize,
            cipherProvider = cipherProvider
        )
    }

    /**
     * Подсчитывает занятое место в указанной директории (через [walkTopDown]).
     * Если [includeAppCache] = true — считаем весь `cacheDir`,
     * иначе только директорию по умолчанию [basePath].
     */
    override fun calcUsedSpace(includeAppCache: Boolean): Long {
        // Counts file lengths in bytes, and directories add nothing. basePath sits inside
        // appCachePath, so the includeAppCache total already includes it.
        return (if (includeAppCache) appCachePath else basePath)
            .walkTopDown()
            .filter { it.isFile }
            .sumOf { it.length() }
    }

    /**
     * Полностью очищает содержимое указанной директории кеша (рекурсивно).
     * Если [includeAppCache] = true — очищаем весь `cacheDir`,
     * иначе только директорию по умолчанию [basePath].
     */
    override fun clear(includeAppCache: Boolean)  {
        // Only children are deleted, and the root directory stays. Configs under noBackupFilesDir
        // are untouched, so an encrypted cache keeps its key after clearing.
        val cacheDir = if (includeAppCache) appCachePath else basePath
        runCatching {
            // listFiles returns null for a missing path or a non-directory, and orEmpty turns that
            // into nothing to delete.
            cacheDir.listFiles().orEmpty().forEach { it.deleteRecursively() }
        }.onFailure { cause ->
            logger.error(cause) { "Can't clean up cache dir" }
        }
    }

    /**
     * Чистит конкретный кеш по его имени [name].
     * Удаляет содержимое директории `basePath/<name>`, но не саму конфигурацию.
     */
    private fun clearCache(name: String) {
        val cacheDir = File(basePath, name)
        deleteContent(cacheDir)
    }

    /**
     * Готовит конфигурацию кеша (`*.config`) для заданного [name]:
     *  - читает существующий конфиг (если он есть) и расшифровывает его;
     *  - сравнивает его с текущим запросом [useEncryption];
     *  - если конфигурация «несовместима» (шифрование был/не будет), удаляет кеш и старый конфиг, и пересоздаёт конфиг.
     */
    private fun prepareCache(name: String, useEncryption: Boolean): CacheStorageConfig {
        // Example: name "images" gives configPath/images.config. The IV for this file is derived
        // from that file name.
        val storageConfigFile = File(configPath, String.format(CONFIG_FILE_NAME_TEMPLATE, name))
        configPath.mkdirs()
        // A config that is missing, unreadable or fails to decrypt reads as null, which counts as
        // no encryption.
        var config = readConfig(storageConfigFile)
        var encryptionParams = config?.encryptionParams
        val hasEncryption = encryptionParams != null
        // Data written in one mode can't be read in the other. On a mismatch the cached files are
        // dropped, and a fresh key is generated only when encryption is requested.
        if (useEncryption != hasEncryption) {
            clearCache(name)
            storageConfigFile.delete()
            encryptionParams = if (useEncryption) createEncryptionParams(DefaultCipherConfig) else null
            config = null
        }

        // This also covers first use: with no config and no encryption requested, a config with
        // null params is written.
        if (config == null) {
            config = CacheStorageConfig(encryptionParams = encryptionParams)
            writeConfig(storageConfigFile, config)
        }
        return config
    }

    /**
     * Генерирует [CacheStorageConfig.EncryptionParams] на основе [CipherConfig]:
     *  - создаёт [KeyGenerator] нужного алгоритма и размера ключа;
     *  - генерирует ключ, берёт его [SecretKey.getEncoded] и возвращает как [CacheStorageConfig.EncryptionParams].
     */
    private fun createEncryptionParams(
        cipherConfig: CipherConfig
    ): CacheStorageConfig.EncryptionParams {
        // With DefaultCipherConfig this is a 128-bit AES key, so 16 raw bytes are stored in the
        // config.
        val generator = KeyGenerator.getInstance(cipherConfig.algorithm)
        generator.init(cipherConfig.keySize)

        return CacheStorageConfig.EncryptionParams(
            generator.generateKey().encoded,
            cipherConfig
        )
    }

    /**
     * Читает конфигурацию кеша из файла [configFile]:
     *  - читает байты файла и расшифровывает их (IV получается из [getIvFromFileName(configFile)]);
     *  - декодирует JSON в [CacheStorageConfig] через kotlinx.serialization;
     *  - при ошибке логирует и возвращает `null`.
     */
    private fun readConfig(configFile: File): CacheStorageConfig? {
        return if (configFile.exists()) {
            runCatching {
                val encryptedBytes = configFile.readBytes()
                // The IV is recomputed from the file name, so a config must be read under the same
                // name it was written with.
                val decryptedBytes = keyStoreHelper.decrypt(encryptedBytes, configFile.getIvFromFileName())
                val json = decryptedBytes.decodeToString()
                Json.decodeFromString<CacheStorageConfig>(json)
            }
                .onFailure { cause ->
                    logger.error(cause) { "Can't read config $configFile" }
                }
                .getOrNull()
        } else {
            null
        }
    }

    /**
     * Сериализует [config] в JSON и записывает в [configFile]:
     *  - кодирует конфиг в строку JSON;
     *  - шифрует строку через [keyStoreHelper];
     *  - записывает байты в файл.
     * При ошибке — логирует и молча пропускает запись.
     */
    private fun writeConfig(configFile: File, config: CacheStorageConfig) {
        runCatching {
            val json = Json.encodeToString(config).encodeToByteArray()
            // Only the first component is kept. The IV is not stored, because readConfig derives
            // it again from the file name.
            val (encrypted) = keyStoreHelper.encrypt(json, configFile.getIvFromFileName())
            configFile.writeBytes(encrypted)
        }.onFailure { cause ->
            logger.error(cause) { "Can't write config $configFile" }
        }
    }

    /**
     * Рекурсивно удаляет все дочерние файлы и директории в [dir], не удаляя сам `dir`.
     */
    private fun deleteContent(dir: File) {
        dir.listFiles().orEmpty().forEach { it.deleteRecursively() }
    }

    private companion object {
        @Deprecated("")
        const val BASE_CACHE_DIR_NAME = "mpschool"
        private const val CACHE_CONFIG_DIR_NAME = "cache-mpschool"
        private const val KEY_STORE_ALIAS = "CacheStorageManager"
        private const val CONFIG_FILE_NAME_TEMPLATE = "%s.config"
        /**
         * Holds absolute paths, so names that resolve to the same directory count as the same
         * cache.
         */
        val activeCacheDirs = mutableSetOf<String>()
        val DefaultCipherConfig = CipherConfig(
            keySize = 128,
            algorithm = "AES",
            blockMode = "CBC",
            padding = "PKCS7Padding",
        )
        val logger = logging("CacheStorageManagerImpl")
    }
}
