package ru.welsatec.contracts.sign.exceptions

/**
 * Исходное исключение, возникшее при ошибке проверки подписи в формате CMS.
 *
 * @param cause Внутреннее исключение, вызвавшее ошибку
 */
public class SignatureVerificationErrorException(cause: Throwable) :
    Exception(cause)
