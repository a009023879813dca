package ru.ixberix.migrant.platform

import android.app.ActivityManager

/**
 * Read-only description of the app build, device and platform. In the implementation, memory and
 * disk values are read again on every access, so two reads can differ.
 */
interface AppEnvironmentInfo {

    /**
     * Тип вендора
     */
    val vendorType: VendorType

    /**
     * Версия приложения
     */
    val appVersion: String

    /**
     * Версия кода приложения
     */
    val appVersionCode: Int

    /**
     * Mnemonic вендора
     */
    val vendorMnemonic: String

    /**
     * Источник мобильных сервисов
     */
    val mobileServicesSource: MobileServicesSource

    /**
     * Название платформы
     */
    val userAgentAppName: String

    /**
     * Текущий appId (Application ID)
     */
    val applicationId: String

    /**
     * Устройство уникальный id устройства
     */
    val deviceId: String

    /**
     * Устройство имя устройства
     */
    val deviceName: String

    /**
     * Устройство наименование модели устройства
     */
    val deviceModel: String

    /**
     * Устройство наименование производителя
     */
    val deviceManufacturer: String

    /**
     * Флаг является ли устройство Samsung
     */
    val deviceIsSamsung: Boolean

    /**
     * Версия ОС
     */
    val osVersion: String

    /**
     * Название ОС
     */
    val vendorName: String

    /**
     * ID приложения для обновлений
     */
    val updateAppId: String

    /**
     * Информация по оперативной памяти устройства
     */
    val memoryInfo: ActivityManager.MemoryInfo

    /**
     * Версия Android
     */
    val androidVersion: Int

    /**
     * Свободное место в каталоге данных приложения (в байтах)
     */
    val usableSpace: Long

    /**
     * Общий объём каталога данных приложения (в байтах)
     */
    val totalSpace: Long

    /**
     * user agent строка приложения
     */
    val userAgent: String
}
