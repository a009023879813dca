/*
 * Fetches the secret keys from the server over the stored TLS certificate, re-encrypts them with a
 * candidate password if one is given, and sends them back. The outcome goes to a single
 * completion. Each step starts the next one from a callback. A non-null state marks a run in
 * progress, and complete() resets everything before it calls the completion, so it reports at most
 * once per run. newKeys only decides how the re-encrypter and the sender are built.
 */
package idpoint.impl_common.subprocess

import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.secret_keys.SecretKeysFetching
import idpoint.domain_interactor.secret_keys.SecretKeysReencrypting
import idpoint.domain_interactor.secret_keys.SecretKeysSending
import idpoint.domain_presentation.common.PresentationError

internal class SecretKeysReencryptionSubprocess(
    val newKeys: Boolean,
    credentialRepositoryCtor: () -> CredentialRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    secretKeysFetchingCtor: () -> SecretKeysFetching,
    secretKeysReencryptingCtor: (newKeys: Boolean) -> SecretKeysReencrypting,
    secretKeysSendingCtor: (newKeys: Boolean) -> SecretKeysSending
): AutoCloseable {
    private val credentialRepository = credentialRepositoryCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val secretKeysFetching = secretKeysFetchingCtor()
    private val secretKeysReencrypting = secretKeysReencryptingCtor(newKeys)
    private val secretKeysSending = secretKeysSendingCtor(newKeys)

    override fun close() {
        secretKeysFetching.close()
        secretKeysReencrypting.close()
        secretKeysSending.close()
    }

    /**
     * FETCH, REENCODING and SEND mark the current step; null means idle and ready for a new call.
     */
    private enum class State {
        FETCH,
        REENCODING,
        SEND
    }

    private var state: State? = null
    private var completion: ((success: Boolean) -> Unit)? = null
    private var candidate: String? = null

    /**
     * A call made while busy gets false at once, and the run in progress is left untouched.
     */
    fun reencodingKeys(candidate: String?, completion: (success: Boolean) -> Unit) {
        if (state != null) {
            completion(false)
            return
        }

        this.completion = completion
        this.candidate = candidate
        fetchSecretKeys()
    }

    fun reset() {
        state = null
        completion = null
        candidate = null
        secretKeysFetching.cancel()
        secretKeysSending.cancel()
        secretKeysReencrypting.cancel()
    }

    private fun fetchSecretKeys() {
        infrastructureRepository.log("Перешифровка секретных ключей: получение с сервера секретных ключей для перешифровки")

        // Without a certificate the run stops here: an error is reported and the completion
        // receives false.
        val tlsCertificate = credentialRepository.tlsCertificate ?: run {
            infrastructureRepository.log("Перешифровка секретных ключей: tls-сертификат не найден")
            infrastructureRepository.error(PresentationError.TlsCertificateNotFound)
            state = State.FETCH
            complete(false)
            return
        }

        secretKeysFetching.isActive
        secretKeysFetching.fetch(tlsCertificate) { secretKeys ->
            reencodingSecretKeys(secretKeys, tlsCertificate.certificate)
        }
        // The state is set after the fetch has been started.
        state = State.FETCH
    }

    private fun reencodingSecretKeys(secretKeys: List<IDPointSecretKey>, certificate: ByteArray) {
        state = State.REENCODING
        // A null candidate means the fetched keys are sent unchanged, with no re-encryption.
        val candidate = candidate ?: run {
            sendSecretKeys(secretKeys)
            return
        }

        infrastructureRepository.log("Перешифровка секретных ключей: перешифровка секретных ключей на новом пароле-кандидате")

        secretKeysReencrypting.isActive
        secretKeysReencrypting.reencrypt(secretKeys, certificate, candidate) { newSecretKeys ->
            if (newSecretKeys != null) {
                sendSecretKeys(newSecretKeys)
            } else {
                infrastructureRepository.log("Перешифровка секретных ключей: сбой при перешифровке секретных ключей на новом пароле-кандидате")
                complete(false)
            }
        }
    }

    private fun sendSecretKeys(secretKeys: List<IDPointSecretKey>) {
        infrastructureRepository.log("Перешифровка секретных ключей: отправка перешифрованных секретных ключей на сервер")

        // The certificate is read again, because it may have been cleared while the earlier steps
        // were running.
        val tlsCertificate = credentialRepository.tlsCertificate ?: run {
            infrastructureRepository.log("Перешифровка секретных ключей: tls-сертификат не найден")
            infrastructureRepository.error(PresentationError.TlsCertificateNotFound)
            complete(false)
            return
        }

        secretKeysSending.isActive
        // The send callback always reports true; it does not look at any result from the send.
        secretKeysSending.send(secretKeys, tlsCertificate) {
            complete(true)
        }
        state = State.SEND
    }

    /**
     * The completion is copied before reset() nulls it and cancels the helpers, then invoked. The
     * state is already null by then, so the callback may start a new reencodingKeys without being
     * rejected.
     */
    private fun complete(success: Boolean) {
        val completion = completion
        reset()
        completion?.invoke(success)
    }
}
