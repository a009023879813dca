/*
 * Sends workflow document requests through a RequestDispatcher and adapts the replies for callers.
 * Each method builds a RequestDispatcher.Function from an HTTP method, a service path containing
 * the workflow handle and, for uploads, a "documents" body. It dispatches that function and, in
 * the callback, converts the raw result with toRequestResult before handing it to the caller's
 * completion. The AutoCloseable each method returns is the one dispatcher.request returns.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.IDPointFile
import idpoint.datasource_request.api.IDPointSigningInfo
import idpoint.datasource_request.api.getList
import idpoint.datasource_request.api.workflowStateValueMapper
import idpoint.datasource_request.api.workflowErrorMapper
import idpoint.datasource_request.helper.toRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.idpoint.IDPointFileWithSigningInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.requests.WorkflowDocumentRequests
import iit.trustlib.kotlin.Result

/**
 * Wraps only the dispatcher, so the class holds no state of its own between calls.
 */
@JvmInline
value class WorkflowDocumentRequestsImpl(
    val dispatcher: RequestDispatcher
): WorkflowDocumentRequests {

    override fun fetchWorkflowDocuments(
        workflowHandle: Int,
        completion: (Result<List<IDPointFileWithSigningInfo>, RequestError>) -> Unit,
    ): AutoCloseable {
        // Create a filter to map the response
        val mapper: (Any?) -> List<IDPointFileWithSigningInfo>? = {
            (it as? List<*>)
                // Build `IDPointFileWithSigningInfo` for each element from its data
                ?.mapNotNull { dict ->
                    val idPointFile = IDPointFile(dict)
                    // Elements that cannot produce an IDPointFile are dropped by mapNotNull, so
                    // three elements with one bad entry yield a list of two; a response that is
                    // not a List makes the mapper return null.
                    idPointFile?.let { file ->
                        val signingInfo = IDPointSigningInfo(dict)
                        IDPointFileWithSigningInfo(file, signingInfo)
                    }
                }
        }

        // The workflow handle is placed directly into the service path, so handle 7 requests
        // "workflow/7/document".
        val function = RequestDispatcher.Function(
            method = "GET",
            service = "workflow/$workflowHandle/document"
        )

        return dispatcher.request(function) { result ->
            val newResult = result.toRequestResult(
                valueMapper = mapper,
                errorMapper = Api.workflowErrorMapper(workflowHandle)
            )

            completion(newResult)
        }
    }

    override fun sendWorkflowDecryptedDocuments(
        workflowHandle: Int,
        decryptedDocuments: Map<Int, ByteArray>,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit,
    ): AutoCloseable {
        // Each map entry becomes one dictionary holding the document id and its decrypted bytes,
        // and an empty map sends an empty "documents" list.
        val documents = decryptedDocuments.map { entry ->
            mapOf(
                "id" to entry.key,
                "decrypted_file" to entry.value
            )
        }

        val body = mapOf("documents" to documents)

        val function = RequestDispatcher.Function(
            method = "PUT",
            service = "workflow/$workflowHandle/decrypted",
            params = body
        )

        return dispatcher.request(function) { result ->
            val newResult = result.toRequestResult(
                valueMapper = Api.workflowStateValueMapper
            )

            completion(newResult)
        }
    }

    override fun sendWorkflowDocumentSigns(
        workflowHandle: Int,
        documentsSigns: Map<Int, ByteArray?>,
        autosign: Boolean,
        completion: (Result<IDPointWorkflowStateInfo, RequestError>) -> Unit,
    ): AutoCloseable {
        // A single autosign flag sets the same signature type for every document in the request.
        val signatureType = if (autosign) "auto" else "manual"
        val documents = documentsSigns.map { (key, signature) ->
            mutableMapOf<String, Any>(
                "id" to key,
                "signature_type" to signatureType
            ).apply {
                // A null signature leaves out the "signature" key, so that document's entry
                // carries only its id and signature type.
                signature?.let {
                    put("signature", signature)
                }
            }
        }

        val body = mapOf("documents" to documents)

        val function = RequestDispatcher.Function(
            method = "PUT",
            service = "workflow/$workflowHandle/document",
            params = body
        )

        return dispatcher.request(function) { result ->
            // This is the place where we can fill specific `Api` errors
            val documentMismatchMapper: (Int, Any?) -> RequestError.DocumentMismatch? = { statusCode, body ->
                when {
                    // Only a 400 response whose body contains a "documents" list becomes
                    // DocumentMismatch; any other status, or a 400 without that list, makes this
                    // mapper return null.
                    statusCode != 400 -> null
                    body.getList("documents") == null -> null
                    else -> RequestError.DocumentMismatch
                }
            }

            val newResult = result.toRequestResult(
                valueMapper = Api.workflowStateValueMapper,
                errorMapper = documentMismatchMapper
            )

            // Completion runs inside the dispatcher callback, after both mappers have been
            // applied.
            completion(newResult)
        }
    }
}
