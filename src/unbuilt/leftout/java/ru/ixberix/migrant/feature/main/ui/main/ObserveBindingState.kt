/*
 * Applies loading and visibility changes to the main screen's binding from a flow of untyped
 * values, each cast to BindingState. repeatOnLifecycle stops collection below the given state and
 * restarts it when the owner returns. Nullable fields leave their views untouched when null, while
 * the boolean flags are applied on every emission. Later blocks can overwrite views set by earlier
 * ones in the same emission, so their order decides the final state.
 */
package ru.ixberix.migrant.feature.main.ui.main

import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import ru.ixberix.migrant.feature.main.R
import ru.ixberix.migrant.feature.main.databinding.FragmentMainBinding

// Collects binding states while the owner's lifecycle is at least [state].
internal suspend fun observeBindingState(
    owner: LifecycleOwner,
    state: Lifecycle.State,
    flow: Flow<Any>,
    binding: FragmentMainBinding,
    fragment: MainFragment
) = owner.repeatOnLifecycle(state) {
    // A null value passes the cast and is skipped. A non-null value of another type throws
    // ClassCastException inside the collector.
    flow.collect { b ->
        val bs = b as BindingState?
        bs?.let { state ->
            state.shimmerState?.let { s ->
                if (s) binding.shimmerMain.startShimmer()
                else binding.shimmerMain.stopShimmer()
            }
            // Hiding the titles only lasts when shimmerEndVisibilityVisible is also true;
            // otherwise the else branch below makes them visible again.
            if (state.firstVisibleShimmerView) {
                binding.fswElapTitle.visibility = View.GONE
                binding.fswClTitle.visibility = View.GONE
            }
            // True hides the shimmer container. False leaves the shimmer's visibility unchanged
            // and shows both titles.
            if (state.shimmerEndVisibilityVisible) {
                binding.shimmerMain.visibility = View.GONE
            } else {
                binding.fswElapTitle.visibility = View.VISIBLE
                binding.fswClTitle.visibility = View.VISIBLE
            }
            state.valueShimmerVisible?.let { visible ->
                binding.shimmerRecyclerView.isVisible = visible
            }
            state.valueWidgetsVisible?.let { visible ->
                binding.fmFcvServicesBlock.isVisible = visible
            }
            state.valueCruAndServicesBlockVisible?.let { visible ->
                binding.fswClBinding.root.isVisible = visible
                binding.fswCl.isVisible = visible
                binding.fswCl.isEnabled = true
            }
            state.valueElapBlockVisible?.let { visible ->
                binding.fswElapBinding.root.isVisible = visible
                binding.fswElap.isVisible = visible
                binding.fswElap.isEnabled = visible
            }
            state.valueAboutAppBlockVisible?.let { visible ->
                binding.fswAboutAppBinding.root.isVisible = visible
                binding.fswAboutApp.isVisible = visible
                binding.fswAboutApp.isEnabled = visible
            }
            // This block also sets the elap views. When valueElapBlockVisible and this value are
            // both non-null, the value here wins.
            state.valueExtraServicesBlockVisible?.let { visible ->
                binding.fswElapBinding.root.isVisible = visible
                binding.fswElap.isVisible = visible
                binding.fswElap.isEnabled = visible
                binding.fswExBinding.root.isVisible = visible
                binding.fswEx.isVisible = visible
                binding.fswEx.isEnabled = visible
                binding.fswServicesBinding.root.isVisible = visible
                binding.fswServices.isVisible = visible
                binding.fswServices.isEnabled = visible
            }
            state.valueServicesBlockVisible?.let {
                // Only whether valueServicesBlockVisible is non-null is checked; the list
                // submitted is valueServicesBlockVisibleShimmerItems.
                binding.servicesAdapter.submitList(state.valueServicesBlockVisibleShimmerItems)
            }
            state.valueShimmerServicesBlockVisible?.let {
                binding.shimmerContent.isVisible = state.valueShimmerServicesBlockVisible ?: false
            }
            // When both first-shimmer flags are true, the padding is cleared twice and the top
            // margin below is still set.
            if (state.firstInvisibleShimmerView) {
                binding.refreshCv.setPadding(0, 0, 0, 0)
            }
            if (state.firstVisibleShimmerView) {
                val lp =
                    binding.refreshCv.layoutParams as MarginLayoutParams
                // getDimension returns pixels as a float and toInt truncates it, so 24.7 becomes a
                // 24 px margin.
                lp.topMargin = fragment.resources.getDimension(R.dimen.background_top_margin).toInt()
                binding.refreshCv.setPadding(0, 0, 0, 0)
            }
        }
    }
}
