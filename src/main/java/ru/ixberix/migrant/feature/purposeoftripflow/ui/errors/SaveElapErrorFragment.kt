/*
 * Shows the screen for a failed elap save and picks one of three layouts from the error type in
 * the view model's UI state. onViewCreated looks through the navigation back stack, writes a
 * RETURN_TO_MAIN flag into the arguments and passes them to viewModel.reInit. bindViews then
 * collects uiState while the view is at least STARTED and sends each Data state to showAnother,
 * showIntersection or showMaxNumbers. Every show method clears the loading spinner and re-binds
 * the shared buttons and cross icon, so the layout shown last decides what each tap does.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.errors

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.interactor.SaveElapError
import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentSaveElapErrorBinding
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener

@AndroidEntryPoint
class SaveElapErrorFragment : Hilt_SaveElapErrorFragment<FragmentSaveElapErrorBinding, SaveElapErrorViewModel>(FragmentSaveElapErrorBinding::inflate) {
    companion object {
        /**
         * Compared with the label of every back stack destination; if no destination carries this
         * exact label, isSavingFromTripList is false and a final error offers the main page.
         */
        const val TRIPS_LIST_FRAGMENT_LABEL = "tripslistfragment"
    }

    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override val viewModel: SaveElapErrorViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Return to the main page unless the trips list is somewhere in the back stack
        val isSavingFromTripList =
            findNavController().currentBackStack.value.any { navBackStackEntry ->
                navBackStackEntry.destination.label == TRIPS_LIST_FRAGMENT_LABEL
            }

        // When arguments exist, the flag is written into the fragment's own bundle. Example: a
        // back stack holding a tripslistfragment entry gives RETURN_TO_MAIN = false.
        val bundle = arguments ?: Bundle()
        bundle.putBoolean("RETURN_TO_MAIN", !isSavingFromTripList)
        viewModel.reInit(bundle)
    }

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * Sets nothing here; the show methods read localizedStrings when a Data state arrives.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {

        }
    }

    override fun FragmentSaveElapErrorBinding.bindViews() {
        val binding = this

        val uiStateFlow = viewModel.uiState
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED again, so a flow that replays
            // its latest value redraws the screen and reports it again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiStateFlow.collect {
                    when (it) {
                        SaveElapErrorUIState.Initial -> {

                        }

                        is SaveElapErrorUIState.Data -> {
                            // Reported on every Data emission, before the layout is chosen.
                            viewModel.reportOpenScreen(it.errorType)
                            when (it.errorType) {
                                SaveElapError.AnotherError -> showAnother(
                                    it.finalError,
                                    it.returnToMain
                                )

                                SaveElapError.IntervalIntersection -> showIntersection()
                                SaveElapError.MaxNumberElaps -> showMaxNumbers()
                                // WrongDates uses the same layout as IntervalIntersection.
                                SaveElapError.WrongDates -> showIntersection()
                            }
                        }

                        is SaveElapErrorUIState.Loading -> {
                            // Only turns the spinner on; each show method turns it off again.
                            binding.btnFirst.isLoading = true
                        }
                    }
                }
            }
        }

        // Starts as a no-op; showAnother and showIntersection replace it with a real action.
        binding.ivCross.setSafeClickListener {  }
        // Default action until a show method re-binds the button.
        binding.btnFirst.setOnClickListener {
            viewModel.goToChangeTrips()
        }
    }

    /**
     * returnToMain only matters when finalError is true. Example: finalError = true, returnToMain
     * = false hides the cross and makes the button read back_to_trips and call toElapsList.
     */
    fun showAnother(finalError: Boolean = false, returnToMain: Boolean = false) {
        withViewBinding {
            btnFirst.isLoading = false
            ivCrossMain.setImageResource(R.drawable.ic_cat)
            ivCrossMain.visibility = View.VISIBLE

            if (finalError) {
                ivCross.visibility = View.GONE
                tvTitle.text = localizedStrings?.get("something_went_wrong")
                tvDescription.text = localizedStrings?.get("support_notified")
            } else {
                ivCross.visibility = View.VISIBLE
                // finishElap is called here without an argument, while the dialog's confirm button
                // passes true.
                ivCross.setSafeClickListener {
                    viewModel.finishElap()
                }
                tvTitle.text = localizedStrings?.get("unexpected_error")
                tvDescription.text = localizedStrings?.get("cant_send_data")
            }
            ivBackArrow.visibility = View.GONE
            btnFirst.visibility = View.VISIBLE
            if (finalError) {
                if (returnToMain) {
                    btnFirst.text = localizedStrings?.get("go_to_main")
                    btnFirst.setSafeClickListener {
                        viewModel.toMainPage()
                    }
                } else {
                    btnFirst.text = localizedStrings?.get("back_to_trips")
                    btnFirst.setSafeClickListener {
                        viewModel.toElapsList()
                    }
                }
            } else {
                btnFirst.text = localizedStrings?.get("retry")
                btnFirst.setSafeClickListener {
                    viewModel.trySaveAgain()
                }
            }
            // Hidden explicitly because showMaxNumbers may have made it visible earlier.
            btnSecond.visibility = View.GONE
        }
    }

    fun showMaxNumbers() {
        withViewBinding {
            btnFirst.isLoading = false
            ivCrossMain.setImageResource(R.drawable.ic_error_arrow)
            ivBackArrow.visibility = View.GONE
            ivCross.visibility = View.GONE
            tvTitle.text = localizedStrings?.get("trip_limit_exceeded")
            tvDescription.text = localizedStrings?.get("trip_limit_hint")
            btnFirst.visibility = View.VISIBLE
            btnFirst.text = localizedStrings?.get("back_to_trips")
            btnFirst.setSafeClickListener {
                viewModel.toElapsList()
            }
            // This is the only layout that shows the second button. It offers the main page next
            // to the trips list.
            btnSecond.visibility = View.VISIBLE
            btnSecond.setText(localizedStrings?.get("go_to_main"))
            btnSecond.setSafeClickListener {
                viewModel.toMainPage()
            }
        }
    }

    fun showIntersection() {
        withViewBinding {
            btnFirst.isLoading = false
            ivCrossMain.setImageResource(R.drawable.ic_error_calendar)
            ivBackArrow.visibility = View.GONE
            ivCross.visibility = View.VISIBLE
            tvTitle.text = localizedStrings?.get("trip_dates_conflict")
            tvDescription.text = localizedStrings?.get("trip_dates_conflict_message")
            btnFirst.visibility = View.VISIBLE
            btnFirst.text = localizedStrings?.get("change")
            btnSecond.visibility = View.GONE
            // A single tap both reports the close and opens the confirmation dialog.
            ivCross.setSafeClickListener {
                viewModel.tapElapMatchCloseElap()
                showDialog()
            }
            // Uses setOnClickListener, as bindViews does, not setSafeClickListener.
            btnFirst.setOnClickListener {
                viewModel.goToChangeTrips()
            }
        }
    }

    private fun showDialog() {
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(
                requireContext(),
                ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme
            )
        )
        with(builder) {
            setCancelable(true)
            setTitle(localizedStrings?.get("cancel_trip_fill"))
            setMessage(localizedStrings?.get("cancel_trip_warning"))
            // The negative button is the one that confirms cancelling and ends the elap with
            // finishElap(true).
            setNegativeButton(localizedStrings?.get("cancel_trip_confirm")) { dialog, which ->
                viewModel.finishElap(true)
            }
            // The positive button only closes the dialog.
            setPositiveButton(localizedStrings?.get("cancel")) { dialog, which ->

            }
            // Runs on every dismissal: after either button, or after a back press or an outside
            // tap, since the dialog is cancelable.
            setOnDismissListener {
                viewModel.tapElapMatchClosePopup()
            }
            create().show()
        }
    }
}
