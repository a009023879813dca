/*
 * Runs a document-signing workflow as a chain of asynchronous callbacks. The chain fetches the
 * task info, then the document list, and then shows the documents to the user. After that it waits
 * for their downloads to finish, fetches and verifies a certificate, and signs and sends each
 * document in turn. The private state field records the current step, and each public entry point
 * checks it, so a call made at the wrong moment does nothing. Progress reaches the caller through
 * updateProcessStep and workflow state through updateWorkflowState. reset cancels every interactor
 * and clears cached data so that relunch can start again, and close releases everything.
 */
package idpoint.impl_collaboration.signature.process

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointDocumentWithSigningInfo
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain.idpoint.IDPointXMLDSigParams
import idpoint.domain.idpoint.containsRejectableDocuments
import idpoint.domain_interactor.crypto_certificate.CryptoCertificateVerification
import idpoint.domain_interactor.crypto_file.CryptoFileSigning
import idpoint.domain_interactor.crypto_file.CryptoFileXMLSigning
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentSignatureSending
import idpoint.domain_interactor.workflow_documents.WorkflowDocumentsForSigningFetching
import idpoint.domain_usecase.signature.SignatureSigningSubstep
import idpoint.impl_common.helper.DocumentsCacher
import idpoint.impl_common.helper.toPresentation

import java.io.File

/**
 * Takes factories rather than instances. Each interactor is built once, when its property
 * initializer runs. The interactors whose factories take an Int all receive the same
 * workflowHandle.
 */
class SignatureSigningSubprocess(
    workflowHandle: Int,
    cryptoCertificateVerificationCtor: () -> CryptoCertificateVerification,
    cryptoFileSigningCtor: () -> CryptoFileSigning,
    cryptoFileXMLSigningCtor: () -> CryptoFileXMLSigning,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    workflowCertificateFetchingCtor: (Int) -> WorkflowCertificateFetching,
    workflowDocumentsForSigningFetchingCtor: (Int) -> WorkflowDocumentsForSigningFetching,
    workflowDocumentSignatureSendingCtor: (Int) -> WorkflowDocumentSignatureSending,
    workflowFullInfoFetchingCtor: (Int) -> WorkflowFullInfoFetching,
    workflowStatusUpdatingCtor: (Int) -> WorkflowStatusUpdating
) : AutoCloseable {


    /**
     * Acts only while state is null, which means never started or just reset. Once any step has
     * begun, later calls are ignored.
     */
    fun launchSigning() {
        if (state != null) {
            return
        }
        fetchTaskInfo()
    }

    /**
     * Accepted only while the documents are on view. checkDocuments then either waits for pending
     * downloads or moves on to fetching the certificate.
     */
    fun signDocuments() {
        if (state != State.VIEW_DOCUMENTS) {
            return
        }
        checkDocuments()
    }

    /**
     * Allowed only from the viewing step, and only when at least one document counts as
     * rejectable; otherwise the call is silently dropped.
     */
    fun rejectDocuments(message: String?) {
        if (state != State.VIEW_DOCUMENTS) {
            return
        }
        if (!documents!!
                .documentsWithSigning
                .containsRejectableDocuments
        ) {
            return
        }
        infrastructureRepository
            .log("Подписание: пользователь отказался от подписания документов")
        workflowStatusUpdating
            .isActive
        // The status-update callback ends the process: it sets COMPLETE and forwards the workflow
        // state it received.
        workflowStatusUpdating
            .updateStatus(IDPointWorkflowStatus.SIGN_REJECTED, message) {
                state = State.COMPLETE
                updateWorkflowState?.invoke(it)
            }
        // Assigned after the status update has been started. The step shown meanwhile is
        // Rejecting.
        state = State.REJECT_DOCUMENTS
        updateProcessStep?.invoke(SignatureSigningSubstep.Rejecting)
    }

    /**
     * Restarts only after a failure. The true flag reaches prepareDocumentsDispatcher, so the new
     * DocumentsCacher is built with redownload set to true.
     */
    fun relunch() {
        if (state != State.ERROR) {
            return
        }
        reset()
        fetchTaskInfo(true)
    }

    /**
     * Restores role, signerName and signingVariant to the same defaults as their field
     * initializers. It cancels every interactor but does not close them, so the object stays
     * usable afterwards. The document cache is closed before the reference is dropped, so its
     * resources are released rather than abandoned.
     */
    fun reset() {
        state = null

        documents?.close()
        documents = null

        role = IDPointRole.NATURAL_ENTITY
        signerName = null
        signingVariant = IDPointCertificateVariant.QUALIFIED

        certificateAndSecretKey = null

        cryptoCertificateVerification
            .cancel()

        cryptoFileSigning
            .cancel()

        cryptoFileXMLSigning
            .cancel()

        workflowCertificateFetching
            .cancel()

        workflowDocumentsForSigningFetching
            .cancel()

        workflowDocumentSignatureSending
            .cancel()

        workflowStatusUpdating
            .cancel()

        workflowFullInfoFetching
            .cancel()
    }


    /**
     * Releases all interactors and the document cache. Unlike reset, it leaves state and the other
     * fields untouched.
     */
    override fun close() {
        cryptoCertificateVerification
            .close()

        cryptoFileSigning
            .close()
        cryptoFileXMLSigning
            .close()

        workflowCertificateFetching
            .close()

        workflowDocumentsForSigningFetching
            .close()

        workflowDocumentSignatureSending
            .close()

        workflowStatusUpdating
            .close()

        workflowFullInfoFetching
            .close()

        documents?.close()
    }


    /**
     * null means not started. ERROR is the only state relunch accepts, and VIEW_DOCUMENTS is the
     * only one from which signing or rejecting can begin.
     */
    private enum class State {
        FETCH_TASK_INFO,
        FETCH_DOCUMENTS,
        VIEW_DOCUMENTS,
        DOWNLOAD_DOCUMENTS,
        CERTIFICATE_FETCHING,
        CERTIFICATE_VERIFICATION,
        SIGNING_AND_SENDING,
        REJECT_DOCUMENTS,
        COMPLETE,
        ERROR
    }

    /**
     * Interactors that are not bound to the workflow handle; each comes from its factory exactly
     * once per instance.
     */
    private val cryptoCertificateVerification: CryptoCertificateVerification =
        cryptoCertificateVerificationCtor()

    private val cryptoFileSigning: CryptoFileSigning =
        cryptoFileSigningCtor()

    private val cryptoFileXMLSigning: CryptoFileXMLSigning =
        cryptoFileXMLSigningCtor()


    private val infrastructureRepository: InfrastructureRepository =
        infrastructureRepositoryCtor()


    /**
     * Interactors bound to the workflow handle passed to the constructor.
     */
    private val workflowCertificateFetching: WorkflowCertificateFetching =
        workflowCertificateFetchingCtor(workflowHandle)

    private val workflowDocumentsForSigningFetching: WorkflowDocumentsForSigningFetching =
        workflowDocumentsForSigningFetchingCtor(workflowHandle)
    private val workflowDocumentSignatureSending: WorkflowDocumentSignatureSending =
        workflowDocumentSignatureSendingCtor(workflowHandle)
    private val workflowStatusUpdating: WorkflowStatusUpdating =
        workflowStatusUpdatingCtor(workflowHandle)
    private val workflowFullInfoFetching: WorkflowFullInfoFetching =
        workflowFullInfoFetchingCtor(workflowHandle)

    /**
     * Written by each step, and read both by the public entry points and by the cachingComplete
     * callback to decide whether to act.
     */
    private var state: State? =
        null

    /**
     * Set in the document-list callback and cleared by reset. Several methods dereference it with
     * !!, so they may only run after the list has arrived.
     */
    private var documents: DocumentsCacher? =
        null

    /**
     * Overwritten by fetchTaskInfo from the full workflow info; forwarded unchanged to the
     * ViewDocuments step.
     */
    private var role: IDPointRole =
        IDPointRole.NATURAL_ENTITY

    private var signerName: String? =
        null

    /**
     * Overwritten from the task info; like role and signerName, it is only passed on for display.
     */
    private var signingVariant: IDPointCertificateVariant =
        IDPointCertificateVariant.QUALIFIED

    /**
     * Stays null until verification succeeds. All three signing helpers dereference it with !!, so
     * signing must follow a successful verifyCertificate.
     */
    private var certificateAndSecretKey: IDPointCertificateAndSecretKey? =
        null


    /**
     * The callback destructures a pair of full info and task info, copies three values from them,
     * and then chains to fetchDocuments with the same isReseting flag.
     */
    private fun fetchTaskInfo(
        isReseting: Boolean = false
    ) {
        infrastructureRepository
            .log("Подписание: запрос данных о задаче")

        workflowFullInfoFetching
            .isActive
        workflowFullInfoFetching
            .fetchFullInfo { (
                                 fullInfo,
                                 taskInfo
                             ) ->
                role =
                    fullInfo.fullInfo.role

                signingVariant =
                    taskInfo.signingVariant

                signerName =
                    taskInfo.signerName

                fetchDocuments(
                    isReseting = isReseting
                )
            }

        state = State.FETCH_TASK_INFO

        updateProcessStep
            ?.invoke(SignatureSigningSubstep.InfoFetching)
    }

    /**
     * Wraps the document list in a DocumentsCacher. Its cachingComplete callback resumes the
     * process only while state is DOWNLOAD_DOCUMENTS, meaning the user has already asked to sign
     * and is waiting. Completions that arrive earlier are ignored, because checkDocuments reads
     * isCachingCompleted itself when the user signs. When the callback does fire, it sets
     * VIEW_DOCUMENTS and then calls checkDocuments, which sets DOWNLOAD_DOCUMENTS again and
     * re-evaluates.
     */
    private fun prepareDocumentsDispatcher(
        documentsWithSigning: List<IDPointDocumentWithSigningInfo>,
        isReseting: Boolean
    ) {
        documents = DocumentsCacher(
            documentsWithSigning = documentsWithSigning,
            redownload = isReseting,
            cachingComplete = {
                if (state != State.DOWNLOAD_DOCUMENTS) {
                    return@DocumentsCacher
                }
                state = State.VIEW_DOCUMENTS
                checkDocuments()
            }
        )
    }

    private fun fetchDocuments(
        isReseting: Boolean
    ) {
        infrastructureRepository
            .log("Подписание: запрос списка документов")

        workflowDocumentsForSigningFetching
            .isActive

        // The cache must exist before viewDocuments runs, because viewDocuments reads it through
        // documents!!.
        workflowDocumentsForSigningFetching
            .fetch {
                prepareDocumentsDispatcher(
                    documentsWithSigning = it,
                    isReseting = isReseting
                )
                viewDocuments()
            }
        state = State.FETCH_DOCUMENTS
    }

    /**
     * Shows the documents with their rejectability, role, signer name and variant, then waits for
     * signDocuments or rejectDocuments.
     */
    private fun viewDocuments() {
        state = State.VIEW_DOCUMENTS

        val updater = documents!!

        val documentsWithSigning =
            updater
                .documentsWithSigning

        // With no documents there is nothing to show, so the process goes straight to the download
        // check and on to signing.
        if (documentsWithSigning.isEmpty()) {
            checkDocuments()
            return
        }

        infrastructureRepository
            .log("Подписание: ожидание просмотра документов пользователем")

        val presentations = documentsWithSigning
            .map {
                it.document
                    .toPresentation()
            }

        updateProcessStep
            ?.invoke(
                SignatureSigningSubstep
                    .ViewDocuments(
                        documents = presentations,
                        isRejectable = documentsWithSigning
                            .containsRejectableDocuments,
                        role = role,
                        signerName = signerName,
                        signingVariant = signingVariant
                    )
            )
    }

    /**
     * isCachingCompleted has three states: null means downloads are still running, false means a
     * download failed, and true means every file is ready.
     */
    private fun checkDocuments() {
        state = State.DOWNLOAD_DOCUMENTS

        val isCachingCompleted =
            documents!!
                .isCachingCompleted

        // Leaves state at DOWNLOAD_DOCUMENTS, which is exactly the condition that lets the
        // cachingComplete callback call back in here once downloads finish.
        if (isCachingCompleted == null) {
            updateProcessStep
                ?.invoke(SignatureSigningSubstep.DownloadDocuments)
            return
        }

        // A failed download ends in ERROR, from which only relunch can continue.
        if (!isCachingCompleted) {
            infrastructureRepository
                .log("Подписание: сбой при загрузке файла для подписания")
            state = State.ERROR
            updateProcessStep
                ?.invoke(SignatureSigningSubstep.Failure)
            return
        }
        fetchCertificate()
    }

    /**
     * A null certificate-and-key result counts as failure. Otherwise the result is handed on to
     * verification.
     */
    private fun fetchCertificate() {
        infrastructureRepository
            .log("Подписание: получение сертификата для подписания")

        workflowCertificateFetching
            .isActive
        workflowCertificateFetching
            .fetchCertificateAndSecretKey {
                if (it == null) {
                    infrastructureRepository
                        .log("Подписание: сбой при получении сертификата для подписания")
                    state = State.ERROR
                    updateProcessStep
                        ?.invoke(SignatureSigningSubstep.Failure)
                    return@fetchCertificateAndSecretKey
                }
                verifyCertificate(
                    certificateAndSecretKey = it
                )
            }

        state = State.CERTIFICATE_FETCHING

        updateProcessStep
            ?.invoke(SignatureSigningSubstep.CertificateFetching)
    }

    /**
     * Verifies only the certificate part. The pair is stored in the field only when the callback
     * reports true, so signing never sees an unverified key.
     */
    private fun verifyCertificate(
        certificateAndSecretKey: IDPointCertificateAndSecretKey
    ) {
        infrastructureRepository
            .log("Подписание: верификация сертификата для подписывания")

        cryptoCertificateVerification
            .isActive
        cryptoCertificateVerification
            .verifyCertificate(
                certificate = certificateAndSecretKey.certificate
            ) {
                if (!it) {
                    infrastructureRepository
                        .log("Подписание: не удалось верифицировать сертификат для подписывания")
                    state = State.ERROR
                    updateProcessStep
                        ?.invoke(SignatureSigningSubstep.Failure)
                    return@verifyCertificate
                }

                this.certificateAndSecretKey =
                    certificateAndSecretKey
                signAndSendFiles()
            }

        state = State.CERTIFICATE_VERIFICATION
    }

    /**
     * Reports the SigningAndSending step before any work starts.
     */
    private fun signAndSendFiles() {
        infrastructureRepository
            .log("Подписание: подписывание и отправка подписей на сервер")
        state = State.SIGNING_AND_SENDING

        updateProcessStep
            ?.invoke(SignatureSigningSubstep.SigningAndSending)

        val updater = documents!!

        val documentsWithSigning =
            updater.documentsWithSigning

        // With an empty list, a "signature absent" message is sent instead of per-document
        // signatures. Any result other than Sended is a failure; on success its workflow state is
        // forwarded and the process completes.
        if (documentsWithSigning.isEmpty()) {
            workflowDocumentSignatureSending
                .isActive
            workflowDocumentSignatureSending
                .sendSignatureAbsent {
                    if (it !is WorkflowDocumentSignatureSending.Result.Sended) {
                        infrastructureRepository
                            .log("Подписание: сбой при отправке подписи на сервер")
                        state = State.ERROR
                        updateProcessStep
                            ?.invoke(SignatureSigningSubstep.Failure)
                        return@sendSignatureAbsent
                    }
                    updateWorkflowState
                        ?.invoke(it.state)
                    state = State.COMPLETE
                }
            return
        }
        // Begins the per-document chain at the first document.
        signAndSend(0)
    }

    // Signs and sends the documents one at a time, starting from documentIndex
    private fun signAndSend(
        documentIndex: Int
    ) {

        val updater = documents!!

        val documentsWithSigning =
            updater.documentsWithSigning

        // Ends the chain. For example, with three documents the call with index 3 sets COMPLETE.
        if (documentIndex >= documentsWithSigning.size) {
            state = State.COMPLETE
            return
        } else {
            val (document, documentSigningInfo) =
                documentsWithSigning[documentIndex]

            val file = updater
                .cachedFile(document.file)

            // A document with no cached file is skipped without error. For example, if index 1 has
            // no file, signing continues with index 2.
            if (file == null) {
                signAndSend(documentIndex + 1)
                return
            }

            val xmldsig =
                documentSigningInfo.xmldsig

            // The signing mode follows the signing info. Without xmldsig params, the file gets a
            // plain signature. With params but no signedFilePath, the XML-signed file's bytes are
            // sent as the signature. With both, the signed file is uploaded to that path.
            if (xmldsig == null) {
                signFileAndSendSignature(
                    file = file,
                    documentHandle = document.handle,
                    documentIndex = documentIndex
                )
                return
            }

            val signedFilePath =
                documentSigningInfo.signedFilePath

            if (signedFilePath == null) {
                signXMLFileAndSendSignature(
                    file = file,
                    params = xmldsig,
                    documentHandle = document.handle,
                    documentIndex = documentIndex
                )
                return
            }

            signAndSendXMLFile(
                file = file,
                params = xmldsig,
                signedFilePath = signedFilePath,
                documentHandle = document.handle,
                documentIndex = documentIndex
            )
        }
    }

    /**
     * Signs the file with the verified key. A null signing result is a failure; otherwise the
     * result is sent as the signature for documentHandle.
     */
    private fun signFileAndSendSignature(
        file: File,
        documentHandle: Int,
        documentIndex: Int
    ) {
        cryptoFileSigning
            .isActive
        cryptoFileSigning
            .signFile(
                file = file,
                certificateAndSecretKey =
                    certificateAndSecretKey!!
            ) {
                if (it == null) {
                    infrastructureRepository
                        .log("Подписание: сбой при подписании файла")
                    state = State.ERROR
                    updateProcessStep
                        ?.invoke(SignatureSigningSubstep.Failure)
                    return@signFile
                }

                workflowDocumentSignatureSending
                    .isActive
                workflowDocumentSignatureSending
                    .sendSignature(
                        signature = it,
                        documentHandle = documentHandle
                    ) {
                        if (it !is WorkflowDocumentSignatureSending.Result.Sended) {
                            infrastructureRepository
                                .log("Подписание: сбой при отправке подписи на сервер")
                            state = State.ERROR
                            updateProcessStep
                                ?.invoke(SignatureSigningSubstep.Failure)
                            return@sendSignature
                        }
                        // The next document is started before this send's workflow state is
                        // forwarded. The chain advances only after a Sended result, so documents
                        // are processed strictly one at a time.
                        signAndSend(documentIndex + 1)

                        updateWorkflowState
                            ?.invoke(it.state)
                    }
            }
    }

    /**
     * Signs the file as XML with the given params, then reads the resulting file into bytes. Those
     * bytes are sent as an ordinary signature for documentHandle.
     */
    private fun signXMLFileAndSendSignature(
        file: File,
        params: IDPointXMLDSigParams,
        documentHandle: Int,
        documentIndex: Int
    ) {
        cryptoFileXMLSigning
            .isActive
        cryptoFileXMLSigning
            .signXMLFile(
                file = file,
                certificateAndSecretKey =
                    certificateAndSecretKey!!,
                params = params
            ) {

                // Reads the signed file's bytes, null when it is missing or unreadable
                fun readSignature(): ByteArray? {
                    try {
                        return it!!
                            .file!!
                            .readBytes()
                    } catch (_: Throwable) {
                        return null
                    }
                }

                val signature = readSignature()

                // Covers both a null signing result and a file that is missing or cannot be read,
                // because readSignature folds all of these into null.
                if (signature == null) {
                    infrastructureRepository
                        .log("Подписание: сбой при подписании файла")
                    state = State.ERROR
                    updateProcessStep
                        ?.invoke(SignatureSigningSubstep.Failure)
                    return@signXMLFile
                }

                workflowDocumentSignatureSending
                    .isActive
                workflowDocumentSignatureSending
                    .sendSignature(
                        signature = signature,
                        documentHandle = documentHandle
                    ) {
                        if (it !is WorkflowDocumentSignatureSending.Result.Sended) {
                            infrastructureRepository
                                .log("Подписание: сбой при отправке подписи на сервер")
                            state = State.ERROR
                            updateProcessStep
                                ?.invoke(SignatureSigningSubstep.Failure)
                            return@sendSignature
                        }
                        // As in the plain-signature path, the chain advances only after a
                        // successful send.
                        signAndSend(documentIndex + 1)

                        updateWorkflowState
                            ?.invoke(it.state)
                    }
            }
    }

    /**
     * Signs the file as XML, then uploads the signed file itself to signedFilePath for
     * documentHandle, instead of sending raw signature bytes.
     */
    private fun signAndSendXMLFile(
        file: File,
        params: IDPointXMLDSigParams,
        signedFilePath: String,
        documentHandle: Int,
        documentIndex: Int
    ) {
        cryptoFileXMLSigning
            .isActive
        cryptoFileXMLSigning
            .signXMLFile(
                file = file,
                certificateAndSecretKey =
                    certificateAndSecretKey!!,
                params = params
            ) {

                val signingFile = it

                if (signingFile == null) {
                    infrastructureRepository
                        .log("Подписание: сбой при подписании файла")
                    state = State.ERROR
                    updateProcessStep
                        ?.invoke(SignatureSigningSubstep.Failure)
                    return@signXMLFile
                }

                workflowDocumentSignatureSending
                    .isActive
                workflowDocumentSignatureSending
                    .sendSigningFile(
                        file = signingFile,
                        sendingFilePath = signedFilePath,
                        documentHandle = documentHandle
                    ) {
                        if (it !is WorkflowDocumentSignatureSending.Result.Sended) {
                            infrastructureRepository
                                .log("Подписание: сбой при отправке подписи на сервер")
                            state = State.ERROR
                            updateProcessStep
                                ?.invoke(SignatureSigningSubstep.Failure)
                            return@sendSigningFile
                        }
                        // A successful upload moves on to the next index; any other result stops
                        // the chain in ERROR.
                        signAndSend(documentIndex + 1)

                        updateWorkflowState
                            ?.invoke(it.state)
                    }
            }
    }


    /**
     * Receives the workflow state returned by each successful send, by the "signature absent"
     * send, and by the rejection status update. It is invoked with ?., so leaving it null simply
     * drops these updates.
     */
    var updateWorkflowState: ((IDPointWorkflowDatedState?) -> Unit)? =
        null

    /**
     * Receives each step change, including Failure. Like the other callback it is optional, and it
     * should be set before launchSigning if the caller wants the first step.
     */
    var updateProcessStep: ((SignatureSigningSubstep) -> Unit)? =
        null
}
