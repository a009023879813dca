/*
 * Mirrors a string flow into the region selection sheet's error description. observe suspends
 * while the owner lives, collects the flow whenever the lifecycle is at least lifecycleState, and
 * restarts collection after each return to that state.
 */
package ru.obvera.region.presentation.view

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.core.common.BaseBottomSheetDialogFragment
import ru.ixberix.migrant.feature.region.databinding.FragmentRegionSelectionBinding

/**
 * Наблюдатель за текстом ошибки.
 */
internal class RegionSelectionErrorTextObserver(
    private val owner: LifecycleOwner,
    private val lifecycleState: Lifecycle.State,
    private val flow: Flow<String>,
    private val fragment: BaseBottomSheetDialogFragment<FragmentRegionSelectionBinding, *>,
) {

    /**
     * Обработать текст ошибки
     */
    suspend fun observe() = owner.repeatOnLifecycle(lifecycleState) {
        flow.collect { text ->
            fragment.withViewBinding {
                // Only the text is written here; whether the error block is visible comes from the
                // state flow.
                frsVError.esTvDescription.text = text
            }
        }
    }
}
