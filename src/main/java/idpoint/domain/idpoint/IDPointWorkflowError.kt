/*
 * Lists nine error kinds a workflow can carry: certificate revocation, decryption, rejections and
 * timeouts.
 */
package idpoint.domain.idpoint

/**
 * Типы ошибок задачи или обьекта
 */
enum class IDPointWorkflowError {
    CERTIFICATE_REVOKED,
    DECRYPT_ERROR,
    IDENTIFICATION_REJECT,
    IDENTIFICATION_TIMEOUT,
    IMPOSSIBLE_DECRYPT,
    SCAN_TIMEOUT,
    SIGN_REJECT,
    SIGN_TIMEOUT,
    WORKFLOW_TIMEOUT
}
