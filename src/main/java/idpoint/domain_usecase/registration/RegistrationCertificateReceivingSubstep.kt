package idpoint.domain_usecase.registration

/**
 * Sealed, so a when over these substeps needs no else branch.
 */
sealed interface RegistrationCertificateReceivingSubstep {

    // Получаем сертификаты
    data object Receiving : RegistrationCertificateReceivingSubstep

    // Ошибка при получении сертификатов
    data object Error : RegistrationCertificateReceivingSubstep

    // Получение сертификатов завершено
    data object Completion : RegistrationCertificateReceivingSubstep
}
