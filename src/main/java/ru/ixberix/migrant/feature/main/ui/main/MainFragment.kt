/*
 * Drives the main screen: a swipe-to-refresh root, child fragments for the services, ELAP and FAQ
 * widgets, a draggable bottom sheet, and a registration widget with a resend-email countdown.
 * onCreate checks disclaimers, onViewCreated attaches the sheet behavior, places the ELAP widget,
 * re-initialises the view model from the arguments and listens for the captcha result, and
 * observeViewModel starts the flow collectors. Those collectors and the ELAP widget listener call
 * back into the internal methods here, such as initWidgets, processRegistrationWidget and
 * handleElapWidgetStateChange. Fragment fields shared across these paths include the settled sheet
 * state, the auth and registration pair, the single countdown timer and the single layout
 * listener.
 */
package ru.ixberix.migrant.feature.main.ui.main

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.pow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.core.ui_messages.UiMessagesController
import ru.ixberix.migrant.data.prefs.FeedPrefs
import ru.ixberix.migrant.feature.faq.ui.widgetOnMain.showFaqBlock
import ru.ixberix.migrant.feature.main.R
import ru.ixberix.migrant.feature.main.databinding.FragmentMainBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetFragment
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetItemUIState
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetStateListener
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ElapWidgetViewModel
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.ErrorStateChangeable
import ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget.showElapWidget
import ru.ixberix.migrant.feature.rating.RateAppManager
import ru.ixberix.migrant.feature.registration.ui.summaryInfo.SummaryInfoFragment
import ru.ixberix.migrant.feature.services.ui.serviceWidget.showServiceWidget
import ru.obvera.uimessages.UiMessagesViewAnchorInfo

/**
 * Also implements ErrorStateChangeable, whose stateChanged callback rebuilds the FAQ block.
 */
@AndroidEntryPoint
class MainFragment :
    Hilt_MainFragment<FragmentMainBinding, MainViewModel>(FragmentMainBinding::inflate),
    ErrorStateChangeable {

    companion object {
        val logger = logging("Main fragment")
    }

    public override val viewModel: MainViewModel by viewModels()
    /**
     * Assigned in onViewCreated, so handleElapWidgetStateChange and its helpers must only run
     * after the view exists.
     */
    private lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>

    /**
     * Holds at most one timer: initTimer cancels the previous one before creating another, and
     * onPause cancels it.
     */
    private var countDownTimer: CountDownTimer? = null

    @Inject
    lateinit var feedPrefs: FeedPrefs

    internal var isShowedAuthDialog: Boolean = false
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    @Inject
    lateinit var rateManager: RateAppManager

    @Inject
    lateinit var uiMessagesController: UiMessagesController
    override fun localizationProvider() = localizationProvider

    /**
     * Uses the stored authData to refresh the registration texts. With the default false to (null
     * to null), the "registration_title" texts are applied.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            faqTitle.text = localizedStrings.get("frequent_questions")

            viewModel.updateAppBarTitle(localizedStrings.get("login"))
            registrationButton.text = localizedStrings.get("register")

            updateStrings(authData.first, authData.second, localizedStrings)
            viewModel.processAuthRevokeState(localizedStrings)
            fmTvYouNeed.text = localizedStrings.get("you_will_need")
        }
    }


    /**
     * Kept so the previous listener can be removed before a new one is added. This leaves at most
     * one listener from calculateFeedBottomSheetPeekHeight on mainWidgetContainer.
     */
    private var widgetGlobalLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Starts as COLLAPSED and holds only settled states. It lives on the fragment instance, so
     * setupBottomSheet reapplies it when the view is created again for the same fragment.
     */
    internal var bottomSheetState: Int = BottomSheetBehavior.STATE_COLLAPSED
    /**
     * First is the auth flag. Second pairs the text shown in tvregistrationEmail with a resend
     * delay in seconds; processRegistrationWidget multiplies it by 1000 to get milliseconds.
     */
    var authData: Pair<Boolean, Pair<String?, Long?>> = false to (null to null)

    override val uiMessagesScreenId: String = ScreenKey.MainScreen.key
    override val uiMessagesViewAnchorInfo: UiMessagesViewAnchorInfo =
        UiMessagesViewAnchorInfo(R.id.fmAnchor)

    /**
     * Returns null once the binding is cleared, instead of throwing.
     */
    private fun getServicesWidgetHeight(): Int? {
        return _viewBinding?.mainWidgetContainer?.height
    }

    // Intermediate states (dragging, settling) are not remembered
    private fun setBottomSheetState(newState: Int) {
        // Example: a drag from COLLAPSED released into EXPANDED reports DRAGGING, then SETTLING
        // (both ignored), then EXPANDED, which is stored and disables refresh.
        if (newState == BottomSheetBehavior.STATE_DRAGGING || newState == BottomSheetBehavior.STATE_SETTLING) {
            return
        }
        bottomSheetState = newState
        setSwipeRefreshLayoutEnable(newState)
    }

    /**
     * Refresh stays enabled for every other settled state, such as COLLAPSED or HIDDEN.
     */
    private fun setSwipeRefreshLayoutEnable(bottomSheetState: Int) {
        withViewBinding {
            fmSrlRoot.isEnabled =
                bottomSheetState != BottomSheetBehavior.STATE_EXPANDED && bottomSheetState != BottomSheetBehavior.STATE_HALF_EXPANDED
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, not on each view recreation.
        viewModel.checkDisclaimers()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withViewBinding {
            // setupBottomSheet reassigns this from the same view. BottomSheetBehavior.from returns
            // the behavior already attached to that layout, so both assignments refer to one
            // object.
            bottomSheetBehavior = BottomSheetBehavior.from(fmFlSheetRoot)
            childFragmentManager.beginTransaction()
                .replace(fmFcvElapBlock.id, ElapWidgetFragment())
                .commit()
        }
        // A missing arguments bundle is replaced by an empty one, so reInit always receives a
        // Bundle.
        viewModel.reInit(arguments ?: Bundle())

        setupBottomSheet()

        // The email is resent only when the result carries CaptchaCompletedKey set to true. A
        // missing key counts as false, so nothing is sent.
        setFragmentResultListener("CaptchaScreenResultKey") { requestKey: String, result: Bundle ->
            SummaryInfoFragment.logger.info { "captch result. key: $requestKey, result: $result" }
            val isCompleted = result.getBoolean("CaptchaCompletedKey", false)
            if (isCompleted) {
                viewModel.resendEmail()
            }
        }
    }

    override fun setUpViews() {
        super.setUpViews()
        setupSwipeRefreshLayout()
    }

    private fun setupSwipeRefreshLayout() {
        withViewBinding {
            fmSrlRoot.isRefreshing = false
            fmSrlRoot.run {
                setProgressBackgroundColorSchemeResource(ru.obvera.uikit.R.color.white_background)
                setColorSchemeResources(ru.obvera.uikit.R.color.blue)
                // Refresh updates the counter and rebuilds all widgets, passing the hard-refresh
                // flag to the ELAP widget. The spinner is hidden at once instead of waiting for
                // the reload.
                setOnRefreshListener {
                    viewModel.updateCounter()
                    initWidgets(viewModel.isAuth, isHardRefresh = true)
                    fmSrlRoot.isRefreshing = false
                }
            }
        }
    }


    private fun setupBottomSheet() {
        withViewBinding {
            bottomSheetBehavior = BottomSheetBehavior.from(fmFlSheetRoot).apply {
                // The ratio must stay below 1, so this places the half-expanded position at almost
                // full height. With isFitToContents false, the sheet uses the separate
                // half-expanded stop.
                halfExpandedRatio = 0.99999f
                isFitToContents = false
                // Restores the last settled state recorded by setBottomSheetState.
                state = bottomSheetState

                // The callback records each new sheet state and tells the refresh layout whether the
                // sheet is active.
                addBottomSheetCallback(BottomSheetStateCallback(this@MainFragment, this@withViewBinding))
            }
        }
    }

    // Peek height follows the space left under the widget container
    internal fun calculateFeedBottomSheetPeekHeight() {
        withViewBinding {
            BottomSheetBehavior.from(fmFlSheetRoot).run {
                halfExpandedRatio = 0.99999f
                isFitToContents = false
            }
            // Drops the listener from an earlier call before registering a new one. Otherwise
            // every call would add another peek-height listener.
            mainWidgetContainer.viewTreeObserver.removeOnGlobalLayoutListener(
                widgetGlobalLayoutListener
            )
            widgetGlobalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
                BottomSheetBehavior.from(fmFlSheetRoot).apply {
                    // Recomputed on every layout pass, so the peek height tracks size changes of
                    // the container. Example: a 2000 px view with a 1200 px container gives a peek
                    // height of 800 px.
                    peekHeight = (view?.height ?: 0) - mainWidgetContainer.height
                }
            }
            mainWidgetContainer.viewTreeObserver.addOnGlobalLayoutListener(
                widgetGlobalLayoutListener
            )
        }
    }

    /**
     * The displayed value is whole seconds rounded down. For example, 59 999 ms left shows "59".
     * When the timer ends, the enabled send-again button is shown and the countdown text is
     * hidden.
     */
    fun initTimer(millisInFuture: Long, interval: Long = 1000L) {
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(millisInFuture, interval) {
            override fun onTick(millisUntilFinished: Long) {
                withViewBinding {
                    tvSendAgainTimer.text = (millisUntilFinished / 1000).toString()
                }
            }

            override fun onFinish() {
                updateSendAgainButton()
                withViewBinding {
                    tvSendAgainTimer.isVisible = false
                }
            }
        }

        countDownTimer?.start()
    }

    override fun onResume() {
        super.onResume()
        // The countdown is cancelled in onPause and nothing here restarts it directly. On resume
        // the view model is asked to update the registration timer and the counter.
        viewModel.updateRegistrationTimer()
        viewModel.updateCounter()
    }
    override fun onPause() {
        super.onPause()
        countDownTimer?.cancel()
    }

    /**
     * Exactly one of tvSendAgain and tvSendAgainDisabled is visible: enabled shows the first,
     * disabled shows the second.
     */
    fun updateSendAgainButton(isEnabled: Boolean = true) {
        withViewBinding {
            tvSendAgain.isEnabled = isEnabled
            tvSendAgain.visibility = if (isEnabled) View.VISIBLE else View.GONE
            tvSendAgainDisabled.visibility = if (isEnabled) View.GONE else View.VISIBLE
        }
    }



    override fun observeViewModel() {
        super.observeViewModel()
        withViewBinding {
            // Collectors run on the view lifecycle, so they stop when the view is destroyed. Each
            // flow gets its own launch so that one suspended collector does not block the others.
            val owner = viewLifecycleOwner
            val binding = this
            // Each flow is collected while the view is at least STARTED; the collectors in this
            // package do the work.
            owner.lifecycleScope.launch {
                MainFragmentBindData(owner, Lifecycle.State.STARTED, viewModel._isShowBadgeFeed, this@MainFragment, this@MainFragment)
                    .observe()
            }
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    viewModel.topAppBarState.collect(MainFragmentObserveData(binding, this@MainFragment))
                }
            }
            owner.lifecycleScope.launch {
                observeAuthState(owner, Lifecycle.State.STARTED, viewModel.isAuthed(), this@MainFragment, binding)
            }
            owner.lifecycleScope.launch {
                observeFeedReload(owner, Lifecycle.State.STARTED, feedPrefs.shouldFeedsReloaded, this@MainFragment)
            }
            owner.lifecycleScope.launch {
                observeAuthDialog(owner, Lifecycle.State.STARTED, viewModel.dialog, this@MainFragment)
            }
        }
    }

    /**
     * On Data, an item of type ElapBorderCrossed or the rate manager's border-cross-ignored flag
     * triggers the rate-app request, and the sheet is then unlocked. On Loading, shimmers replace
     * the content and both the sheet and refresh are locked. This check repeats on every Data
     * emission.
     */
    internal fun handleElapWidgetStateChange(state: ElapWidgetViewModel.ElapWidgetUIState) =
        withViewBinding {
            when (state) {
                is ElapWidgetViewModel.ElapWidgetUIState.Data -> {
                    val isBorderCrossed =
                        (state.elaps.find { it is ElapWidgetItemUIState.ElapBorderCrossed } != null)
                    if (isBorderCrossed || rateManager.isBorderCrossIgnored().value) {
                        showRateAppIfRequire(requireActivity())
                    }

                    updateUIForDataState(this, bottomSheetBehavior)
                }

                ElapWidgetViewModel.ElapWidgetUIState.Loading -> {
                    updateUIForLoadingState(this, bottomSheetBehavior)
                }
            }
        }

    private fun showRateAppIfRequire(activity: FragmentActivity) {
        // Runs in the fragment's lifecycleScope, not the view's, on the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            rateManager.showRateAppDialog(activity)
        }
    }

    private fun updateUIForDataState(
        binding: FragmentMainBinding,
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    ) {
        // Uses the same rule as setSwipeRefreshLayoutEnable, based on the stored settled state
        // rather than the live behavior state.
        binding.fmSrlRoot.isEnabled =
            bottomSheetState != BottomSheetBehavior.STATE_EXPANDED && bottomSheetState != BottomSheetBehavior.STATE_HALF_EXPANDED
        bottomSheetBehavior.isDraggable = true
        binding.mainBottomSheetShimmers.visibility = View.GONE
        binding.mainBottomSheetContent.visibility = View.VISIBLE
    }

    private fun updateUIForLoadingState(
        binding: FragmentMainBinding,
        bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    ) {
        binding.fmSrlRoot.isEnabled = false
        bottomSheetBehavior.isDraggable = false
        binding.mainBottomSheetShimmers.visibility = View.VISIBLE
        binding.mainBottomSheetContent.visibility = View.GONE
    }

    /**
     * Rebuilds the services, ELAP and FAQ widgets in that order, passing the auth flag in each
     * bundle. Only the ELAP widget receives isHardRefresh. Its state listener also recalculates
     * the sheet peek height, but only for authorised users.
     */
    internal fun initWidgets(isAuth: Boolean, isHardRefresh: Boolean = false) {
        withViewBinding {
            mainBottomSheetShimmers.visibility = View.GONE
            showServiceWidget(childFragmentManager, fmFcvServicesBlock.id) {
                putBoolean("FAQ_IS_AUTHORED", isAuth)
            }
            showElapWidget(childFragmentManager, fmFcvElapBlock.id) {
                putBoolean("ELAP_WIDGET_IS_AUTHORED", isAuth)
                putBoolean("ELAP_WIDGET_HARD_REFRESH", isHardRefresh)
            }.setStateListener(object : ElapWidgetStateListener {
                override fun onElapWidgetStateChanged(state: ElapWidgetViewModel.ElapWidgetUIState) {
                    handleElapWidgetStateChange(state)
                    if (isAuth) {
                        calculateFeedBottomSheetPeekHeight()
                    }
                }
            })
            showFaqBlock(childFragmentManager, fmFcvFaqBlock.id) {
                putBoolean("FAQ_IS_AUTHORED", isAuth)
            }
        }
    }

    /**
     * A null registration text counts as empty. When isAuth is true, neither branch matches and
     * the texts stay unchanged. Example: false to ("x", 30) selects the
     * "registraton_not_completed" texts.
     */
    internal fun updateStrings(
        isAuth: Boolean,
        registrationData: Pair<String?, Long?>,
        localizedStrings: LocalizedStrings
    ) {
        withViewBinding {
            when {
                !isAuth && (registrationData.first ?: "").isNotEmpty() -> {
                    tvWidgetTitle.text = localizedStrings.get("registraton_not_completed")
                    tvWidgetDescription.text =
                        localizedStrings.get("registraton_not_completed_desc")
                    tvSendAgain.text = localizedStrings.get("registraton_send_email_again")
                    tvSendAgainDisabled.text =
                        localizedStrings.get("registraton_send_email_again")
                }

                !isAuth && (registrationData.first ?: "").isEmpty() -> {
                    tvWidgetTitle.text = localizedStrings.get("registration_title")
                    tvWidgetDescription.text = localizedStrings.get("registration_description")
                }
            }
        }
    }


    /**
     * Like updateStrings, this does nothing when isAuth is true. With a registration text and a
     * delay of 45, a 45 000 ms countdown starts and the disabled send-again view is shown. A null
     * delay cancels any countdown and enables sending. With an empty text, the register button
     * returns and all send-again views are hidden.
     */
    internal fun processRegistrationWidget(
        isAuth: Boolean,
        registrationData: Pair<String?, Long?>,
    ) {
        withViewBinding {
            when {
                !isAuth && (registrationData.first ?: "").isNotEmpty() -> {
                    viewModel.openScreenCompleteReg()
                    registrationButton.visibility = View.GONE
                    tvregistrationEmail.text = registrationData.first
                    tvregistrationEmail.visibility = View.VISIBLE
                    tvregistrationEmail.setOnClickListener {
                        viewModel.editRegistrationForm()
                    }
                    tvSendAgain.setOnClickListener {
                        viewModel.captchToResendEmail()
                    }
                    if (registrationData.second != null) {
                        initTimer(registrationData.second!! * 1000)
                        updateSendAgainButton(false)
                        tvSendAgainTimer.visibility = View.VISIBLE
                    } else {
                        countDownTimer?.cancel()
                        updateSendAgainButton(true)
                        tvSendAgainTimer.visibility = View.GONE
                    }
                }

                !isAuth && (registrationData.first ?: "").isEmpty() -> {
                    registrationButton.visibility = View.VISIBLE
                    tvregistrationEmail.visibility = View.GONE
                    registrationButton.visibility = View.VISIBLE
                    countDownTimer?.cancel()
                    tvSendAgainTimer.visibility = View.GONE
                    tvSendAgain.visibility = View.GONE
                    tvSendAgainDisabled.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Refresh starts disabled. It is enabled later only by an ELAP Data state or a settled
     * collapsed-type sheet state.
     */
    override fun FragmentMainBinding.bindViews() {
        fmFcvFaqBlock.isVisible = true
        fmSrlRoot.isEnabled = false
    }

    /**
     * On error the FAQ block is rebuilt as not authorised, because the bundle receives the negated
     * error flag.
     */
    override fun stateChanged(isPrnsError: Boolean) {
        withViewBinding {
            showFaqBlock(childFragmentManager, fmFcvFaqBlock.id) {
                putBoolean("FAQ_IS_AUTHORED", !isPrnsError)
            }
        }
    }
}
