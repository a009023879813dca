/*
 * Turns parsed workflow responses (untyped `Any?` trees) into workflow domain objects, and
 * converts workflow types between enum constants and their API strings. `IDPointWorkflowMainInfo`
 * and `IDPointWorkflowFullInfo` read fields from the same response shape and fill any missing or
 * unknown enum value with a fixed default. The `...With...` builders first need an "id" handle and
 * return null without one. `IDPointWorkflowWithUnion` reuses `IDPointWorkflowWithMainInfo`.
 * `workflowErrorMapper` returns a closure that turns a failed status code and its body into a
 * `RequestError`.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain.idpoint.IDPointCertificateVariant
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain.idpoint.IDPointWorkflowFullInfo
import idpoint.domain.idpoint.IDPointWorkflowMainInfo
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowTaskInfo
import idpoint.domain.idpoint.IDPointWorkflowType
import idpoint.domain.idpoint.IDPointWorkflowWithFullInfo
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.RequestError

// Maps HTTP status codes of workflow requests to request errors
internal fun Api.workflowErrorMapper(
    workflowHandle: Int
): (Int, Any?) -> RequestError? {
    // The closure captures `workflowHandle`, so a separate mapper is built for each workflow. It
    // returns null for any status or error code it does not recognise.
    return { code: Int, result: Any? ->
        when (code) {
            // A bad request is mapped only when its API error code is "certificate_exists", and
            // the parsed body is passed on as `info`. Any other error code under this status gives
            // null.
            BAD_REQUEST -> when (result.getApiErrorCode()) {
                "certificate_exists" -> RequestError.CertificateRequestFailed(
                    info = result.getApiResult()
                )

                else -> null
            }

            // A not-found status is always read as the workflow having been deleted, whatever the
            // body contains.
            OBJECT_NOT_FOUND -> RequestError.WorkflowDeleted(
                workflowHandle = workflowHandle
            )

            else -> null
        }
    }
}

/**
 * Each constant maps to exactly one wire string, and this is the inverse of
 * `IDPointWorkflowType(apiValue)` below. The `when` is exhaustive, so a new constant forces a
 * branch here, but the parser must be extended by hand. The names do not always follow the
 * constants: ORGANIZATION_INFORMATION_RECEIVING is sent as "organization-info-receiving".
 */
internal val IDPointWorkflowType.apiValue: String
    get() = when (this) {
        IDPointWorkflowType.BLANK -> "blank"
        IDPointWorkflowType.IDENTIFICATION -> "identification"
        IDPointWorkflowType.CERTIFICATE_ISSUING -> "certificate-issuing"
        IDPointWorkflowType.DOCUMENT_SIGNING -> "document-signing"
        IDPointWorkflowType.FILE_DECRYPTION -> "file-decryption"
        IDPointWorkflowType.TLS_CERTIFICATE_REISSUING -> "tls-certificate-reissuing"
        IDPointWorkflowType.CERTIFICATE_REISSUING -> "certificate-reissuing"
        IDPointWorkflowType.EXTERNAL_ACTIVITY -> "external-activity"
        IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING -> "organization-info-receiving"
        IDPointWorkflowType.UNIVERSAL -> "universal"
    }

/**
 * Matching is exact and case-sensitive, and any other string gives null. For example, "Blank" or
 * "unknown-type" returns null, and the info builders then fall back to BLANK.
 */
internal fun IDPointWorkflowType(apiValue: String): IDPointWorkflowType? = when (apiValue) {
    "blank" -> IDPointWorkflowType.BLANK
    "identification" -> IDPointWorkflowType.IDENTIFICATION
    "certificate-issuing" -> IDPointWorkflowType.CERTIFICATE_ISSUING
    "document-signing" -> IDPointWorkflowType.DOCUMENT_SIGNING
    "file-decryption" -> IDPointWorkflowType.FILE_DECRYPTION
    "tls-certificate-reissuing" -> IDPointWorkflowType.TLS_CERTIFICATE_REISSUING
    "certificate-reissuing" -> IDPointWorkflowType.CERTIFICATE_REISSUING
    "external-activity" -> IDPointWorkflowType.EXTERNAL_ACTIVITY
    "organization-info-receiving" -> IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING
    "universal" -> IDPointWorkflowType.UNIVERSAL
    else -> null
}

/**
 * Any key that is missing or holds an unknown value falls back to a default: type BLANK, role
 * NATURAL_ENTITY, state START, certificate state DRAFT, variant UNQUALIFIED. For example,
 * "state":"paused" returns null from `IDPointWorkflowState`, so the state becomes START. The
 * certificate name, state, expiry ("not_after") and sign type all come from the nested
 * "certificate" object. `contractorName` is the "value" of the first entry in data.attributes
 * whose "key" is "b2b_contractor_name", or null if no entry matches.
 */
internal fun IDPointWorkflowMainInfo(
    result: Any?
): IDPointWorkflowMainInfo = IDPointWorkflowMainInfo(
    type = result.getString(
        key = "type"
    )?.let { value ->
        IDPointWorkflowType(value)
    } ?: IDPointWorkflowType.BLANK,
    role = result.getString(
        key = "consumer_role_type"
    )?.let { value ->
        IDPointRole(value)
    } ?: IDPointRole.NATURAL_ENTITY,
    title = result.getString(
        key = "title"
    ),
    createTime = result.getTime(
        key = "created"
    ),
    updateTime = result.getTime(
        key = "updated"
    ),
    state = result.getString(
        key = "state"
    )?.let { value ->
        IDPointWorkflowState(value)
    } ?: IDPointWorkflowState.START,
    stateMessage = result.getString(
        key = "state_display"
    ),
    certificateName = result.getAny(
        key = "certificate"
    )?.getString(
        key = "subject_cn"
    ),
    certificateState = result.getMap(
        key = "certificate"
    )?.getString(
            key = "state"
    )?.let { value ->
        IDPointCertificateState(value)
    }
        ?: IDPointCertificateState.DRAFT,
    certificateValidityPeriod = result.getAny(
        key = "certificate"
    )?.getTime(
        key = "not_after"
    ),
    certificateVariant = result.getMap(
        key = "certificate"
    ).getString(
                key = "sign_type"
    )?.let { value ->
        IDPointCertificateVariant(value)
    }
        ?: IDPointCertificateVariant.UNQUALIFIED,
    contractorName = result.getAny(
        key = "data"
    ).getList(
        key = "attributes"
    )?.find { attribute ->
        attribute.getString(
                key = "key"
        ) == "b2b_contractor_name"
    }?.getString(
            key = "value"
    )
)

/**
 * Returns null when the response has no "id" handle. Otherwise the handle is paired with main info
 * parsed from the same object.
 */
internal fun IDPointWorkflowWithMainInfo(
    result: Any?
): IDPointWorkflowWithMainInfo? = result.getHandle(
    key = "id"
)?.let { workflowHandle ->
    IDPointWorkflowWithMainInfo(
        handle = workflowHandle,
        mainInfo = IDPointWorkflowMainInfo(result)
    )
}

/**
 * Uses the same fields and defaults as the main-info builder, but swaps the certificate name and
 * expiry for the raw "certificate_data" wrapped in `IDPointCertificateFields`. It also adds the
 * error code, error message and "archive". A missing "error_code" is replaced by "", which matches
 * no branch in `IDPointWorkflowError`, so `error` becomes null.
 */
internal fun IDPointWorkflowFullInfo(
    result: Any?
): IDPointWorkflowFullInfo = IDPointWorkflowFullInfo(
    type = result.getString(
        key = "type"
    )?.let { value ->
        IDPointWorkflowType(value)
    } ?: IDPointWorkflowType.BLANK,
    role = result.getString(
        key = "consumer_role_type"
    )?.let { value ->
        IDPointRole(value)
    } ?: IDPointRole.NATURAL_ENTITY,
    title = result.getString(
        key = "title"
    ),
    createTime = result.getTime(
        key = "created"
    ),
    updateTime = result.getTime(
        key = "updated"
    ),
    state = result.getString(
        key = "state"
    )?.let { value ->
        IDPointWorkflowState(value)
    } ?: IDPointWorkflowState.START,
    stateMessage = result.getString(
        key = "state_display"
    ),
    error = IDPointWorkflowError(
        result.getString(
            key = "error_code"
        ) ?: ""
    ),
    errorMessage = result.getString(
            key = "error_message"
    ),
    certificateFields = result.getAny(
        key = "certificate"
    )?.getAny(
        key = "certificate_data"
    )?.let { result ->
        IDPointCertificateFields(
            raw = result
        )
    },
    certificateState = result.getMap(
        key = "certificate"
    )?.getString(
            key = "state"
    )?.let { value ->
        IDPointCertificateState(value)
    }
        ?: IDPointCertificateState.DRAFT,
    certificateVariant = result.getMap(
        key = "certificate"
    ).getString(
                key = "sign_type"
    )?.let { value ->
        IDPointCertificateVariant(value)
    }
        ?: IDPointCertificateVariant.UNQUALIFIED,
    contractorName = result.getAny(
        key = "data"
    ).getList(
        key = "attributes"
    )?.find { attribute ->
        attribute.getString(
                key = "key"
        ) == "b2b_contractor_name"
    }?.getString(
            key = "value"
    ),
    documentsArchive = result.getString(
            key = "archive"
    )
)

/**
 * Like `IDPointWorkflowWithMainInfo`, this returns null when "id" cannot be read, and full info is
 * parsed only after a handle is found.
 */
internal fun IDPointWorkflowWithFullInfo(
    result: Any?
): IDPointWorkflowWithFullInfo? = result.getHandle(
    key = "id"
)?.let { workflowHandle ->
    IDPointWorkflowWithFullInfo(
        handle = workflowHandle,
        fullInfo = IDPointWorkflowFullInfo(result)
    )
}

/**
 * Returns null exactly when the main-info builder does, which means no "id". The union part is
 * built from the response's "group" value, and that value is passed on as read, even if it is
 * null.
 */
internal fun IDPointWorkflowWithUnion(
    result: Any?
): IDPointWorkflowWithUnion? = IDPointWorkflowWithMainInfo(result)?.let { mainInfo ->
    IDPointWorkflowWithUnion(
        workflow = mainInfo,
        union = result
            .getAny(key = "group")
            .let(::IDPointUnionWithMainInfo)
    )
}

/**
 * The signing variant defaults to UNQUALIFIED. The extra description prefers
 * scenario.properties.active_text and uses wait_external_review_text only when active_text cannot
 * be read. The signer name depends on the parsed consumer role.
 */
internal fun IDPointWorkflowTaskInfo(
    result: Any?
): IDPointWorkflowTaskInfo = IDPointWorkflowTaskInfo(
    signingVariant = result.getMap(
        key = "certificate"
    )
        .getString(
            key = "sign_type"
        )
        ?.let { value ->
            IDPointCertificateVariant(value)
        } ?: IDPointCertificateVariant.UNQUALIFIED,
    externalActivity = externalActivityOf(
        raw = result.getAny(
            key = "external_activity"
        )
    ),
    additionalDescription = result.getMap(
        key = "scenario"
    )
        .getMap(
            key = "properties"
        )
        .let { properties ->
            properties.getString(
                key = "active_text"
            ) ?: properties.getString(
                key = "wait_external_review_text"
            )
        },
    followingLink = result.getString(
        key = "backref"
    ),
    signerName = when (result.getString(
        key = "consumer_role_type"
    )?.let { value ->
        IDPointRole(value)
    }) {
        // An entrepreneur signer takes the short name from the "entrepreneur" object.
        IDPointRole.ENTREPRENEUR -> result.getMap(
            key = "entrepreneur"
        ).getString(
            key = "short_name"
        )

        // A legal-entity signer takes the short name from "legal_entity". Any other role,
        // including NATURAL_ENTITY, a missing role or an unknown role, gives no signer name.
        IDPointRole.LEGAL_ENTITY -> result.getMap(
            key = "legal_entity"
        ).getString(
            key = "short_name"
        )

        else -> null
    }
)
