/*
 * Converts Entity values to and from Intent extras. A string tag under the type key names the
 * kind, and any payload goes into one of four other keys. Private extension properties read and
 * write those payload keys for both directions, so a value written by setEntity reads back the
 * same through getEntity. Many kinds share the handle key, and an absent or unrecognised tag reads
 * back as null.
 */
package idpoint.impl_window.common.helper

import android.content.Intent
import android.os.Build

import idpoint.domain.idpoint.IDPointGuideIdentifier
import idpoint.domain_presentation.common.Entity
import idpoint.domain_presentation.common.WorkflowDefinition

/**
 * The tag strings used in getEntity and setEntity must match exactly; if a tag is renamed on only
 * one side, getEntity returns null for intents written by the other side.
 */
private const val ENTITY_TYPE_KEY = "ENTITY_TYPE"
private const val ENTITY_HANDLE_KEY = "ENTITY_HANDLE"
private const val ENTITY_EXTERNAL_ID_KEY = "ENTITY_EXTERNAL_ID"
private const val ENTITY_EDOID_KEY = "ENTITY_EDOID"
private const val ENTITY_GUIDE_IDENTIFIER_KEY = "ENTITY_GUIDE_IDENTIFIER"

/**
 * A tag whose payload extra is missing still yields an entity built from defaults: handle 0, an
 * empty edo id, or the LICENSE guide identifier.
 */
fun Intent.getEntity(): Entity? = when (getStringExtra(ENTITY_TYPE_KEY)) {
    "About" -> Entity.About
    "Certificates" -> Entity.Certificates
    "CertificateIssuingPanel" -> Entity.CertificateIssuingPanel
    "Contractor" -> Entity.Contractor(value = with(this) { extraEntityEdoId })
    "Contractors" -> Entity.Contractors
    "ContractorsSearching" -> Entity.ContractorsSearching
    "Decrypt" -> Entity.Decrypt(value = with(this) { extraEntityHandle })
    "Documents" -> Entity.Documents
    "External" -> Entity.External(value = with(this) { extraEntityHandle })
    "Form" -> Entity.Form
    "Guide" -> Entity.Guide(value = with(this) { extraGuideIdentifier })
    "Issue" -> Entity.Issue(value = with(this) { extraEntityHandle })
    "Organizer" -> Entity.Organizer
    "Service" -> Entity.Service
    "Sign" -> Entity.Sign(value = with(this) { extraEntityHandle })
    "Blank" -> Entity.Blank(value = with(this) { extraEntityHandle })
    "CertificateRequest" -> Entity.CertificateRequest(value = with(this) { extraEntityHandle })
    "Profile" -> Entity.Profile
    "RootCertificates" -> Entity.RootCertificates
    "TasksSorted" -> Entity.TasksSorted
    "Transport" -> Entity.Transport(value = with(this) { extraEntityHandle })
    "Unions" -> Entity.Unions
    "Universal" -> Entity.Universal(value = with(this) { extraEntityHandle })
    "Workflows" -> Entity.Workflows(value = with(this) { extraEntityHandle })
    "Tasks" -> Entity.Tasks
    "Workflow" -> Entity.Workflow(value = with(this) {
        // An external id takes precedence whenever that extra is present, and the handle is then
        // ignored; only when it is null does the result become ByHandle with the stored handle.
        extraEntityExternalId?.let { WorkflowDefinition.ByExternalId(value = it) } ?: WorkflowDefinition.ByHandle(
            value = extraEntityHandle
        )
    })
    else -> null
}

/**
 * Writes the type name plus only the extras that kind needs. Only the null branch and the
 * workflow-by-handle branch remove keys; the other branches overwrite just the keys they set and
 * leave the rest in place.
 */
fun Intent.setEntity(value: Entity?) {
    when (value) {
        is Entity.About -> putExtra(ENTITY_TYPE_KEY, "About")
        is Entity.Certificates -> putExtra(ENTITY_TYPE_KEY, "Certificates")
        is Entity.CertificateIssuingPanel -> putExtra(ENTITY_TYPE_KEY, "CertificateIssuingPanel")
        is Entity.Contractor -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "Contractor")
            extraEntityEdoId = value.value
        }
        is Entity.Contractors -> putExtra(ENTITY_TYPE_KEY, "Contractors")
        is Entity.ContractorsSearching -> putExtra(ENTITY_TYPE_KEY, "ContractorsSearching")
        is Entity.Decrypt -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "Decrypt")
            extraEntityHandle = value.value
        }
        is Entity.Documents -> putExtra(ENTITY_TYPE_KEY, "Documents")
        is Entity.External -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "External")
            extraEntityHandle = value.value
        }
        is Entity.Form -> putExtra(ENTITY_TYPE_KEY, "Form")
        is Entity.Guide -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "Guide")
            extraGuideIdentifier = value.value
        }
        is Entity.Issue -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "Issue")
            extraEntityHandle = value.value
        }
        is Entity.Organizer -> putExtra(ENTITY_TYPE_KEY, "Organizer")
        is Entity.Service -> putExtra(ENTITY_TYPE_KEY, "Service")
        is Entity.Sign -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "Sign")
            extraEntityHandle = value.value
        }
        is Entity.Blank -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "Blank")
            extraEntityHandle = value.value
        }
        is Entity.CertificateRequest -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "CertificateRequest")
            extraEntityHandle = value.value
        }
        is Entity.Profile -> putExtra(ENTITY_TYPE_KEY, "Profile")
        is Entity.RootCertificates -> putExtra(ENTITY_TYPE_KEY, "RootCertificates")
        is Entity.Tasks -> putExtra(ENTITY_TYPE_KEY, "Tasks")
        is Entity.TasksSorted -> putExtra(ENTITY_TYPE_KEY, "TasksSorted")
        is Entity.Transport -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "Transport")
            extraEntityHandle = value.value
        }
        is Entity.Unions -> putExtra(ENTITY_TYPE_KEY, "Unions")
        is Entity.Universal -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "Universal")
            extraEntityHandle = value.value
        }
        is Entity.Workflows -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "Workflows")
            extraEntityHandle = value.value
        }
        is Entity.Workflow -> with(this) {
            putExtra(ENTITY_TYPE_KEY, "Workflow")
            when (val definition = value.value) {
                is WorkflowDefinition.ByExternalId -> extraEntityExternalId = definition.value
                is WorkflowDefinition.ByHandle -> {
                    // Without this removal, an external id left over from an earlier ByExternalId
                    // write would make getEntity return ByExternalId instead of this handle.
                    removeExtra(ENTITY_EXTERNAL_ID_KEY)
                    extraEntityHandle = definition.value
                }
            }
        }
        // Clearing the tag makes getEntity return null, and clearing all four payload keys leaves
        // no stale value for a later write to inherit.
        null -> {
            removeExtra(ENTITY_TYPE_KEY)
            removeExtra(ENTITY_HANDLE_KEY)
            removeExtra(ENTITY_EXTERNAL_ID_KEY)
            removeExtra(ENTITY_EDOID_KEY)
            removeExtra(ENTITY_GUIDE_IDENTIFIER_KEY)
        }
    }
}

/**
 * A missing handle reads as 0, so a stored handle of 0 cannot be told apart from an absent one.
 */
private var Intent.extraEntityHandle: Int
    get() = getIntExtra(ENTITY_HANDLE_KEY, /* defaultValue = */ 0)
    set(value) {
        putExtra(ENTITY_HANDLE_KEY, /* value = */ value)
    }

/**
 * Nullable on purpose, because getEntity uses null here to choose WorkflowDefinition.ByHandle.
 */
private var Intent.extraEntityExternalId: String?
    get() = getStringExtra(ENTITY_EXTERNAL_ID_KEY)
    set(value) {
        putExtra(ENTITY_EXTERNAL_ID_KEY, /* value = */ value)
    }

/**
 * A missing extra reads as an empty string instead of null, so Entity.Contractor always receives a
 * non-null value.
 */
private var Intent.extraEntityEdoId: String
    get() = getStringExtra(ENTITY_EDOID_KEY).orEmpty()
    set(value) {
        putExtra(ENTITY_EDOID_KEY, /* value = */ value)
    }

/**
 * The value is written through the String overload of putExtra and read back as a Serializable,
 * which a String is; a missing or non-String value falls back to the LICENSE identifier.
 */
private var Intent.extraGuideIdentifier: String
    get() {
        val defaultValue = IDPointGuideIdentifier.LICENSE.value
        // The typed getSerializableExtra(key, Class) overload exists only from API 33 (TIRAMISU);
        // older devices use the untyped call with a safe cast, so a wrong type yields the default
        // rather than an exception.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            getSerializableExtra(ENTITY_GUIDE_IDENTIFIER_KEY) as? String ?: defaultValue
        } else {
            getSerializableExtra(ENTITY_GUIDE_IDENTIFIER_KEY, String::class.java) ?: defaultValue
        }
    }
    set(value) {
        putExtra(ENTITY_GUIDE_IDENTIFIER_KEY, /* value = */ value)
    }
