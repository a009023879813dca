/*
 * Packs a workflow reference into a Bundle, together with an embedded-in-wizard flag, and reads
 * them back from a Bundle or from a Fragment's arguments. The reference is either an integer
 * entity handle or a string external id. The writers put only one of the two id keys. workFlow
 * prefers the external id when that key is present and otherwise falls back to the handle. Missing
 * values default to handle 0 and flag false.
 */
package idpoint.impl_window.common.helper

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import idpoint.domain_presentation.common.WorkflowDefinition

private const val BUNDLE_ENTITY_HANDLE_KEY = "entity_handle"

private const val BUNDLE_ENTITY_EXTERNAL_ID_KEY = "entity_external_id"

private const val BUNDLE_EMBEDDED_IN_WIZARD_KEY = "embedded_in_wizard"

internal fun bundleOfEntity(entityHandle: EntityHandle, embeddedInWizard: Boolean = false): Bundle =
	bundleOf(
		BUNDLE_ENTITY_HANDLE_KEY to entityHandle,
		BUNDLE_EMBEDDED_IN_WIZARD_KEY to embeddedInWizard,
	)

/**
 * Dispatches on the WorkflowDefinition variant so that each Bundle carries only its own id key,
 * which keeps workFlow's choice unambiguous.
 */
internal fun bundleOfEntity(workflow: WorkflowDefinition, embeddedInWizard: Boolean = false): Bundle =
	when (workflow) {
		is WorkflowDefinition.ByHandle -> bundleOfEntity(workflow.value, embeddedInWizard)
		is WorkflowDefinition.ByExternalId -> bundleOfEntityByExternalId(workflow.value, embeddedInWizard)
	}

private fun bundleOfEntityByExternalId(entityExternalId: EntityExternalId, embeddedInWizard: Boolean = false): Bundle =
	bundleOf(
		BUNDLE_ENTITY_EXTERNAL_ID_KEY to entityExternalId,
		BUNDLE_EMBEDDED_IN_WIZARD_KEY to embeddedInWizard,
	)

/**
 * The handle is stored as an int, and an absent key reads as 0.
 */
private var Bundle.entityHandle: EntityHandle
	get() = getInt(BUNDLE_ENTITY_HANDLE_KEY, 0)
	set(value) = putInt(BUNDLE_ENTITY_HANDLE_KEY, value)

private var Bundle.entityExternalId: EntityExternalId?
	get() = getString(BUNDLE_ENTITY_EXTERNAL_ID_KEY)
	set(value) {
		putString(BUNDLE_ENTITY_EXTERNAL_ID_KEY, value)
	}

@PublishedApi
internal fun Bundle.workFlow(): WorkflowDefinition =
	getString(BUNDLE_ENTITY_EXTERNAL_ID_KEY)?.let(WorkflowDefinition::ByExternalId)
		?: WorkflowDefinition.ByHandle(entityHandle)

internal var Bundle.isEmbeddedInWizard: Boolean
	get() = getBoolean(BUNDLE_EMBEDDED_IN_WIZARD_KEY, false)
	set(value) = putBoolean(BUNDLE_EMBEDDED_IN_WIZARD_KEY, value)

internal val Fragment.entityHandle get() = arguments?.getInt(BUNDLE_ENTITY_HANDLE_KEY, 0) ?: 0

/**
 * When there are no arguments, the workflow defaults to handle 0, the same result as a missing
 * handle key.
 */
internal val Fragment.workflow get() = arguments?.let(Bundle::workFlow) ?: WorkflowDefinition.ByHandle(0)

internal val Fragment.isEmbeddedInWizard get() = arguments?.getBoolean(BUNDLE_EMBEDDED_IN_WIZARD_KEY, false) ?: false
