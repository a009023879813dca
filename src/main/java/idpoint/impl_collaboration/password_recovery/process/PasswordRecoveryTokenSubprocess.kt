/*
 * Recovers access to a crypto token by password: it closes the current crypto session, waits,
 * restores the token storage from a backup copy if one exists, then, unless reverting, makes a
 * fresh backup, fetches a decrypted password from the server for the stored encrypted one and
 * opens the session with it. Each private step starts an asynchronous call and then sets `state`,
 * and the step's callback asserts that state before moving on. A null `state` means idle, and any
 * non-null `state` makes new requests fail at once with false. Every outcome ends in `complete`,
 * which clears all fields and cancels pending work before reporting the result.
 */
package idpoint.impl_collaboration.password_recovery.process

import idpoint.domain_interactor.crypto_session.CryptoSessionClosing
import idpoint.domain_interactor.crypto_session.CryptoSessionOpening
import idpoint.domain_interactor.recovery_password.RecoveryPasswordDecryptedPasswordFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.system.TimeWaiting
import idpoint.impl_common.helper.recoveryPasswordTokenCopyDirectory
import iit.trustlib.helper.getChild

/**
 * Each collaborator is built once from its factory when the object is constructed.
 */
internal class PasswordRecoveryTokenSubprocess(
    cryptoSessionClosingCtor: () -> CryptoSessionClosing,
    cryptoSessionOpeningCtor: () -> CryptoSessionOpening,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    recoveryPasswordDecryptedPasswordFetchingCtor: () -> RecoveryPasswordDecryptedPasswordFetching,
    timeWaitingCtor: () -> TimeWaiting
) : AutoCloseable {

    /**
     * Called when the server reports that recovery is disabled; that branch does not call
     * `complete`, so `state` and `completion` stay set until `reset` is called.
     */
    var passwordRecoveryDisabledHandler: (() -> Unit)? = null

    // internal
    private val cryptoSessionClosing = cryptoSessionClosingCtor()
    private val cryptoSessionOpening = cryptoSessionOpeningCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val recoveryPasswordDecryptedPasswordFetching = recoveryPasswordDecryptedPasswordFetchingCtor()
    private val timeWaiting = timeWaitingCtor()
    /**
     * Null while idle; a non-null value marks a run in progress and blocks `accessToToken` and
     * `revertTokenAccess`.
     */
    private var state: State? = null
    private var encryptedPassword: ByteArray? = null
    private var completion: ((Boolean) -> Unit)? = null
    /**
     * When true, the run stops after restoring from backup and reports success, with no new
     * backup, fetch or session opening.
     */
    private var isRevertAccess = false

    //
    // AutoCloseable
    //

    override fun close() {
        cryptoSessionClosing.close()
        cryptoSessionOpening.close()
        recoveryPasswordDecryptedPasswordFetching.close()
        timeWaiting.close()
    }

    //
    // public
    //

    fun accessToToken(encryptedPassword: ByteArray, completion: (Boolean) -> Unit) {
        // Rejects a second request while one is running, without touching the running one's
        // fields.
        if (state != null) {
            return completion(false)
        }
        this.encryptedPassword = encryptedPassword
        this.completion = completion
        closeSession()
    }

    fun revertTokenAccess(completion: (Boolean) -> Unit) {
        if (state != null) {
            return completion(false)
        }
        // The revert path leaves `encryptedPassword` null, which is safe only because
        // `backupToken` returns before `fetchPassword`.
        isRevertAccess = true
        this.completion = completion
        closeSession()
    }

    /**
     * Also called from `complete` before the completion runs, so a completion may start a new
     * request straight away.
     */
    fun reset() {
        isRevertAccess = false
        state = null
        encryptedPassword = null
        completion = null
        cryptoSessionClosing.cancel()
        cryptoSessionOpening.cancel()
        recoveryPasswordDecryptedPasswordFetching.cancel()
        timeWaiting.cancel()
    }

    //
    // private
    //

    private fun closeSession() {
        assert(!cryptoSessionClosing.isActive)
        // The callback asserts CLOSE_SESSION, which `state` only becomes on the line after this
        // call, so the callback must arrive later rather than during the call.
        cryptoSessionClosing.closeSession {
            assert(state == State.CLOSE_SESSION)
            timeWaiting.async(true) {
                assert(state == State.CLOSE_SESSION)
                recoveryToken()
            }
        }
        state = State.CLOSE_SESSION
    }

    private fun recoveryToken() {
        assert(state == State.CLOSE_SESSION)
        val cryptoStorageDirectory = infrastructureRepository.cryptoStorageDirectory
        val backupDirectory = infrastructureRepository.recoveryPasswordTokenCopyDirectory
        // With no backup directory there is nothing to restore, so the run goes straight to making
        // a backup.
        if (!backupDirectory.exists() || !backupDirectory.isDirectory) {
            return backupToken()
        }

        // The temporary directory sits next to the storage; if the storage has no parent it is
        // null, the current storage is not kept, and rollback is impossible.
        val tempDirectory = cryptoStorageDirectory.parentFile?.getChild("_temp_")
        try {
            infrastructureRepository.log("Восстановление пароля: восстановление токена из резервной копии")
            runCatching {
                tempDirectory?.deleteRecursively()
            }
            tempDirectory?.let {
                // Moves the current storage aside so that a failed copy can be undone below.
                cryptoStorageDirectory.renameTo(it)
            }
            runCatching {
                // Clears whatever the rename left behind so the backup copy lands in an empty
                // location.
                cryptoStorageDirectory.deleteRecursively()
            }
            backupDirectory.copyRecursively(cryptoStorageDirectory, overwrite = true)
        } catch (error: Throwable) {
            infrastructureRepository.log("Восстановление пароля: не удалось восстановить токен из резервной копии")
            // put the previous storage back from the temporary directory
            tempDirectory?.let {
                // Rolls back only if the rename above actually produced the temporary directory.
                if (!it.exists()) {
                    return@let
                }
                runCatching {
                    cryptoStorageDirectory.deleteRecursively()
                }
                runCatching {
                    it.renameTo(cryptoStorageDirectory)
                }
            }
            infrastructureRepository.error(error)
            return complete(false)
        } finally {
            runCatching {
                tempDirectory?.deleteRecursively()
            }
        }

        runCatching {
            tempDirectory?.deleteRecursively()
        }
        backupToken()
    }

    private fun backupToken() {
        assert(state == State.CLOSE_SESSION)
        // A revert ends here, once the token has been restored.
        if (isRevertAccess) {
            return complete(true)
        }

        val cryptoStorageDirectory = infrastructureRepository.cryptoStorageDirectory
        val backupDirectory = infrastructureRepository.recoveryPasswordTokenCopyDirectory
        // The recovery directory is recreated empty, so any earlier backup is discarded before the
        // new copy is made.
        runCatching {
            infrastructureRepository.recoveryPasswordDirectory.deleteRecursively()
        }
        runCatching {
            infrastructureRepository.recoveryPasswordDirectory.mkdirs()
        }
        infrastructureRepository.log("Восстановление пароля: создание резервной копии токена")
        try {
            cryptoStorageDirectory.copyRecursively(backupDirectory, overwrite = true)
        } catch (error: Throwable) {
            // Removes a partial copy so that a later run does not find the directory and restore
            // an incomplete token.
            runCatching {
                backupDirectory.deleteRecursively()
            }
            infrastructureRepository.log("Восстановление пароля: не удалось создать резервную копию токена")
            infrastructureRepository.error(error)
            return complete(false)
        }
        fetchPassword()
    }

    private fun fetchPassword() {
        assert(state == State.CLOSE_SESSION)
        infrastructureRepository.log("Восстановление пароля: получение расшифрованного пароля с сервера")
        assert(!recoveryPasswordDecryptedPasswordFetching.isActive)
        // `encryptedPassword` is non-null here because only `accessToToken` reaches this step, and
        // it sets the value first.
        recoveryPasswordDecryptedPasswordFetching.fetchDecryptedPassword(encryptedPassword!!) { result ->
            assert(state == State.DECRYPT_PASSWORD)
            when (result) {
                is RecoveryPasswordDecryptedPasswordFetching.Result.Password -> {
                    openSession(result.value)
                }
                RecoveryPasswordDecryptedPasswordFetching.Result.PasswordRecoveryDisabled -> {
                    passwordRecoveryDisabledHandler?.invoke()
                }
                RecoveryPasswordDecryptedPasswordFetching.Result.Failure -> {
                    infrastructureRepository.log("Восстановление пароля: не удалось получить расшифрованный пароль")
                    complete(false)
                }
            }
        }
        // Set after the call, matching the DECRYPT_PASSWORD assertion in the callback.
        state = State.DECRYPT_PASSWORD
    }

    private fun openSession(password: String) {
        assert(state == State.DECRYPT_PASSWORD)
        infrastructureRepository.log("Восстановление пароля: открытие токена расшифрованным паролем")
        assert(!cryptoSessionOpening.isActive)
        cryptoSessionOpening.openSession(password) { result ->
            assert(state == State.OPEN_SESSION)
            when (result) {
                is CryptoSessionOpening.Result.Opened -> {
                    infrastructureRepository.log("Восстановление пароля: токен открыт расшифрованным паролем")
                    complete(true)
                }
                is CryptoSessionOpening.Result.InvalidPassword -> {
                    infrastructureRepository.log("Восстановление пароля: полученный с сервера расшифрованный пароль неверный")
                    complete(false)
                }
                is CryptoSessionOpening.Result.Failure -> {
                    infrastructureRepository.log("Восстановление пароля: ошибка при открытии токена расшифрованным паролем")
                    complete(false)
                }
            }
        }
        // Set after the call, matching the OPEN_SESSION assertion in the callback.
        state = State.OPEN_SESSION
    }

    private fun complete(success: Boolean) {
        // Captured before `reset` nulls the field, so the result still reaches the caller once.
        val completion = this.completion
        reset()
        completion?.invoke(success)
    }

    //
    // private types
    //

    private enum class State {
        CLOSE_SESSION,
        DECRYPT_PASSWORD,
        OPEN_SESSION,
    }
}
