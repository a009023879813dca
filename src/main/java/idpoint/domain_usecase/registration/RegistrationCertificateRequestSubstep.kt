package idpoint.domain_usecase.registration

/**
 * Every substep is a data object, so a value carries nothing beyond which substep it is.
 */
sealed interface RegistrationCertificateRequestSubstep {

    // Отправляем запрос на выпуск сертификатов
    data object CertificatesIssuingRequest : RegistrationCertificateRequestSubstep

    // Отправляем запрос на выпуск TLS-сертификата
    data object TlsCertificateIssuingRequest : RegistrationCertificateRequestSubstep

    // Происходит ошибка при отправке запроса на выпуск TLS-сертификата
    data object TlsCertificateIssuingRequestError : RegistrationCertificateRequestSubstep
}
