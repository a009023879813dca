package idpoint.domain_presentation.common

import idpoint.domain.idpoint.IDPointWorkflowType

/**
 * These keys are the contract between toPersistence and entityOf: a map written by one is read
 * back by the other only if both use the same key strings, so renaming a key makes previously
 * written maps decode to null or lose their payload.
 */
private const val ENTITY_EDOID_KEY = "ENTITY_EDOID"
private const val ENTITY_EXTERNAL_ID_KEY = "ENTITY_EXTERNAL_ID"
private const val ENTITY_GUIDE_IDENTIFIER_KEY = "ENTITY_GUIDE_IDENTIFIER"
/**
 * One handle key is shared by every variant that carries an Int handle; only the type tag tells
 * them apart, so a map with a handle but the wrong tag decodes to a different variant.
 */
private const val ENTITY_HANDLE_KEY = "ENTITY_HANDLE"
private const val ENTITY_TYPE_KEY = "ENTITY_TYPE"

/**
 * Flattens an entity into a type tag plus at most one payload entry. The when has no else branch,
 * so a new Entity variant makes this stop compiling until it gets a mapping here and a matching
 * branch in entityOf. For example, Entity.Sign(12) becomes {ENTITY_TYPE=Sign, ENTITY_HANDLE=12}
 * and Entity.About becomes {ENTITY_TYPE=About}.
 */
fun Entity.toPersistence(): Map<String, Any> {
    // Both Workflow shapes share the tag "Workflow"; which payload key is present records the
    // definition kind, e.g. ByExternalId("x") writes ENTITY_EXTERNAL_ID while ByHandle(7) writes
    // ENTITY_HANDLE=7.
    return when (this) {
        is Entity.Contractor -> mapOf(
            ENTITY_TYPE_KEY to "Contractor",
            ENTITY_EDOID_KEY to value
        )
        is Entity.About ->  mapOf(
            ENTITY_TYPE_KEY to "About"
        )
        is Entity.Blank -> mapOf(
            ENTITY_TYPE_KEY to "Blank",
            ENTITY_HANDLE_KEY to value
        )
        is Entity.CertificateIssuingPanel -> mapOf(
            ENTITY_TYPE_KEY to "CertificateIssuingPanel"
        )
        is Entity.CertificateRequest -> mapOf(
            ENTITY_TYPE_KEY to "CertificateRequest",
            ENTITY_HANDLE_KEY to value
        )
        is Entity.Certificates -> mapOf(
            ENTITY_TYPE_KEY to "Certificates"
        )
        is Entity.Contractors -> mapOf(
            ENTITY_TYPE_KEY to "Contractors"
        )
        is Entity.ContractorsSearching -> mapOf(ENTITY_TYPE_KEY to "ContractorsSearching")
        is Entity.Decrypt -> mapOf(ENTITY_TYPE_KEY to "Decrypt", ENTITY_HANDLE_KEY to value)
        is Entity.Documents -> mapOf(ENTITY_TYPE_KEY to "Documents")
        is Entity.External -> mapOf(ENTITY_TYPE_KEY to "External", ENTITY_HANDLE_KEY to value)
        is Entity.Form -> mapOf(ENTITY_TYPE_KEY to "Form")
        is Entity.Guide -> mapOf(ENTITY_TYPE_KEY to "Guide", ENTITY_GUIDE_IDENTIFIER_KEY to value)
        is Entity.Issue -> mapOf(ENTITY_TYPE_KEY to "Issue", ENTITY_HANDLE_KEY to value)
        is Entity.Organizer -> mapOf(ENTITY_TYPE_KEY to "Organizer")
        is Entity.Profile -> mapOf(ENTITY_TYPE_KEY to "Profile")
        is Entity.RootCertificates -> mapOf(ENTITY_TYPE_KEY to "RootCertificates")
        is Entity.Service -> mapOf(ENTITY_TYPE_KEY to "Service")
        is Entity.Sign -> mapOf(ENTITY_TYPE_KEY to "Sign", ENTITY_HANDLE_KEY to value)
        is Entity.Tasks -> mapOf(ENTITY_TYPE_KEY to "Tasks")
        is Entity.TasksSorted -> mapOf(ENTITY_TYPE_KEY to "TasksSorted")
        is Entity.Transport -> mapOf(ENTITY_TYPE_KEY to "Transport", ENTITY_HANDLE_KEY to value)
        is Entity.Unions -> mapOf(ENTITY_TYPE_KEY to "Unions")
        is Entity.Universal -> mapOf(ENTITY_TYPE_KEY to "Universal", ENTITY_HANDLE_KEY to value)
        is Entity.Workflow -> when (val definition = value) {
            is WorkflowDefinition.ByExternalId -> mapOf(
                ENTITY_TYPE_KEY to "Workflow",
                ENTITY_EXTERNAL_ID_KEY to definition.value
            )
            is WorkflowDefinition.ByHandle -> mapOf(
                ENTITY_TYPE_KEY to "Workflow",
                ENTITY_HANDLE_KEY to definition.value
            )
        }
        is Entity.Workflows -> mapOf(
            ENTITY_TYPE_KEY to "Workflows",
            ENTITY_HANDLE_KEY to value
        )
    }
}

/**
 * Rebuilds an entity from a map written by toPersistence. It returns null when the type tag is
 * missing, is not one of the listed strings, or when the payload is absent or of the wrong runtime
 * type. The as? casts do not convert, so a handle stored as a Long or a String yields null rather
 * than an entity. Variants without a payload ignore any extra keys.
 */
fun entityOf(persistence: Map<*, *>): Entity? {
    // For "Workflow", the external id is tried first and the handle only if it is absent or not a
    // String. So a map holding both keys decodes to ByExternalId, and a map holding neither gives
    // null.
    return when (persistence[ENTITY_TYPE_KEY]) {
        "About" -> Entity.About
        "CertificateIssuingPanel" -> Entity.CertificateIssuingPanel
        "Certificates" -> Entity.Certificates
        "Contractors" -> Entity.Contractors
        "ContractorsSearching" -> Entity.ContractorsSearching
        "Documents" -> Entity.Documents
        "Form" -> Entity.Form
        "Organizer" -> Entity.Organizer
        "Profile" -> Entity.Profile
        "RootCertificates" -> Entity.RootCertificates
        "Service" -> Entity.Service
        "Tasks" -> Entity.Tasks
        "TasksSorted" -> Entity.TasksSorted
        "Unions" -> Entity.Unions
        "Contractor" -> (persistence[ENTITY_EDOID_KEY] as? String)?.run { Entity.Contractor(this) }
        "Blank" -> (persistence[ENTITY_HANDLE_KEY] as? Int)?.run { Entity.Blank(this) }
        "CertificateRequest" -> (persistence[ENTITY_HANDLE_KEY] as? Int)?.run { Entity.CertificateRequest(this) }
        "Decrypt" -> (persistence[ENTITY_HANDLE_KEY] as? Int)?.run { Entity.Decrypt(this) }
        "External" -> (persistence[ENTITY_HANDLE_KEY] as? Int)?.run { Entity.External(this) }
        "Guide" -> (persistence[ENTITY_GUIDE_IDENTIFIER_KEY] as? String)?.run { Entity.Guide(this) }
        "Issue" -> (persistence[ENTITY_HANDLE_KEY] as? Int)?.run { Entity.Issue(this) }
        "Sign" -> (persistence[ENTITY_HANDLE_KEY] as? Int)?.run { Entity.Sign(this) }
        "Transport" -> (persistence[ENTITY_HANDLE_KEY] as? Int)?.run { Entity.Transport(this) }
        "Universal" -> (persistence[ENTITY_HANDLE_KEY] as? Int)?.run { Entity.Universal(this) }
        "Workflow" -> (persistence[ENTITY_EXTERNAL_ID_KEY] as? String)?.run { Entity.Workflow(WorkflowDefinition.ByExternalId(this)) }
            ?: (persistence[ENTITY_HANDLE_KEY] as? Int)?.run { Entity.Workflow(WorkflowDefinition.ByHandle(this)) }
        "Workflows" -> (persistence[ENTITY_HANDLE_KEY] as? Int)?.run { Entity.Workflows(this) }
        else -> null
    }
}

/**
 * Only Contractor yields a value, the string written under the edoid key; every other variant
 * gives null. Each variant is listed instead of using else, so a new variant must be decided on
 * here before the code compiles.
 */
val Entity.contractorId
    get() = when (this) {
        is Entity.Contractor -> value
        is Entity.About -> null
        is Entity.Blank -> null
        is Entity.CertificateIssuingPanel -> null
        is Entity.CertificateRequest -> null
        is Entity.Certificates -> null
        is Entity.Contractors -> null
        is Entity.ContractorsSearching -> null
        is Entity.Decrypt -> null
        is Entity.Documents -> null
        is Entity.External -> null
        is Entity.Form -> null
        is Entity.Guide -> null
        is Entity.Issue -> null
        is Entity.Organizer -> null
        is Entity.Profile -> null
        is Entity.RootCertificates -> null
        is Entity.Service -> null
        is Entity.Sign -> null
        is Entity.Tasks -> null
        is Entity.TasksSorted -> null
        is Entity.Transport -> null
        is Entity.Unions -> null
        is Entity.Universal -> null
        is Entity.Workflow -> null
        is Entity.Workflows -> null
    }

/**
 * Only Workflows yields its handle. Workflows is not mapped by the workflow getter below, so its
 * handle is reachable only through this property.
 */
val Entity.unionHandle
    get() = when (this) {
        is Entity.Workflows -> value
        is Entity.About -> null
        is Entity.Blank -> null
        is Entity.CertificateIssuingPanel -> null
        is Entity.CertificateRequest -> null
        is Entity.Certificates -> null
        is Entity.Contractor -> null
        is Entity.Contractors -> null
        is Entity.ContractorsSearching -> null
        is Entity.Decrypt -> null
        is Entity.Documents -> null
        is Entity.External -> null
        is Entity.Form -> null
        is Entity.Guide -> null
        is Entity.Issue -> null
        is Entity.Organizer -> null
        is Entity.Profile -> null
        is Entity.RootCertificates -> null
        is Entity.Service -> null
        is Entity.Sign -> null
        is Entity.Tasks -> null
        is Entity.TasksSorted -> null
        is Entity.Transport -> null
        is Entity.Unions -> null
        is Entity.Universal -> null
        is Entity.Workflow -> null
    }

/**
 * Gives the workflow definition behind an entity. Workflow returns its stored definition
 * unchanged, which may be ByExternalId. The eight handle-carrying screen variants are wrapped as
 * ByHandle, e.g. Entity.Issue(5) gives ByHandle(5). Variants without a workflow, as well as
 * Workflows and the string-based Contractor and Guide, give null.
 */
val Entity.workflow
    get() = when (this) {
        is Entity.Workflow -> value
        is Entity.Issue -> WorkflowDefinition.ByHandle(value)
        is Entity.Sign -> WorkflowDefinition.ByHandle(value)
        is Entity.Decrypt -> WorkflowDefinition.ByHandle(value)
        is Entity.Transport -> WorkflowDefinition.ByHandle(value)
        is Entity.External -> WorkflowDefinition.ByHandle(value)
        is Entity.Universal -> WorkflowDefinition.ByHandle(value)
        is Entity.Blank -> WorkflowDefinition.ByHandle(value)
        is Entity.CertificateRequest -> WorkflowDefinition.ByHandle(value)
        is Entity.About -> null
        is Entity.CertificateIssuingPanel -> null
        is Entity.Certificates -> null
        is Entity.Contractor -> null
        is Entity.Contractors -> null
        is Entity.ContractorsSearching -> null
        is Entity.Documents -> null
        is Entity.Form -> null
        is Entity.Guide -> null
        is Entity.Organizer -> null
        is Entity.Profile -> null
        is Entity.RootCertificates -> null
        is Entity.Service -> null
        is Entity.Tasks -> null
        is Entity.TasksSorted -> null
        is Entity.Unions -> null
        is Entity.Workflows -> null
    }

/**
 * Picks the entity for a workflow of this type, built around workflowHandle. Every non-null result
 * is one of the variants for which the workflow getter returns ByHandle(workflowHandle), so the
 * handle survives a round trip through both. The mapping is not reversible: the workflow type
 * cannot be recovered from the entity.
 */
fun IDPointWorkflowType.toEntity(
    workflowHandle: Int,
    forUserNavigation: Boolean = false
) = when (this) {
    // With the default forUserNavigation = false a blank workflow gets an entity; when the caller
    // passes true, the result is null. No other branch reads the flag.
    IDPointWorkflowType.BLANK -> if (forUserNavigation) null else Entity.Blank(workflowHandle)
    // Issuing and reissuing both produce Issue, so the resulting entity no longer tells them
    // apart.
    IDPointWorkflowType.CERTIFICATE_ISSUING,
    IDPointWorkflowType.CERTIFICATE_REISSUING -> Entity.Issue(workflowHandle)
    IDPointWorkflowType.DOCUMENT_SIGNING -> Entity.Sign(workflowHandle)
    IDPointWorkflowType.EXTERNAL_ACTIVITY -> Entity.External(workflowHandle)
    IDPointWorkflowType.FILE_DECRYPTION -> Entity.Decrypt(workflowHandle)
    // Identification workflows never get an entity, whatever forUserNavigation is, so callers must
    // handle null here as well as for BLANK.
    IDPointWorkflowType.IDENTIFICATION -> null
    // An information-receiving workflow is routed to CertificateRequest, which the workflow getter
    // later turns back into ByHandle(workflowHandle).
    IDPointWorkflowType.ORGANIZATION_INFORMATION_RECEIVING ->
        Entity.CertificateRequest(workflowHandle)
    IDPointWorkflowType.TLS_CERTIFICATE_REISSUING -> Entity.Transport(workflowHandle)
    IDPointWorkflowType.UNIVERSAL -> Entity.Universal(workflowHandle)
}
