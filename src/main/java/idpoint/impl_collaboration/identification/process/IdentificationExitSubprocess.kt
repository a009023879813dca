package idpoint.impl_collaboration.identification.process

import idpoint.domain_interactor.crypto_session.CryptoSessionClosing
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository

/**
 * Подпроцесс сброса идентификации приложения и закрытие сессии на софт-токене
 * поддержка состояния и базовые зависимости для сброса идентификации приложения
 */
internal class IdentificationExitSubprocess(
    cryptoSessionClosingCtor: () -> CryptoSessionClosing,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationRepositoryCtor: () -> IdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
): AutoCloseable {
    /**
     * Re-entry guard: a second launchExit while the session is still closing returns at once,
     * without clearing anything and without ever calling its own completion.
     */
    private var isExiting: Boolean = false
    private val cryptoSessionClosing: CryptoSessionClosing = cryptoSessionClosingCtor()
    private val edoIdentificationRepository: EdoIdentificationRepository = edoIdentificationRepositoryCtor()
    private val identificationRepository: IdentificationRepository = identificationRepositoryCtor()
    private val infrastructureRepository: InfrastructureRepository = infrastructureRepositoryCtor()

    /**
     * Only the session closer is released here; the repositories are held but not closed.
     */
    override fun close() {
        cryptoSessionClosing.close()
    }

    /** Выполнить сброс идентификации приложения и закрытие сессии на софт-токене */
    fun launchExit(completion: () -> Unit) {
        if (isExiting) {
            return
        }
        isExiting = true
        infrastructureRepository.log("Идентификация: сброс идентификации приложения и закрытие сессии на софт-токене")
        // обнулить токен идентификации
        edoIdentificationRepository.setEdoIdentificationAuthToken(null)
        // обнулить сертификат идентификации
        identificationRepository.identificationCertificate = null
        cryptoSessionClosing.isActive
        cryptoSessionClosing.closeSession {
            // The guard is cleared before completion runs, so the completion may start another
            // exit.
            isExiting = false
            completion()
        }
    }

    /** Отменить процесс сброса идентификации и закрытие сессии на софт-токене */
    fun reset() {
        // Clears the guard so launchExit can run again; the token and certificate already set to
        // null stay null.
        isExiting = false
        cryptoSessionClosing.cancel()
    }

}
