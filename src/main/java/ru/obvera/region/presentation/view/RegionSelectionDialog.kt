/*
 * Shows a full-screen region picker that sends the search text, auto-detect taps and error-retry
 * taps to RegionSelectionViewModel, and reacts to that view model's streams. onViewCreated
 * reinitializes the view model from the fragment arguments and turns off the half-expanded sheet
 * state. setUpViews wires the list adapter and the input listeners. observeViewModel starts one
 * coroutine per view-model stream on the view lifecycle scope, passing each one the same owner and
 * STARTED state. A saved result dismisses the dialog.
 */
package ru.obvera.region.presentation.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.region.databinding.FragmentRegionSelectionBinding
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.ixberix.migrant.ui_components.common.extentions.hideKeyboard
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter
import ru.ixberix.migrant.utils.extensions.hideKeyboard
import ru.ixberix.migrant.utils.extensions.observeData
import ru.ixberix.migrant.utils.extensions.observeEvent
import ru.obvera.region.presentation.adapter.RegionListAdapter
import ru.obvera.region.presentation.viewModel.RegionSelectionViewModel
import ru.obvera.uikit.setSensitive

@AndroidEntryPoint
class RegionSelectionDialog :
    Hilt_RegionSelectionDialog<FragmentRegionSelectionBinding, RegionSelectionViewModel>(
        FragmentRegionSelectionBinding::inflate
    ) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * viewModels() creates the view model lazily and scopes it to this fragment, so it outlives
     * configuration changes.
     */
    public override val viewModel: RegionSelectionViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * Created on first access and kept for the fragment's lifetime, so a recreated view gets the
     * same adapter.
     */
    internal val adapter: RegionListAdapter by lazy {
        RegionListAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // Every space in the "wait" text becomes a line break, so a two-word text shows on two
            // lines; a missing key leaves the text null.
            loading.vblodTvProgress.text = localizedStrings["wait"]?.replace(" ", System.lineSeparator())
        }
    }


    override fun getTheme(): Int {
        return ru.ixberix.migrant.ui_components.R.style.FullScreenDialogWithTitle
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When the dialog has no arguments, an empty Bundle is passed, so reInit always receives a
        // bundle.
        viewModel.reInit(arguments ?: Bundle())
        disableOnHalfExpandedState()
    }

    /**
     * Applies only when the dialog is a BottomSheetDialog; with any other dialog type the safe
     * cast yields null and nothing changes.
     */
    private fun disableOnHalfExpandedState() {
        (dialog as? BottomSheetDialog)?.behavior?.apply {
            // disables 'half-expanded' state
            skipCollapsed = true
        }
    }

    override fun setUpViews() {
        super.setUpViews()

        initRegionAdapter()

        withViewBinding {

            frsIvClose.setOnClickListener {
                dismiss()
            }

            frsTvDetectAuto.setOnClickListener {
                viewModel.doDetectAuto()
            }

            // The error text is set once from the current value here; later changes reach the view
            // through RegionSelectionErrorTextObserver.
            frsVError.esTvDescription.setText(viewModel.errorMessage.value)
            frsVError.esTvDetectAuto.setOnClickListener {
                // Retry asks for suggestions with whatever is currently typed in the search field.
                viewModel.getSuggestion(frsEtSearch.text)
            }

            frsEtSearch.setSensitive()
            frsEtSearch.doAfterTextChanged {
                // The description stays visible until at least 3 symbols are entered
                frsClDescriptionContainer.isVisible = it == null || it.length < 3 || it.toString().isEmpty()
                // Every edit, including clearing the field, is forwarded to the view model.
                viewModel.onRegionTextChanged(it.toString())
            }

            // Only gaining focus records the input metric; losing focus does nothing.
            frsEtSearch.editText.setOnFocusChangeListener {_, hasFocus ->
                if (hasFocus) viewModel.onInputTapMetric()
            }
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        withViewBinding {
            // Kept as a local because `this` inside the launch blocks below refers to the
            // coroutine scope, not the binding.
            val binding = this
            val owner = viewLifecycleOwner
            val state = Lifecycle.State.STARTED

            // A false value leaves the dialog open; only true dismisses it.
            observeData(viewModel.saveState) { isSaved ->
                if (isSaved) dismiss()
            }

            // Without the location permission the caller is asked to show its permission screen.
            owner.lifecycleScope.launch {
                showPermissionsResult(owner, state, viewModel.showPermissionDialog)
            }

            // The result goes out under "region_change", so the caller has to listen with the
            // same key.
            owner.lifecycleScope.launch {
                regionChangeResult(owner, state, viewModel.sendResult)
            }

            owner.lifecycleScope.launch {
                observeListOnLifecycle(owner, state, viewModel.regionListResponse, this@RegionSelectionDialog)
            }

            owner.lifecycleScope.launch {
                RegionSelectionStateObserver(
                    owner, state, viewModel.stateScreen, this@RegionSelectionDialog, this@RegionSelectionDialog
                ).observe()
            }

            owner.lifecycleScope.launch {
                RegionSelectionErrorTextObserver(
                    owner, state, viewModel.errorMessage, this@RegionSelectionDialog
                ).observe()
            }

            owner.lifecycleScope.launch {
                observeEventFlow(viewModel.keyboardState.filterNotNull(), this@RegionSelectionDialog, binding)
            }

            observeEvent(viewModel.keyboardState.filterNotNull()) { keyboardIsOpen ->
                if (keyboardIsOpen) {
                    // Estimates how low the list area reaches as the field bottom plus three field
                    // heights. For example, bottom 400 and height 60 give 580; if the root view is
                    // shorter than 580, the list scrolls back to its first item. With no window
                    // the limit is 0, so any positive value scrolls.
                    val bottom = frsEtSearch.bottom + frsEtSearch.height.times(3)
                    if (bottom > dialog?.window?.decorView?.rootView?.height ?: 0)
                        suggestionRv.scrollToPosition(0)
                }
            }

            owner.lifecycleScope.launch {
                observeDialogOnLifecycle(owner, state, viewModel.dialog, this@RegionSelectionDialog)
            }

            owner.lifecycleScope.launch {
                RegionSelectionLoadingObserver(
                    owner, state, viewModel.isLoading, this@RegionSelectionDialog
                ).observe()
            }
        }
    }

    /**
     * Closes the dialogs this screen has opened over itself as child fragments.
     */
    fun close() {
        // Only direct child DialogFragments are dismissed. dismissAllowingStateLoss lets this run
        // after the state has been saved without throwing.
        childFragmentManager.fragments
            .filterIsInstance<DialogFragment>()
            .forEach { it.dismissAllowingStateLoss() }
    }

    override fun onPause() {
        // The keyboard is hidden before the base pause logic runs, so it does not stay open over
        // whatever screen comes next.
        activity?.hideKeyboard()
        super.onPause()
    }

    private fun initRegionAdapter()  = withViewBinding {
        suggestionRv.apply {
            addItemDecoration(
                MarginItemDecorator(
                    this@RegionSelectionDialog.resources.getDimension(ru.obvera.uikit.R.dimen.padding20).toInt()
                )
            )
            setupAdapter(this@RegionSelectionDialog.adapter)
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Any change of scroll state, including the start of a drag and the return to
                // idle, hides the keyboard.
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    frsEtSearch.hideKeyboard()
                }
            })
        }
    }

    companion object {
        private const val TAG = "REGION_SELECTION"
        private const val MIN_HEIGHT_OF_KEYBOARD = 500
    }
}
