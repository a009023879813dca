package idpoint.impl_collaboration.decryption.process

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointDocumentWithSigningInfo
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_file.CryptoFileDecrypting
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_certificate.WorkflowReissuedCertificatesFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsDecryptedSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_usecase.decryption.DecryptionDecryptingSubstep
import idpoint.impl_common.helper.DocumentsCacher

/**
 * Исполнение шагов процесса расшифровки документов
 */
class DecryptionDecryptingSubprocess(
    workflowHandle: Int,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileDecryptingCtor: () -> CryptoFileDecrypting,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    workflowCertificateFetchingCtor: (Int) -> WorkflowCertificateFetching,
    workflowReissuedCertificatesFetchingCtor: (Int) -> WorkflowReissuedCertificatesFetching,
    workflowDocumentsDecryptedSendingCtor: (Int) -> WorkflowDocumentsDecryptedSending,
    workflowDocumentsForSigningFetchingCtor: (Int) -> WorkflowDocumentsForSigningFetching,
    workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating,
) : AutoCloseable {

    /**
     * Обновление шага выполнения процесса
     */
    var updateProcessStep: ((DecryptionDecryptingSubstep) -> Unit)? = null

    /**
     * Обновление статуса рабочего процесса
     */
    var updateWorkflowState: ((IDPointWorkflowDatedState?) -> Unit)? = null

    /* Текущий шаг процесса расшифровки */
    private var state: State? = null

    /* Источник зависимостей */
    private val cryptoCertificateVerification: CryptoCertificateVerification
    private val cryptoFileDecrypting: CryptoFileDecrypting
    private val infrastructureRepository: InfrastructureRepository
    private val workflowCertificateFetching: WorkflowCertificateFetching
    private val workflowReissuedCertificatesFetching: WorkflowReissuedCertificatesFetching
    private val workflowDocumentsDecryptedSending: WorkflowDocumentsDecryptedSending
    private val workflowDocumentsForSigningFetching: WorkflowDocumentsForSigningFetching
    private val workflowStatusUpdating: WorkflowStatusUpdating

    /* Информация, сохраняемая от шага к шагу */
    private val certificatesAndSecretKeys = mutableListOf<IDPointCertificateAndSecretKey>()
    private val verifiedCertificatesAndSecretKeys = mutableListOf<IDPointCertificateAndSecretKey>()
    private var documents: DocumentsCacher? = null
    private val decryptedFiles = mutableMapOf<Int, ByteArray>()

    /**
     * Конструктор
     */
    init {
        /* Достаем зависимости */
        cryptoCertificateVerification = cryptoCertificateVerificationCtor()
        cryptoFileDecrypting = cryptoFileDecryptingCtor()
        infrastructureRepository = infrastructureRepositoryCtor()
        // The workflow-bound interactors all receive the same workflowHandle. One subprocess
        // serves exactly one workflow.
        workflowCertificateFetching = workflowCertificateFetchingCtor(workflowHandle)
        workflowReissuedCertificatesFetching = workflowReissuedCertificatesFetchingCtor(workflowHandle)
        workflowDocumentsDecryptedSending = workflowDocumentsDecryptedSendingCtor(workflowHandle)
        workflowDocumentsForSigningFetching = workflowDocumentsForSigningFetchingCtor(workflowHandle)
        workflowStatusUpdating = workflowStatusUpdatingCtor(workflowHandle)
    }

    /**
     * @see AutoCloseable.close
     */
    override fun close() {
        // Each interactor built in init is closed, except infrastructureRepository. The cacher
        // exists only once documents have been fetched, so it may be null.
        cryptoCertificateVerification.close()
        cryptoFileDecrypting.close()
        workflowCertificateFetching.close()
        workflowReissuedCertificatesFetching.close()
        workflowDocumentsDecryptedSending.close()
        workflowDocumentsForSigningFetching.close()
        workflowStatusUpdating.close()
        documents?.close()
    }

    /**
     * Запуск выполнения расшифровки
     */
    fun launchDecrypting() {
        /* Если процесс уже запущен, то он не может быть запущен повторно */
        if (state != null) {
            // Launching is allowed only from the initial null state. Any started, failed or
            // completed run must be reset first.
            return
        }

        /* Извлекаем документы, предназначенные для расшифровки */
        fetchDocuments()
    }

    /**
     * Перезапуск выполнения расшифровки
     */
    fun relunchDecrypting() {
        /* Если процесс не находится в ошибочном состоянии, то он не может быть запущен повторно */
        if (state != State.ERROR) {
            // relunchDecrypting passes retry = true, which reaches DocumentsCacher as redownload =
            // true.
            return
        }

        /* Сбрасываем состояние и запускаем процесс заново */
        reset()

        /* Извлекаем документы, предназначенные для расшифровки */
        fetchDocuments(retry = true)
    }

    /**
     * Сброс состояния к позиции до начала выполнения
     */
    fun reset() {
        /* Сбрасываем состояние */
        state = null

        /* Удаляем все скачанные данные */
        documents?.close()
        // The cacher is closed before it is dropped so its cached files are released.
        // checkDocuments then fails until a new cacher is built.
        documents = null
        certificatesAndSecretKeys.clear()
        verifiedCertificatesAndSecretKeys.clear()
        decryptedFiles.clear()

        /* Останавливаем все активные операции */
        cryptoCertificateVerification.cancel()
        // Requests from the previous run are cancelled along with the cleared data. Their
        // callbacks would otherwise act on the emptied lists.
        cryptoFileDecrypting.cancel()
        workflowCertificateFetching.cancel()
        workflowReissuedCertificatesFetching.cancel()
        workflowDocumentsDecryptedSending.cancel()
        workflowDocumentsForSigningFetching.cancel()
        workflowStatusUpdating.cancel()
    }

    /**
     * Извлечение списка документов для расшифрования
     */
    private fun fetchDocuments(retry: Boolean = false) {
        /* Отправляем запрос на получение списка документов, предназначенных для расшифровки */
        infrastructureRepository.log(
            "Расшифровка: запрос списка документов"
        )
        // The document list callback hands retry on as redownload, so only a relaunch asks the
        // cacher to download again.
        workflowDocumentsForSigningFetching.fetch { documentsWithSigning ->
            /* Обрабатываем ответ */
            downloadDocuments(
                documentsWithSigning = documentsWithSigning,
                redownload = retry,
            )
        }
        // The state is set after the request is issued. The downloadDocuments callback does not
        // check it.
        state = State.FETCH_DOCUMENTS
        updateProcessStep?.invoke(DecryptionDecryptingSubstep.InfoFetching)
    }

    /**
     * Загрузка на устройство файлов
     */
    private fun downloadDocuments(
        documentsWithSigning: List<IDPointDocumentWithSigningInfo>,
        redownload: Boolean,
    ) {
        /* Скачиваем файлы документов */
        documents = DocumentsCacher(
            documentsWithSigning = documentsWithSigning,
            redownload = redownload,
        ) {
            /* Обрабатываем выгрузку файлов */
            when (state) {
                // Download notifications move the process on only while it is waiting for files. A
                // notification is dropped if it arrives while the cacher is still being built
                // (state is set just below), after a reset (state is null) or after an error.
                State.DOWNLOAD_DOCUMENTS -> checkDocuments()
                else -> Unit
            }
        }

        /* Проверяем состояние загрузки файлов */
        state = State.DOWNLOAD_DOCUMENTS
        if (documents?.isCachingCompleted != null) {
            /* Продолжаем выполнение процесса, чтобы проверить состояние выгруженных файлов */
            checkDocuments()
        } else {
            /* Показываем процесс загрузки */
            updateProcessStep?.invoke(DecryptionDecryptingSubstep.DownloadDocuments)
        }
    }

    /**
     * Проверка загрузки файлов документов
     */
    private fun checkDocuments() {
        /* Проверяем отсутствие ошибок при загрузке файлов */
        documents?.isCachingCompleted
        // Any result other than true counts as a download failure. That includes false, and null
        // when there is no cacher.
        if (documents?.isCachingCompleted != true) {
            infrastructureRepository.log(
                "Расшифровка: сбой при загрузке файла для расшифровки"
            )
            // ERROR is the only state from which relunchDecrypting will restart the process.
            state = State.ERROR
            updateProcessStep?.invoke(DecryptionDecryptingSubstep.Failure)
            return
        }

        /* Извлекаем список сертификатов поставщика ключа */
        fetchCertificates()
    }

    /**
     * Извлечение сертификатов поставщика ключа
     */
    private fun fetchCertificates() {
        /* Отправляем запрос на получение списка используемых ключей */
        infrastructureRepository.log(
            "Расшифровка: получение сертификатов для расшифровки"
        )
        // Reissued certificates are requested only after the current certificate arrives. A null
        // from either request ends the chain in ERROR and leaves the key list unchanged.
        workflowCertificateFetching.fetchCertificateAndSecretKey { secretKey ->
            /* Проверяем ошибки при получении текущей версии сертификата */
            if (secretKey == null) {
                /* Сообщаем об ошибке */
                infrastructureRepository.log(
                    "Расшифровка: сбой при получении сертификатов для расшифровки"
                )
                state = State.ERROR
                updateProcessStep?.invoke(DecryptionDecryptingSubstep.Failure)
                return@fetchCertificateAndSecretKey
            }

            /* Получаем переизданные сертификаты */
            workflowReissuedCertificatesFetching.fetchReissuedCertificatesAndSecretKeys { reissuedSecretKeys ->
                /* Проверяем ошибки при получении переизданных сертификатов */
                if (reissuedSecretKeys == null) {
                    /* Сообщаем об ошибке */
                    infrastructureRepository.log(
                        "Расшифровка: сбой при получении сертификатов для расшифровки"
                    )
                    state = State.ERROR
                    updateProcessStep?.invoke(DecryptionDecryptingSubstep.Failure)
                    return@fetchReissuedCertificatesAndSecretKeys
                }

                /* Сохраняем полученные ключи */
                certificatesAndSecretKeys.isEmpty()
                // The current certificate goes first and the reissued ones follow. Verification
                // and decryption keep this order.
                certificatesAndSecretKeys.add(secretKey)
                certificatesAndSecretKeys.addAll(reissuedSecretKeys)

                /* Проверяем полученные сертификаты */
                verifyCertificates()
            }
        }

        // CERTIFICATES_FETCHING covers both certificate requests. The state changes to
        // CERTIFICATES_VERIFICATION only after both succeed.
        state = State.CERTIFICATES_FETCHING
        updateProcessStep?.invoke(DecryptionDecryptingSubstep.CertificatesFetching)
    }

    /**
     * Проверка сертификатов поставщика ключа
     */
    private fun verifyCertificates() {
        /* Отправляем запрос на проверку полученных сертификатов */
        infrastructureRepository.log(
            "Расшифровка: верификация сертификатов для расшифровки"
        )
        // No step update is sent for verification, so observers keep seeing CertificatesFetching
        // until decryption starts.
        state = State.CERTIFICATES_VERIFICATION

        /* Запускаем проверку с первого сертификата */
        verifiedCertificatesAndSecretKeys.isEmpty()
        // Certificates are verified one at a time. Each callback starts the next index, and
        // reaching the list size moves on to decryption.
        verifyCertificateAt(0)
    }

    /**
     * Запрос проверки сертификата по его позиции в списке
     * вместе с проверкой последующих сертификатов из списка
     */
    private fun verifyCertificateAt(certificateIndex: Int) {
        /* Проверка указанного сертификата */
        if (certificateIndex >= certificatesAndSecretKeys.size) {
            /* Операция проверки сертификатов завершена, переходим к расшифровке */
            decryptFiles()
            return
        }

        /* Запрашиваем проверку сертификата */
        val secretKey = certificatesAndSecretKeys[certificateIndex]
        cryptoCertificateVerification.verifyCertificate(secretKey.certificate) { verified ->
            /* Сохраняем успешно проверенный сертификат для расшифровки */
            if (verified) {
                // A certificate that fails verification is left out and the chain continues.
                // Decryption still starts even if no certificate passed.
                verifiedCertificatesAndSecretKeys.add(secretKey)
            }

            /* Продолжаем проверку сертификатов */
            verifyCertificateAt(certificateIndex + 1)
        }
    }

    /**
     * Расшифрование файлов
     */
    private fun decryptFiles() {
        /* Отправляем запрос на расшифровку файлов */
        infrastructureRepository.log(
            "Расшифровка: рсшифровка файлов"
        )
        state = State.DECRYPTING
        // Decrypting is announced once for all documents, not once per file.
        updateProcessStep?.invoke(DecryptionDecryptingSubstep.Decrypting)

        /* Для каждого документа запрашиваем поочередную расшифровку */
        decryptedFiles.isEmpty()
        decryptFileAt(0)
    }

    /**
     * Запрос расшифровки документа по его позиции в списке
     * вместе с расшифровкой последующих документов
     */
    private fun decryptFileAt(documentIndex: Int) {
        /* Выбираем следующий документ или переходим к отправке */
        if (documentIndex >= documents!!.documentsWithSigning.size) {
            sendDecryptedDocuments()
            return
        }

        // The signing info is not needed here. document.handle keys decryptedFiles, so a later
        // document with the same handle replaces the earlier content.
        val (document, _) = documents!!.documentsWithSigning[documentIndex]

        /* Для каждого документа проверяется его наличие на устройстве */
        val encryptedFile = documents!!.cachedFile(document.file)
        // A document with no cached file is skipped. It gets no entry in decryptedFiles and is not
        // sent.
        if (encryptedFile == null) {
            /* Продолжаем расшифровку следующих документов */
            decryptFileAt(documentIndex + 1)
            return
        }

        /* Отправляем запрос на расшифровку файла документа */
        cryptoFileDecrypting.decryptFile(
            file = encryptedFile,
            certificatesAndSecretKeys = verifiedCertificatesAndSecretKeys
        ) { result ->
            /* Обрабатываем ответ */
            when (result) {
                /* Расшифровка ошибочна */
                CryptoFileDecrypting.Result.Failure -> {
                    // A decryption failure is treated as retryable. The chain stops, and the
                    // remaining documents are not attempted until a relaunch.
                    infrastructureRepository.log(
                        "Расшифровка: сбой при расшифровке файла"
                    )
                    state = State.ERROR
                    updateProcessStep?.invoke(DecryptionDecryptingSubstep.Failure)
                }

                /* Файл не может быть расшифрован */
                CryptoFileDecrypting.Result.NonDecrypted -> {
                    // One file that cannot be decrypted rejects the whole workflow. Content
                    // already decrypted for other documents is discarded and nothing is sent.
                    rejectDecrypting()
                }

                /* Расшифровка завершена успешно */
                is CryptoFileDecrypting.Result.Decrypted -> {
                    /* Сохраняем расшифрованное содержимое файла */
                    decryptedFiles[document.handle] = result.decryptedFile

                    /* Продолжаем расшифровку следующих документов */
                    decryptFileAt(documentIndex + 1)
                }
            }
        }
    }

    /**
     * Отправка на сервер расшифрованных документов
     */
    private fun sendDecryptedDocuments() {
        /* Отправляем запрос на отправку файлов на сервер */
        infrastructureRepository.log(
            "Расшифровка: отправка расшифрованных файлов на сервер"
        )
        // The map holds only documents that were decrypted. It is empty if every document was
        // skipped.
        workflowDocumentsDecryptedSending.sendDecryptedDocuments(
            decriptedFiles = decryptedFiles,
        ) { result ->
            /* Обрабатываем ответ */
            when (result) {
                /* Ошибка отправки документов */
                WorkflowDocumentsDecryptedSending.Result.Failed -> {
                    infrastructureRepository.log(
                        "Расшифровка: не удалось отправить расшифрованные файлы на сервер"
                    )
                    state = State.ERROR
                    updateProcessStep?.invoke(DecryptionDecryptingSubstep.Failure)
                }

                /* Документы успешно отправлены и рабочий процесс расшифровки завершен */
                is WorkflowDocumentsDecryptedSending.Result.Sended -> {
                    // Success is reported through updateWorkflowState, not updateProcessStep.
                    // COMPLETE cannot be restarted by either launch method without reset.
                    state = State.COMPLETE
                    updateWorkflowState?.invoke(result.state)
                }
            }
        }

        // Sending is announced after the request is issued. On success the Sended callback moves
        // the state on to COMPLETE.
        state = State.SENDING
        updateProcessStep?.invoke(DecryptionDecryptingSubstep.Sending)
    }

    /**
     * Закрытие процесса расшифрования, сообщение серверу об отказе расшифровки документов
     */
    private fun rejectDecrypting() {
        /* Сбрасываем данные, подготовленные для расшифровки документов */
        decryptedFiles.clear()

        /* Сообщаем серверу об отказе расшифровки документов */
        infrastructureRepository.log(
            "Расшифровка: невозможно расшифровать некоторые файлы, прерывание задачи по расшифровке"
        )
        // The server is told the documents cannot be decrypted. Whatever state it returns, the
        // process ends in COMPLETE, not ERROR, so this outcome cannot be relaunched.
        workflowStatusUpdating.updateStatus(
            status = IDPointWorkflowStatus.IMPOSSIBLE_DECRYPT,
        ) { newState ->
            /* Обрабатываем ответ */
            state = State.COMPLETE
            updateWorkflowState?.invoke(newState)
        }

        // Both the success and rejection paths end in COMPLETE, so updateWorkflowState receives
        // the outcome each time.
        state = State.REJECT_DECRYPTING
        // Rejecting stays the visible step until the server answers. The answer goes only to
        // updateWorkflowState.
        updateProcessStep?.invoke(DecryptionDecryptingSubstep.Rejecting)
    }

    /**
     * Статусы исполнения процедуры расшифровки документа
     */
    private enum class State {
        /* Извлечение списка документов для расшифрования */
        FETCH_DOCUMENTS,

        /* Загрузка на устройство файлов */
        DOWNLOAD_DOCUMENTS,

        /* Извлечение сертификатов поставщика ключа */
        CERTIFICATES_FETCHING,

        /* Проверка сертификатов поставщика ключа */
        CERTIFICATES_VERIFICATION,

        /* Расшифрование файлов */
        DECRYPTING,

        /* Отправка на сервер расшифрованных документов */
        SENDING,

        /* Закрытие процесса расшифрования, сообщение серверу об отказе расшифровки документов */
        REJECT_DECRYPTING,

        /* Процесс расшифровки успешно завершен */
        COMPLETE,

        /* Возникла ошибка в процессе расшифровки */
        ERROR,
    }
}
