package idpoint.domain_usecase.transport_registration

/**
 * Сервис регистрации в реестре сертификатов и эмиссии транспортных сертификатов
 */
interface TransportRegistration: AutoCloseable {

    /**
     * Вызов диалога регистрации в реестре сертификатов и эмиссии транспортного сертификата из соответствующего контроллера
     */
    fun registerTransportCertificate()
}
