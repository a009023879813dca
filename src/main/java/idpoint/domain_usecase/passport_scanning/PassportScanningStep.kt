package idpoint.domain_usecase.passport_scanning

/**
 * Возможные этапы сценария сканирования паспорта.
 * */
sealed interface PassportScanningStep {

    /**
     * Поиск паспорта.
     * */
    object DetectPassport: PassportScanningStep

    /**
     * Подключение паспорта.
     * */
    object ConnectingPassport: PassportScanningStep

    /**
     * Производится сканирование паспорта.
     * */
    object ScanningPassport: PassportScanningStep

    /**
     * Идет ожидание следующего этапа сценария.
     * */
    @JvmInline
    value class Wait(
        val error: Error? = null
    ): PassportScanningStep

    /**
     * Сканирование паспорта успешно завершено.
     * */
    @JvmInline
    value class Complete(
        val authenticationToken: String?
    ): PassportScanningStep

}
