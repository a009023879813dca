/*
 * Converts workflow states, error codes and statuses between enum constants and API strings, and
 * parses a state payload into `IDPointWorkflowStateInfo`. `workflowStateValueMapper` calls
 * `IDPointWorkflowDatedState`, which calls `IDPointWorkflowState`. A payload whose state cannot be
 * parsed is dropped as null instead of being given a default. Errors and message text are only
 * attached once a state has been found.
 */
package idpoint.datasource_request.api

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowError
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowStatus

/**
 * Most wire strings are the constant name in kebab case, but REJECT is sent as "rejected" and
 * WAIT_REENCRYPTE_KEYS as "wait-reencrypted-keys". The parser below must keep the same pairs.
 */
internal val IDPointWorkflowState.apiValue: String
    get() = when (this) {
        IDPointWorkflowState.START -> "start"
        IDPointWorkflowState.WAIT_SCAN_UPLOAD -> "wait-scan-upload"
        IDPointWorkflowState.WAIT_DECRYPTION -> "wait-decryption"
        IDPointWorkflowState.WAIT_PKCS10 -> "wait-pkcs10"
        IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE -> "wait-certificate-receive"
        IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION -> "wait-operator-confirmation"
        IDPointWorkflowState.COMPLETE -> "complete"
        IDPointWorkflowState.REJECT -> "rejected"
        IDPointWorkflowState.ERROR -> "error"
        IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION -> "wait-consumer-identification"
        IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION -> "wait-consumer-confirmation"
        IDPointWorkflowState.WAIT_ORGANIZATION_INFO -> "wait-organization-info"
        IDPointWorkflowState.WAIT_REENCRYPTE_KEYS -> "wait-reencrypted-keys"
        IDPointWorkflowState.VALIDATION -> "validation"
        IDPointWorkflowState.CERTIFICATE_ISSUE -> "certificate-issue"
        IDPointWorkflowState.WAIT_EXTERNAL_REVIEW -> "wait-external-review"
        IDPointWorkflowState.ACTIVE -> "active"
        IDPointWorkflowState.CANCELED -> "canceled"
        IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY -> "processing-external-activity"
        IDPointWorkflowState.SIGN_REJECTED -> "sign-rejected"
        IDPointWorkflowState.WAIT_SIGNATURE -> "wait-signature"
        IDPointWorkflowState.WAIT_SECRET_KEY -> "wait-secret-key"
    }

/**
 * An unknown or differently cased string returns null. Here that makes `IDPointWorkflowDatedState`
 * discard the payload, while the info builders in the workflow mapping fall back to START.
 */
internal fun IDPointWorkflowState(apiValue: String): IDPointWorkflowState? = when (apiValue) {
    "start" -> IDPointWorkflowState.START
    "wait-scan-upload" -> IDPointWorkflowState.WAIT_SCAN_UPLOAD
    "wait-decryption" -> IDPointWorkflowState.WAIT_DECRYPTION
    "wait-pkcs10" -> IDPointWorkflowState.WAIT_PKCS10
    "wait-certificate-receive" -> IDPointWorkflowState.WAIT_CERTIFICATE_RECEIVE
    "wait-operator-confirmation" -> IDPointWorkflowState.WAIT_OPERATOR_CONFIRMATION
    "complete" -> IDPointWorkflowState.COMPLETE
    "rejected" -> IDPointWorkflowState.REJECT
    "error" -> IDPointWorkflowState.ERROR
    "wait-consumer-identification" -> IDPointWorkflowState.WAIT_CONSUMER_IDENTIFICATION
    "wait-consumer-confirmation" -> IDPointWorkflowState.WAIT_CONSUMER_CONFIRMATION
    "wait-organization-info" -> IDPointWorkflowState.WAIT_ORGANIZATION_INFO
    "wait-reencrypted-keys" -> IDPointWorkflowState.WAIT_REENCRYPTE_KEYS
    "validation" -> IDPointWorkflowState.VALIDATION
    "certificate-issue" -> IDPointWorkflowState.CERTIFICATE_ISSUE
    "wait-external-review" -> IDPointWorkflowState.WAIT_EXTERNAL_REVIEW
    "active" -> IDPointWorkflowState.ACTIVE
    "canceled" -> IDPointWorkflowState.CANCELED
    "processing-external-activity" -> IDPointWorkflowState.PROCESSING_EXTERNAL_ACTIVITY
    "sign-rejected" -> IDPointWorkflowState.SIGN_REJECTED
    "wait-signature" -> IDPointWorkflowState.WAIT_SIGNATURE
    "wait-secret-key" -> IDPointWorkflowState.WAIT_SECRET_KEY
    else -> null
}

/**
 * Parsing is the only direction. An empty or unknown code returns null, so callers pass "" to mean
 * that no error is set.
 */
internal fun IDPointWorkflowError(apiValue: String): IDPointWorkflowError? = when (apiValue) {
    "impossible-decrypt" -> IDPointWorkflowError.IMPOSSIBLE_DECRYPT
    "identification-reject" -> IDPointWorkflowError.IDENTIFICATION_REJECT
    "identification-timeout" -> IDPointWorkflowError.IDENTIFICATION_TIMEOUT
    "workflow-timeout" -> IDPointWorkflowError.WORKFLOW_TIMEOUT
    "certificate-revoked" -> IDPointWorkflowError.CERTIFICATE_REVOKED
    "scan-timeout" -> IDPointWorkflowError.SCAN_TIMEOUT
    "decrypt-error" -> IDPointWorkflowError.DECRYPT_ERROR
    "sign-reject" -> IDPointWorkflowError.SIGN_REJECT
    "sign-timeout" -> IDPointWorkflowError.SIGN_TIMEOUT
    else -> null
}

/**
 * Statuses are only serialised. SIGN_REJECTED is sent as "sign-reject", which matches the error
 * code string and not the state string "sign-rejected".
 */
internal val IDPointWorkflowStatus.apiValue: String
    get() = when (this) {
        IDPointWorkflowStatus.WAIT_SIGNATURE -> "wait-signature"
        IDPointWorkflowStatus.SIGN_REJECTED -> "sign-reject"
        IDPointWorkflowStatus.IMPOSSIBLE_DECRYPT -> "impossible-decrypt"
        IDPointWorkflowStatus.REMOVE_REJECTED -> "remove-rejected"
        IDPointWorkflowStatus.DOCUMENT_VIEWED -> "document-viewed"
        IDPointWorkflowStatus.CERTIFICATE_RECEIVE -> "certificate-receive"
    }

/**
 * Returns null when "state" is missing or not recognised. The update time is passed through as
 * `getTime` returns it.
 */
internal fun IDPointWorkflowDatedState(result: Any?): IDPointWorkflowDatedState? {
    // The `?: return null` inside the argument leaves the whole function before the constructor
    // runs, so no dated state is ever built without a state.
    return IDPointWorkflowDatedState(
        state = result.getString(
            key = "state"
        )?.let { value ->
            IDPointWorkflowState(value)
        }
            ?: return null,
        time = result.getTime(
            key = "updated"
        )
    )
}

/**
 * Each read of this property creates a new lambda. A payload such as state "error" with error_code
 * "sign-timeout" gives state ERROR and error SIGN_TIMEOUT, along with the display and error texts.
 * A payload with no parsable state maps to null.
 */
internal val Api.workflowStateValueMapper: (Any?) -> IDPointWorkflowStateInfo?
    get() = { result ->
        IDPointWorkflowDatedState(result)?.let { datedState ->
            IDPointWorkflowStateInfo(
                datedState = datedState,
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
                )
            )
        }
    }
