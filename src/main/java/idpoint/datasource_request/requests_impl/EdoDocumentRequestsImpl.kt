/*
 * Sends the EDO document calls as RequestDispatcher.Function descriptions, each with an HTTP verb,
 * a path and either a parameter map or a list of multipart form parts, and hands them to the
 * dispatcher. Every method returns the AutoCloseable that dispatcher.request gives back and
 * reports its outcome only through the completion callback. Each answer goes through
 * toEdoRequestResult, where a valueMapper turns the response data into a domain value and some
 * calls add Api::mapEdoDocumentError for errors. checkDocumentFile and fetchDocumentFlowExternal
 * then rewrite particular failures before passing them on. The dispatcher is the only state held.
 */
package idpoint.datasource_request.requests_impl

import idpoint.datasource_request.api.Api
import idpoint.datasource_request.api.EdoDocumentFlow
import idpoint.datasource_request.api.EdoRegion
import idpoint.datasource_request.api.EdoUnit
import idpoint.datasource_request.api.getListOrEmpty
import idpoint.datasource_request.api.getString
import idpoint.datasource_request.api.isHttpOk
import idpoint.datasource_request.api.mapEdoDocumentError
import idpoint.datasource_request.api.toParams
import idpoint.datasource_request.helper.mimeType
import idpoint.datasource_request.helper.toEdoRequestResult
import idpoint.datasource_request.request_controller.RequestDispatcher
import idpoint.domain.edo.EdoDocumentFlow
import idpoint.domain.edo.EdoForm
import idpoint.domain.edo.EdoRegion
import idpoint.domain.edo.EdoUnit
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.requests.EdoDocumentRequests

import iit.trustlib.helper.fileNameAndExtension
import iit.trustlib.helper.lastPathComponent
import iit.trustlib.kotlin.Result

import java.io.File

/**
 * Being a JVM inline value class with a single dispatcher property, this type carries nothing
 * else, so two instances over the same dispatcher behave the same.
 */
@JvmInline
value class EdoDocumentRequestsImpl(
    val dispatcher: RequestDispatcher
) : EdoDocumentRequests {

    override fun checkDocumentData(
        documentData: String,
        completion: (Result<EdoDocumentFlow, EdoRequestError>) -> Unit
    ): AutoCloseable {
        // The document text goes under the key "file" in a parameter map, while checkDocumentFile
        // uploads a multipart file part to the same "document/parse" path.
        val function = RequestDispatcher.Function(
            "POST",
            "document/parse",
            mapOf("file" to documentData)
        )
        return dispatcher.request(function) {
            // No errorMapper is passed here, so failures keep whatever mapping toEdoRequestResult
            // uses by default.
            completion(it.toEdoRequestResult(valueMapper = { data ->
                EdoDocumentFlow(data)
            }))
        }
    }

    override fun checkDocumentFile(
        documentFile: File,
        completion: (Result<EdoDocumentFlow, EdoRequestError>) -> Unit
    ): AutoCloseable {
        // The upload part is named after the last path component, and a null mimeType falls back
        // to "string/xml" when the part is built below.
        val fileName = documentFile.path.lastPathComponent
        val mimeType = documentFile.mimeType

        val function = RequestDispatcher.Function(
            "POST",
            "document/parse",
            listOf(
                RequestDispatcher.FormDataPart(
                    "file",
                    fileName,
                    mimeType ?: "string/xml",
                    documentFile
                )
            )
        )
        // A success passes its value straight on. A failure is forwarded unchanged unless it is
        // InvalidResponseFormat, which gets one more look at the raw answer.
        return dispatcher.request(function) { functionResult ->
            when (val result = functionResult.toEdoRequestResult(valueMapper = { data ->
                EdoDocumentFlow(data)
            })) {
                is Result.Success -> completion(Result.Success(result.value))
                is Result.Failure -> {
                    when (result.error) {
                        EdoRequestError.InvalidResponseFormat -> {
                            // Only an Answer carries an HTTP code and data to check. For example,
                            // an answer with an ok code whose documentType is "B2B_UNFORMALIZED"
                            // or "B2B_UNFORMALIZED_SIGN" becomes OperationUnavailable. The same
                            // answer with a non-ok code, or any other result kind, keeps
                            // InvalidResponseFormat.
                            when(functionResult) {
                                is RequestDispatcher.FunctionResult.Answer -> {
                                    // Unformalized documents are parsed fine by the server but cannot be processed here
                                    if (functionResult.code.isHttpOk() &&
                                        (functionResult.data.getString("documentType") == "B2B_UNFORMALIZED" ||
                                                functionResult.data.getString("documentType") == "B2B_UNFORMALIZED_SIGN")) {
                                        completion(Result.Failure(EdoRequestError.OperationUnavailable))
                                    } else {
                                        completion(Result.Failure(result.error))
                                    }
                                }
                                else -> completion(Result.Failure(result.error))
                            }
                        }
                        else -> completion(Result.Failure(result.error))
                    }
                }
            }
        }
    }

    /**
     * The form sends the same title twice, as the workflow "title" and as "documents[0]title". It
     * also sends the flow's recipient and type. The document text itself travels as the plain
     * content of "documents[0]path".
     */
    override fun createDocumentFlow(
        documentFlow: EdoDocumentFlow,
        documentData: String,
        completion: (Result<String, EdoRequestError>) -> Unit
    ): AutoCloseable {
        // An empty flow name would leave both titles blank, so it is replaced with "file".
        val fileName = documentFlow.name.takeIf {
            it.isNotEmpty()
        } ?: "file"

        val function = RequestDispatcher.Function(
            "POST",
            "workflow",
            listOf(
                RequestDispatcher.FormDataPart(
                    name = "title",
                    content = fileName
                ),
                RequestDispatcher.FormDataPart(
                    name = "contractorRecipients",
                    content = documentFlow.recipient
                ),
                RequestDispatcher.FormDataPart(
                    name = "documents[0]title",
                    content = fileName
                ),
                RequestDispatcher.FormDataPart(
                    name = "documents[0]type",
                    content = documentFlow.type
                ),
                RequestDispatcher.FormDataPart(
                    name = "documents[0]path",
                    content = documentData
                )
            )
        )
        // On success the completion receives the "id" string of the created workflow. Errors go
        // through Api::mapEdoDocumentError.
        return dispatcher.request(function) {
            completion(it.toEdoRequestResult(
                valueMapper = { data -> data.getString("id") },
                errorMapper = Api::mapEdoDocumentError
            ))
        }
    }

    /**
     * Unlike the string overload, the two titles can differ here. The workflow title is the flow
     * name, or else the first element of fileNameAndExtension for the file path.
     * "documents[0]title" is always the last path component. "documents[0]path" uploads the file
     * itself with its MIME type, or "string/xml" when none is known.
     */
    override fun createDocumentFlow(
        documentFlow: EdoDocumentFlow,
        documentFile: File,
        completion: (Result<String, EdoRequestError>) -> Unit
    ): AutoCloseable {
        val fileName = documentFile.path.lastPathComponent
        val mimeType = documentFile.mimeType

        val name = documentFlow.name.takeIf {
            it.isNotEmpty()
        } ?: documentFile.path.fileNameAndExtension.first

        val function = RequestDispatcher.Function(
            "POST",
            "workflow",
            listOf(
                RequestDispatcher.FormDataPart(
                    name = "title",
                    content = name
                ),
                RequestDispatcher.FormDataPart(
                    name = "contractorRecipients",
                    content = documentFlow.recipient
                ),
                RequestDispatcher.FormDataPart(
                    name = "documents[0]title",
                    content = fileName
                ),
                RequestDispatcher.FormDataPart(
                    name = "documents[0]type",
                    content = documentFlow.type
                ),
                RequestDispatcher.FormDataPart(
                    "documents[0]path",
                    fileName,
                    mimeType ?: "string/xml",
                    documentFile
                )
            )
        )
        // The result is mapped the same way as in the string overload: the "id" field, with
        // Api::mapEdoDocumentError applied to errors.
        return dispatcher.request(function) {
            completion(it.toEdoRequestResult(
                valueMapper = { data -> data.getString("id") },
                errorMapper = Api::mapEdoDocumentError
            ))
        }
    }

    /**
     * The mapper returns null when the response data is not a list. Otherwise mapNotNull keeps
     * only the non-null results of EdoRegion(v) for each element.
     */
    override fun fetchRegionList(
        completion: (Result<List<EdoRegion>, EdoRequestError>) -> Unit
    ): AutoCloseable {
        val function = RequestDispatcher.Function(
            "GET",
            "handbook/rus/region"
        )
        return dispatcher.request(function) {
            completion(it.toEdoRequestResult(
                valueMapper = { data ->
                    (data as? List<*>)?.mapNotNull { v ->
                        EdoRegion(v)
                    }
                },
                errorMapper = Api::mapEdoDocumentError
            ))
        }
    }

    /**
     * This works the same way as fetchRegionList but uses the unit handbook path and builds
     * EdoUnit values.
     */
    override fun fetchUnitList(
        completion: (Result<List<EdoUnit>, EdoRequestError>) -> Unit
    ): AutoCloseable {
        val function = RequestDispatcher.Function(
            "GET",
            "handbook/rus/unit"
        )
        return dispatcher.request(function) {
            completion(it.toEdoRequestResult(
                valueMapper = { data ->
                    (data as? List<*>)?.mapNotNull { v ->
                        EdoUnit(v)
                    }
                },
                errorMapper = Api::mapEdoDocumentError
            ))
        }
    }

    override fun fetchDocumentFlowExternal(
        documentFlowId: String,
        completion: (Result<String, EdoRequestError>) -> Unit
    ): AutoCloseable {
        val function = RequestDispatcher.Function(
            "GET",
            "workflow/$documentFlowId/idpoint"
        )
        // The value is the "id" of the first entry in "sendedDocumentList". A missing or empty
        // list, or a first entry without an id, makes the mapper return null. The errorMapper is
        // passed as null explicitly.
        return dispatcher.request(function) { functionResult ->
            when (val result = functionResult.toEdoRequestResult(
                valueMapper = { data ->
                    data.getListOrEmpty("sendedDocumentList").firstOrNull()?.getString("id")
                },
                errorMapper = null
            )) {
                is Result.Success -> completion(Result.Success(result.value))
                is Result.Failure -> {
                    when (result.error) {
                        // No sent document in the response means the flow is unknown
                        EdoRequestError.InvalidResponseFormat -> completion(Result.Failure(EdoRequestError.ObjectNotFound))
                        else -> completion(Result.Failure(result.error))
                    }
                }
            }
        }
    }

    override fun generateDocument(
        form: EdoForm,
        completion: (Result<String, EdoRequestError>) -> Unit
    ): AutoCloseable {
        // The form is turned into request parameters by toParams and posted to the generate path.
        val function = RequestDispatcher.Function(
            "POST",
            "document/generate/b2b-upd-dop",
            form.toParams()
        )
        // Both fields must be present, or the mapper returns null. For example, fileName "upd.xml"
        // and xml "<a/>" give "upd.xml;<a/>".
        return dispatcher.request(function) {
            // The result is encoded as "fileName;xml"
            val result = it.toEdoRequestResult(valueMapper = { data ->
                val xml = data.getString("xml")
                if (xml == null) {
                    return@toEdoRequestResult null
                }
                val fileName = data.getString("fileName") ?: return@toEdoRequestResult null
                return@toEdoRequestResult fileName + ";" + xml
            })
            completion(result)
        }
    }

    override fun signDocumentFlow(
        documentFlowId: String,
        certificateId: String,
        completion: (Result<Unit, EdoRequestError>) -> Unit
    ): AutoCloseable {
        // The certificate id is sent under the key "certificateID", and the flow id is part of the
        // path.
        val function = RequestDispatcher.Function(
            "PUT",
            "workflow/$documentFlowId/sender-certificate",
            mapOf("certificateID" to certificateId)
        )
        return dispatcher.request(function) {
            // No value mapper is given, because success only needs to report Unit.
            completion(it.toEdoRequestResult())
        }
    }
}
