/*
 * Stores an EDO document id as a string in a Bundle and reads it back from a Bundle or from a
 * Fragment's arguments.
 */
package idpoint.impl_window.common.helper

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

private const val BUNDLE_ENTITY_EDOID_KEY = "ENTITY_EDOID"

internal fun bundleOfEntity(entityId: EdoDocumentId): Bundle =
	bundleOf(BUNDLE_ENTITY_EDOID_KEY to entityId)

/**
 * Uses the same key as bundleOfEntity above; a missing key reads as an empty string.
 */
internal var Bundle.entityId: EdoDocumentId get() = getString(BUNDLE_ENTITY_EDOID_KEY, "").orEmpty(); set(value) = putString(
	BUNDLE_ENTITY_EDOID_KEY, value)

/**
 * Missing arguments or a missing key both give an empty string.
 */
internal val Fragment.entityId get() = arguments?.getString(BUNDLE_ENTITY_EDOID_KEY, "").orEmpty()
