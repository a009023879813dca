package ru.welsatec.contracts.sign.exceptions

/**
 * Исходное исключение, возникшее при ошибке сверки контрольной суммы сертификата.
 *
 * @param cause Внутреннее исключение, вызвавшее ошибку
 */
public class IntegrityErrorException(cause: Throwable) :
    Exception(cause)
