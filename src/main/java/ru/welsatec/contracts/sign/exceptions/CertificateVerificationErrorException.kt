package ru.welsatec.contracts.sign.exceptions

/**
 * Исходное исключение, возникшее при ошибке проверки цепи сертификатов.
 *
 * @param cause Внутреннее исключение, вызвавшее ошибку
 */
public class CertificateVerificationErrorException(cause: Throwable) :
    Exception(cause)
