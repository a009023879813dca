package iit.trust_crypto_sdk

/**
 * Криптографические операции: хеширование, проверка подписи, генерация случайных данных и чтение сертификатов
 */
interface TrustCryptoEntityProcessor {

    /**
     * Проверка подписи данных из файла по пути
     *
     * @param signatureCMS - подпись
     * @param filePath - путь к проверяемому файлу
     *
     * @return список валидных сертификатов
     */
    fun verifySignature(signatureCMS: ByteArray, filePath: String): List<ByteArray>

    /**
     * Проверка подписи данных
     *
     * @param signatureCMS - подпись
     * @param dataBytes - проверяемые данные
     *
     * @return список валидных сертификатов
     */
    fun verifySignature(signatureCMS: ByteArray, dataBytes: ByteArray): List<ByteArray>

    /**
     * Проверка подписи данных из файла по дескриптору
     *
     * @param signatureCMS - подпись
     * @param fileFd - дескриптор проверяемого файла
     *
     * @return список валидных сертификатов
     */
    fun verifySignature(signatureCMS: ByteArray, fileFd: Int): List<ByteArray>

    /**
     * Генерация случайной последовательности необходимой длины
     *
     * @param length - длина последовательности
     */
    fun generateRandom(length: Int): ByteArray

    /**
     * Расчет хеша файла
     *
     * @param filePath - путь на диске к файлу, который нужно хешировать
     *
     * @return хеш файла
     */
    fun calculateHash(filePath: String): ByteArray

    /**
     * Расчет хеша данных
     *
     * @param dataBytes - данные, которые нужно хешировать
     *
     * @return хеш данных
     */
    fun calculateHash(dataBytes: ByteArray): ByteArray

    /**
     * Расчет хеша файла
     *
     * @param fileFd - дескриптор файла, который нужно хешировать
     *
     * @return хеш файла
     */
    fun calculateHash(fileFd: Int): ByteArray

    /**
     * Чтение сертификата открытого ключа
     *
     * @param certificate - сертификат в DER представлении
     *
     * @return данные сертификата
     */
    fun readCertificate(certificate: ByteArray): Map<String, String>

    /**
     * Чтение данных запроса на сертификат открытого ключа
     *
     * @param certificateRequest - данные запроса на сертификат в DER представлении
     *
     * @return данные запроса на сертификат
     */
    fun readCertificateRequest(certificateRequest: ByteArray): Map<String, String>
}
