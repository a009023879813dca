/*
 * Lazily supplies a fragment's view model of the requested type, built by a factory from the
 * app-wide use-case application and the fragment's sharing entry presenter.
 */
package idpoint.impl_window.common.common

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import idpoint.impl_window.common.helper.extractSharingEntryPresenter

inline fun <reified VM : EntryUseCaseViewModel> Fragment.entryUseCaseViewModels(): Lazy<VM> =
    viewModels {
        val owner = this
        // Runs on first access to the view model and throws if the fragment is detached or the
        // application does not implement UseCaseApplicationHost.
        val useCaseApplication = (requireActivity().application as UseCaseApplicationHost).useCaseApplication
        val sharingEntryPresenter = owner.extractSharingEntryPresenter()
        EntryUseCaseViewModelFactory(useCaseApplication, sharingEntryPresenter)
    }
