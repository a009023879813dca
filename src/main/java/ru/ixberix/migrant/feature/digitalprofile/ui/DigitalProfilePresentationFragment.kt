/*
 * Shows a two-tab screen: a QR page at position 0 and an information page at position 1 in a
 * ViewPager2, plus an error panel that replaces the pager whenever the view model's data flow
 * emits InfoState.Error. Page changes go through the page-change callback to the view model's
 * switchTo and currentPage. The QR page's adapter item is marked changed on every selection of it
 * and again on a resume that follows a pause. Each delivery of localized strings sets the texts
 * and then calls reInitial on the view model. onDestroyView unregisters the callback and drops the
 * adapter, which onViewCreated builds again.
 */
package ru.ixberix.migrant.feature.digitalprofile.ui

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.transition.TransitionInflater
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.digitalprofile.databinding.FragmentProfileDigitalBinding
import ru.ixberix.migrant.feature.biometria.R
import ru.ixberix.migrant.feature.digitalprofile.ui.infoWidget.InfoWidget
import ru.ixberix.migrant.feature.digitalprofile.ui.qrWidget.QrWidget

@AndroidEntryPoint
class DigitalProfilePresentationFragment :
    Hilt_DigitalProfilePresentationFragment<FragmentProfileDigitalBinding, DigitalProfilePresentationViewModel>(
        FragmentProfileDigitalBinding::inflate,
    ) {
    override val viewModel by viewModels<DigitalProfilePresentationViewModel>()

    /**
     * Created in onViewCreated and set to null in onDestroyView, so it is null whenever there is
     * no view.
     */
    internal var pageAdapter: DigitalProfilePagerAdapter? = null
    private var pagerCallback: OnPageChangeCallback? = null
    private var refreshListener: SwipeRefreshLayout.OnRefreshListener? = null
    /**
     * Set to true in onPause and reset at the end of onResume, so it is true only during a resume
     * that follows a pause.
     */
    private var isReturn = false

    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override fun localizationProvider() = localizationProvider
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            fsrToolbar.title = localizedStrings.get("digital_profile")
            infoError.fpewTvErrorTitle.text = localizedStrings.get("fail_retrieve_data")
            infoError.fpewTvErrorBody.text = localizedStrings.get("try_again_later")
            infoError.fpewTvUpdate.text = localizedStrings.get("repeat")
            // Runs on every localization delivery, passing an empty Bundle when the fragment has
            // no arguments.
            viewModel.reInitial(arguments ?: Bundle())
        }
    }

    override val uiMessagesScreenId = ScreenKey.Qr.key

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transition = TransitionInflater.from(requireContext())
        enterTransition = transition.inflateTransition(R.transition.bottom_slide)

        // The callback is tied to this fragment's lifecycle, so back presses pop the navigation
        // back stack only while the fragment is at least started.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(this) { findNavController().popBackStack() }

        // Called from onCreate, so the report is sent once per fragment instance, not once per
        // recreated view.
        viewModel.openScreenReport()
    }

    override fun setUpViews() {
        withViewBinding {
            fsrToolbar.setNavigationOnClickListener {
                findNavController().popBackStack()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pageAdapter = DigitalProfilePagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)

        withViewBinding {
            pagerCallback = object : OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // Posting defers the work to the pager's message queue, so it runs after this
                    // callback returns.
                    fppVp2Content.post {
                        // Example: moving from page 0 to 1 with currentPage 0 calls
                        // setPositionChanged and notifies item 1. Reselecting page 1 while
                        // currentPage is 1 skips both. Selecting page 0 always notifies item 0.
                        // switchTo and currentPage are updated in every case.
                        if (viewModel.currentPage != position || position == QR_SHOW_POSITION) {
                            if (position == INFORMATION_SHOW_POSITION) viewModel.setPositionChanged()
                            pageAdapter?.notifyItemChanged(position)
                        }
                        viewModel.switchTo(position)
                        viewModel.currentPage = position
                    }
                }
            }
            // With a limit of 2, the page next to the current one is kept created as well.
            fppVp2Content.offscreenPageLimit = FRAGMENT_AMOUNT
            fppVp2Content.adapter = pageAdapter
            fppVp2Content.registerOnPageChangeCallback(pagerCallback!!)

            // localizedStrings may still be null here, which leaves the tab text null. Any
            // position other than 0 or 1 throws.
            TabLayoutMediator(fppTlTabs, fppVp2Content) { tab, position ->
                when (position) {
                    QR_SHOW_POSITION -> tab.text = localizedStrings?.get("qr_code")
                    INFORMATION_SHOW_POSITION ->
                        tab.text = localizedStrings?.let { it.get("requisites")?.lowercase() }
                    else -> throw IllegalStateException("We don't expect more than 2 fragments by design")
                }
            }.attach()

            // Swiping is disabled, so the page can change only through the tabs or from code.
            fppVp2Content.isUserInputEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        // Refresh the QR page when coming back to the screen
        if (isReturn && viewModel.currentPage == QR_SHOW_POSITION) {
            pageAdapter?.notifyItemChanged(viewModel.currentPage)
            viewModel.switchTo(viewModel.currentPage)
        }
        isReturn = false
    }

    override fun observeViewModel() {
        super.observeViewModel()
        withViewBinding {
            val owner = viewLifecycleOwner
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Each emission first shows the pager and hides the error panel. An Error
                    // emission then reverses this, and its retry button calls loadData with that
                    // emission's isGetRequestError and true.
                    viewModel.data.collect { infoWidgetState ->
                        infoError.root.visibility = View.GONE
                        fppVp2Content.visibility = View.VISIBLE
                        if (infoWidgetState is InfoState.Error) {
                            fppVp2Content.visibility = View.GONE
                            infoError.root.visibility = View.VISIBLE
                            infoError.fpewTvUpdate.setOnClickListener {
                                viewModel.loadData(infoWidgetState.isGetRequestError, true)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        isReturn = true
    }

    override fun onDestroyView() {
        withViewBinding {
            fppVp2Content.adapter = null
            if (pagerCallback != null) {
                // Runs before super.onDestroyView, so the binding is still reachable here.
                fppVp2Content.unregisterOnPageChangeCallback(pagerCallback!!)
            }
            pagerCallback = null
            pageAdapter = null
            refreshListener = null
        }
        super.onDestroyView()
    }

    companion object {
        const val INFORMATION_SHOW_POSITION = 1
        const val QR_SHOW_POSITION = 0

        /**
         * Used both as the adapter's item count and as the offscreen limit. The tab mediator
         * accepts only positions 0 and 1.
         */
        @JvmStatic
        val FRAGMENT_AMOUNT = 2
    }

    internal class DigitalProfilePagerAdapter(fragment: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fragment, lifecycle) {
        /**
         * The initial instances are replaced by createFragment, so get returns the fragment most
         * recently created for that position.
         */
        private val pages: MutableList<Fragment> = mutableListOf(
            QrWidget(),
            InfoWidget(),
        )

        override fun getItemCount() = FRAGMENT_AMOUNT

        override fun createFragment(position: Int): Fragment =
            (if (position == QR_SHOW_POSITION) QrWidget() else InfoWidget()).also { pages[position] = it }

        operator fun get(index: Int): Fragment = pages[index]
    }
}
