/*
 * Drives the region selection sheet's loading overlay from a Boolean flow, collected through
 * repeatOnLifecycle so it runs only while the owner is at least in lifecycleState. Each emission
 * toggles the overlay and sets the search and auto-detect controls the opposite way.
 */
package ru.obvera.region.presentation.view

import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.BaseBottomSheetDialogFragment
import ru.ixberix.migrant.feature.region.databinding.FragmentRegionSelectionBinding

/**
 * Обсервер видимости лоадера
 */
internal class RegionSelectionLoadingObserver(
    private val owner: LifecycleOwner,
    private val lifecycleState: Lifecycle.State,
    private val flow: Flow<Boolean>,
    private val fragment: BaseBottomSheetDialogFragment<FragmentRegionSelectionBinding, *>,
) {

    /**
     * Обработать видимость лоадера
     */
    suspend fun observe() = owner.repeatOnLifecycle(lifecycleState) {
        flow.collect { isVisible ->
            fragment.withViewBinding {
                // The progress indicator is started on every emission, even false; hiding depends
                // only on the overlay root below.
                loading.vblodProgress.show()
                loading.root.isVisible = isVisible

                // true disables search and auto-detect, and false re-enables them.
                frsEtSearch.isEnabled = !isVisible
                frsTvDetectAuto.isEnabled = !isVisible
            }
        }
    }
}
