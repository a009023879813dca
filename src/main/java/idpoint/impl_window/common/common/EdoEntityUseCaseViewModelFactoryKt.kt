/*
 * Lazily supplies a view model through EdoEntityUseCaseViewModelFactory, taking the contractor ID
 * from the ENTITY_EDOID argument, empty when arguments or key are absent.
 */
package idpoint.impl_window.common.common

import androidx.fragment.app.Fragment

inline fun <reified VM : UseCaseViewModel> Fragment.edoEntityUseCaseViewModels(): Lazy<VM> =
    useCaseViewModels {
        val ctx = requireActivity().application as UseCaseApplicationHost
        val contractorId = arguments?.getString("ENTITY_EDOID", "") ?: ""
        EdoEntityUseCaseViewModelFactory(ctx.useCaseApplication, contractorId)
    }
