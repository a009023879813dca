/*
 * Declares the Edo document requests: reference lists, document generation, document checks,
 * document-flow creation, fetching the external value, and signing. A check of raw String data or
 * of a File yields an EdoDocumentFlow. Creation takes that flow type together with the same kind
 * of source. Failures arrive as an EdoRequestError subtype in the completion's Result, and each
 * call returns an AutoCloseable.
 */
package idpoint.domain_gateway.request.requests

import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain.edo.EdoForm
import idpoint.domain.edo.EdoRegion
import idpoint.domain.edo.EdoUnit
import idpoint.domain_gateway.request.EdoRequestError
import iit.trustlib.kotlin.Result
import java.io.File

interface EdoDocumentRequests {

    fun fetchUnitList(
        completion: (Result<List<EdoUnit>, out EdoRequestError>) -> Unit
    ): AutoCloseable

    fun fetchRegionList(
        completion: (Result<List<EdoRegion>, out EdoRequestError>) -> Unit
    ): AutoCloseable

    /**
     * Yields a String, which is the same type that checkDocumentData and the String overload of
     * createDocumentFlow accept.
     */
    fun generateDocument(
        form: EdoForm,
        completion: (Result<String, out EdoRequestError>) -> Unit
    ): AutoCloseable

    fun checkDocumentData(
        documentData: String,
        completion: (Result<EdoDocumentFlow, out EdoRequestError>) -> Unit
    ): AutoCloseable

    /**
     * The File counterpart of checkDocumentData, with the same EdoDocumentFlow result.
     */
    fun checkDocumentFile(
        documentFile: File,
        completion: (Result<EdoDocumentFlow, out EdoRequestError>) -> Unit
    ): AutoCloseable

    /**
     * This overload differs from the next one only in taking a File instead of a String, so Kotlin
     * picks the overload by the static type of the second argument.
     */
    fun createDocumentFlow(
        documentFlow: EdoDocumentFlow,
        documentFile: File,
        completion: (Result<String, out EdoRequestError>) -> Unit
    ): AutoCloseable

    fun createDocumentFlow(
        documentFlow: EdoDocumentFlow,
        documentData: String,
        completion: (Result<String, out EdoRequestError>) -> Unit
    ): AutoCloseable

    /**
     * Takes a String documentFlowId, the same type that createDocumentFlow yields.
     */
    fun fetchDocumentFlowExternal(
        documentFlowId: String,
        completion: (Result<String, out EdoRequestError>) -> Unit
    ): AutoCloseable

    /**
     * Needs both a flow id and a certificate id, and reports Unit on success.
     */
    fun signDocumentFlow(
        documentFlowId: String,
        certificateId: String,
        completion: (Result<Unit, out EdoRequestError>) -> Unit
    ): AutoCloseable
}
