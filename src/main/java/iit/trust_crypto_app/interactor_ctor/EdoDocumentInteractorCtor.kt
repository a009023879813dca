/*
 * Builds the document interactors for file checking, file sending, flow creating, flow signing,
 * workflow receiving, and region and unit list fetching. Every builder passes the receiver's
 * edoRequest, error and run managers by name into a new interactor and returns it as its domain
 * interface. The two file builders also take the document File from the caller, so each interactor
 * they return is bound to that one file. The workflow receiving builder adds the persistence,
 * request and storage managers, and the list builders add the process manager.
 */
package iit.trust_crypto_app.interactor_ctor

import idpoint.domain_interactor.edo_document.EdoDocumentFileChecking
import idpoint.domain_interactor.edo_document.EdoDocumentFileSending
import idpoint.domain_interactor.edo_document.EdoDocumentFlowCreating
import idpoint.domain_interactor.edo_document.EdoDocumentFlowSigning
import idpoint.domain_interactor.edo_document.EdoDocumentWorkflowReceiving
import idpoint.domain_interactor.edo_document.RegionListFetching
import idpoint.domain_interactor.edo_document.UnitListFetching
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import idpoint.impl_interactor.edo_document.EdoDocumentFileCheckingInteractor
import idpoint.impl_interactor.edo_document.EdoDocumentFileSendingInteractor
import idpoint.impl_interactor.edo_document.EdoDocumentFlowCreatingInteractor
import idpoint.impl_interactor.edo_document.EdoDocumentFlowSigningInteractor
import idpoint.impl_interactor.edo_document.EdoDocumentWorkflowReceivingInteractor
import idpoint.impl_interactor.edo_document.RegionListFetchingInteractor
import idpoint.impl_interactor.edo_document.UnitListFetchingInteractor

import java.io.File

/**
 * The given File is passed through unchanged, and nothing here checks that it exists or can be
 * read. Because the file goes into the constructor, each document file needs its own interactor
 * from a separate call.
 */
fun InfrastructureManagers.makeEdoDocumentFileChecking(
    documentFile: File
    ) : EdoDocumentFileChecking
{
    return EdoDocumentFileCheckingInteractor(
        documentFile = documentFile,
        edoRequestManager = edoRequest,
        errorManager = error,
        runManager = run)
}

/**
 * Like the checking builder above, this binds the interactor to one caller-supplied File, so
 * sending another file takes another call.
 */
fun InfrastructureManagers.makeEdoDocumentFileSending(
        documentFile: File
) : EdoDocumentFileSending
{
    return EdoDocumentFileSendingInteractor(
            documentFile = documentFile,
            edoRequestManager = edoRequest,
            errorManager = error,
            runManager = run)
}

fun InfrastructureManagers.makeEdoDocumentFlowCreating()
        : EdoDocumentFlowCreating
{
    return EdoDocumentFlowCreatingInteractor(
        edoRequestManager = edoRequest,
        errorManager = error,
        runManager = run)
}

fun InfrastructureManagers.makeEdoDocumentFlowSigning()
        : EdoDocumentFlowSigning
{
    return EdoDocumentFlowSigningInteractor(
        edoRequestManager = edoRequest,
        errorManager = error,
        runManager = run)
}

fun InfrastructureManagers.makeEdoDocumentWorkflowReceiving()
        : EdoDocumentWorkflowReceiving
{
    // Six managers are bound here by name, so the argument order need not match the constructor's
    // parameter order.
    return EdoDocumentWorkflowReceivingInteractor(
        edoRequestManager = edoRequest,
        errorManager = error,
        persistenceManager = persistence,
        requestManager = request,
        runManager = run,
        storageManager = storage)
}

fun InfrastructureManagers.makeRegionListFetching()
        : RegionListFetching
{
    return RegionListFetchingInteractor(
        edoRequestManager = edoRequest,
        errorManager = error,
        processManager = process,
        runManager = run)
}

fun InfrastructureManagers.makeUnitListFetching()
        : UnitListFetching
{
    return UnitListFetchingInteractor(
        edoRequestManager = edoRequest,
        errorManager = error,
        processManager = process,
        runManager = run)
}
