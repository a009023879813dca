package ru.welsatec.container.engine.certificate.models

/**
 * Result of a certificate check; Failed has no description of its own.
 */
enum class CertificateVerificationState {
    Verified, //сертификат проверен успешно
    NotVerified, //сертификат не проверен или проверен не полностью
    Expired, //сертфикат просрочен
    NotYetValid, //сертификат ещё недействителен
    Invalid, //сертификат не действителен
    Failed

}
