/*
 * Passes an EntryPresenter between fragments through an integer sharing identifier.
 * bundleWithEntryPresenter puts the identifier into the arguments Bundle.
 * extractSharingEntryPresenter reads it back and looks the object up through extractFromSharing.
 * The lookup returns null if the shared object isn't an EntryPresenter.
 */
package idpoint.impl_window.common.helper

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import idpoint.domain_presentation.common.EntryPresenter
import idpoint.impl_window.common.root_fragment.helper.extractFromSharing

private const val ENTRY_PRESENTER_SHARING_IDENTIFIER_KEY = "ENTRY_PRESENTER_SHARING_IDENTIFIER"

internal fun bundleWithEntryPresenter(entryPresenterSharingIdentifier: Int) =
	bundleOf(
		ENTRY_PRESENTER_SHARING_IDENTIFIER_KEY to entryPresenterSharingIdentifier
	)

private var Bundle.entryPresenterSharingIdentifier: Int?
	get() = getInt(ENTRY_PRESENTER_SHARING_IDENTIFIER_KEY)
	set(value) =
		if (value != null)
			putInt(ENTRY_PRESENTER_SHARING_IDENTIFIER_KEY, value)
		else
			remove(ENTRY_PRESENTER_SHARING_IDENTIFIER_KEY)

/**
 * Missing arguments or a missing key yield 0, and that 0 is still passed on to extractFromSharing.
 */
private val Fragment.entryPresenterSharingIdentifier get() = arguments?.getInt(ENTRY_PRESENTER_SHARING_IDENTIFIER_KEY) ?: 0

@PublishedApi
internal fun Fragment.extractSharingEntryPresenter() =
	extractFromSharing(entryPresenterSharingIdentifier) as? EntryPresenter
