package idpoint.datasource_crypto

import iit.trustlib.kotlin.ResourceAccess

import java.io.File

/**
 * @property tokenDirectory
 *          Директория для хранения настроек
 * @property adminCertificate
 *          Объект доступа к массиву байт сертификата АЦСК
 * @property supportSlotID
 *          Идентификатор слота для поддержки генерации ключей, случайных числе и утилит
 * @property storageSlotID
 *          Идентификатор слота для операций с сертификатами (импорт, подписание, генерация запроса на сертификат)
 * @property alwaysUseRng
 *          Настройка для совместимости с некоторыми типами устройств. Влияет лишь на PCSC устройства
 */
data class CryptoSettings(
    val adminCertificate: ResourceAccess,
    val alwaysUseRng: Boolean,
    val storageSlotID: Int,
    val supportSlotID: Int,
    val tokenDirectory: File
)
