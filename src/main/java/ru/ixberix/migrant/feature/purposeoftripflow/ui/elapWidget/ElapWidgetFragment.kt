/*
 * Hosts a pager widget that shows one card per item from ElapWidgetViewModel and passes the
 * widget's state outward. showElapWidget builds the fragment, fills its arguments through the
 * caller's Bundle lambda and swaps it into the container; onViewCreated hands those arguments to
 * the view model's reInit. bindViews creates a fresh adapter, whose card callbacks call the view
 * model, and attaches the pager and indicator. observeViewModel collects uiState, and on each
 * nonempty Data state it submits the list, tells the parent fragment and the optional listener
 * about errors, and calls reportConditionElap and eventWidgetElap.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager2.widget.ViewPager2
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentElapWidgetBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.adapter.ElapWidgetAdapter
import ru.obvera.uikit.R

/**
 * replace removes whatever fragment the container held. commit only schedules the transaction, so
 * the returned fragment is not yet attached, though the caller can already call setStateListener
 * on it.
 */
fun showElapWidget(
    fragmentManager: FragmentManager,
    containerId: Int,
    fragmentParametersFunction: Bundle.() -> Unit
) : ElapWidgetFragment {
    val fragment = ElapWidgetFragment()
    val bundle = Bundle().apply(fragmentParametersFunction)
    fragment.arguments = bundle
    fragmentManager.beginTransaction()
        .apply {
            replace(containerId, fragment)
            commit()
        }
    return fragment
}

@AndroidEntryPoint
class ElapWidgetFragment: Hilt_ElapWidgetFragment<FragmentElapWidgetBinding, ElapWidgetViewModel>(
    FragmentElapWidgetBinding::inflate) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * The view model is scoped to this fragment, so it lasts as long as the fragment does.
     */
    override val viewModel: ElapWidgetViewModel by viewModels()

    private lateinit var elapsViewPager2Holder: ElapWidgetViewPager2Holder

    /**
     * Made anew for each view in bindViews, so the observers that view's pager and indicator
     * register on it do not outlive the view.
     */
    private lateinit var elapsWidgetAdapter: ElapWidgetAdapter

    private fun createElapsWidgetAdapter(): ElapWidgetAdapter {
        return ElapWidgetAdapter(
            editElap = { viewModel.toEditElap(it) },
            addBiometry = { isPrnsElap, expectedInDate -> viewModel.toBiometria(isPrnsElap, expectedInDate) },
            createNewElap = { viewModel.toAddNewElap() },
            showQr = { viewModel.toShowQrAndInfo() },
            showElapInfo = { viewModel.toElapDetails(it) },
            onErrorRepeatClicked = { viewModel.getWidgetState(true, true) },
        )
    }

    /**
     * This is null until setStateListener is called. Every notification goes through ?., so the
     * widget works without a listener.
     */
    private var stateListener: ElapWidgetStateListener? = null

    override fun localizationProvider(): LocalizationProvider {
        return localizationProvider
    }

    fun setStateListener(listener: ElapWidgetStateListener) {
        stateListener = listener
    }

    /**
     * Only a parent fragment that implements ErrorStateChangeable is told. If the widget sits
     * directly under an activity, parentFragment is null and the call does nothing.
     */
    private fun stateChanged(isPrnsError: Boolean = false) {
        (parentFragment as? ErrorStateChangeable)?.stateChanged(isPrnsError)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment was created without arguments, reInit gets an empty Bundle instead of
        // null.
        viewModel.reInit(arguments?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {

        }
    }

    override fun FragmentElapWidgetBinding.bindViews() {
        withViewBinding {
            // Both horizontal paddings use the same padding8 dimension.
            elapsViewPager2Holder = ElapWidgetViewPager2Holder(
                viewPager = fowVp2Elaps,
                horizontalPaddingRes = R.dimen.padding8,
                additionalHorizontalPaddingRes = R.dimen.padding8

            )
            elapsWidgetAdapter = createElapsWidgetAdapter()
            fowVp2Elaps.adapter = elapsWidgetAdapter
            fowVp2Elaps.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                }
            })
            fewDiIndicator.attachTo(fowVp2Elaps)
        }
    }

    override fun observeViewModel() {
        super.observeViewModel()
        withViewBinding {
            val owner = viewLifecycleOwner
            // The collector uses lateinit fields set in bindViews, so bindViews must have run
            // before the first state arrives. Collection stops below STARTED and starts over from
            // uiState when the view starts again.
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.uiState.collect {
                        // Both views are hidden first, so Loading shows only the shimmer and Data
                        // shows only the pager.
                        fowVp2Elaps.visibility = View.GONE
                        elapWidgetShimmer.root.visibility = View.GONE
                        when (it) {
                            is ElapWidgetViewModel.ElapWidgetUIState.Data -> {
                                // This runs for every Data state, including one with an empty
                                // list.
                                viewModel.reportConditionElap(it.elaps)
                                // With an empty list the pager stays hidden, and neither the
                                // parent, the listener nor eventWidgetElap hears about it.
                                if (it.elaps.isNotEmpty()) {
                                    // The indicator is only worth showing with two or more pages:
                                    // a list of 1 hides it, a list of 3 shows it.
                                    fewDiIndicator.visibility =
                                        if (it.elaps.size > 1) View.VISIBLE else View.GONE
                                    fowVp2Elaps.visibility = View.VISIBLE
                                    // notifyItemsChanged runs in the commit callback, after the
                                    // differ has applied the list, so the holder works with the
                                    // items the pager now shows.
                                    elapsWidgetAdapter.submitList(it.elaps) {
                                        elapsViewPager2Holder.notifyItemsChanged(it.elaps)
                                    }
                                    // Only the first ErrorState counts. If a list holds two, the
                                    // second one's isPrnsError is ignored.
                                    val elapError = it.elaps.firstOrNull { item ->
                                        item is ElapWidgetItemUIState.ErrorState
                                    }

                                    if (elapError != null) {
                                        // firstOrNull returns the base type, so the cast is needed
                                        // to read isPrnsError.
                                        elapError as ElapWidgetItemUIState.ErrorState
                                        stateChanged(elapError.isPrnsError)
                                        val viewModel = this@ElapWidgetFragment.viewModel
                                        // Both branches pass the listener the whole Data state;
                                        // they differ only in the flag sent to the parent.
                                        stateListener?.onElapWidgetStateChanged(it)
                                    } else {
                                        stateChanged(false)
                                        stateListener?.onElapWidgetStateChanged(it)
                                    }

                                    // The argument is true exactly when the list holds no
                                    // ErrorState item.
                                    viewModel.eventWidgetElap(elapError == null)

                                } else fowVp2Elaps.visibility = View.GONE
                            }
                            // Loading notifies the listener but calls neither stateChanged nor the
                            // view model.
                            ElapWidgetViewModel.ElapWidgetUIState.Loading -> {
                                elapWidgetShimmer.root.visibility = View.VISIBLE
                                stateListener?.onElapWidgetStateChanged(it)

                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        var logger: KmLog = logging("ElapWidgetFragment")
        const val ELAP_WIDGET_IS_AUTHORED = "ELAP_WIDGET_IS_AUTHORED"
        const val ELAP_WIDGET_HARD_REFRESH = "ELAP_WIDGET_HARD_REFRESH"
    }


}
