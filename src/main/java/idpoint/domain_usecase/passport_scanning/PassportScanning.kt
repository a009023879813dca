package idpoint.domain_usecase.passport_scanning

import iit.trustlib.kotlin.HardwareDetector

/**
 * Сконфигурированный для запуска сценарий сканирования биометрического
 * паспорта.
 * */
interface PassportScanning: AutoCloseable {

    /**
     * Receives the scanning steps; a Wait step may carry an error, and Complete may carry a null
     * token.
     */
    var stepObserver: ((PassportScanningStep) -> Unit)?

    /**
     * Запустить сценарий сканирования паспорта.
     *
     * @property passportDetector детектор для обнаружения дополнительного
     * оборудования подключения паспорта
     */
    fun scan(passportDetector: HardwareDetector)

    /**
     * Отменить запущенное сканирование паспорта.
     * */
    fun cancel()

}
