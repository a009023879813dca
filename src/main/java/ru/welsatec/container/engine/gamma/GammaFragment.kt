/*
 * Shows a drawing screen that collects touch points on a RouletteView and reports them to the
 * handlers in a GammaConfiguration read from the fragment arguments. onViewCreated reads the
 * configuration, fires the open-screen metrics handler, and fills the hint and progress texts. It
 * then builds and launches the roulette view and starts an animated finger hint. Each drawn point
 * goes through registerGammaPoint to the configuration's event handler: a null result ends the
 * screen as failed, and the roulette's success callback ends it as succeeded. Progress lives in
 * the GammaProgress object, and its stored value is passed to the roulette as the starting point.
 */
package ru.welsatec.container.engine.gamma

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_UP
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.addCallback
import androidx.core.view.isGone
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import iit.trustx.roulette.RouletteView
import kotlinx.coroutines.launch
import ru.welsatec.container.engine.R
import ru.welsatec.container.engine.accessibility.GammaAccessibilityManager
import ru.welsatec.container.engine.accessibility.GammaAccessibilityManagerImpl
import ru.welsatec.container.engine.accessibility.accessibilityDelayedFocusEvent
import ru.welsatec.container.engine.accessibility.isTalkBackEnabled
import ru.welsatec.container.engine.accessibility.performActionWhenFocused
import ru.welsatec.container.engine.gamma.extensions.dpToPxF
import ru.welsatec.container.logger.ContainerLogger
import ru.welsatec.container.logger.CryptoHealthCheckManager
import ru.welsatec.contracts.gamma.GammaConfiguration
import ru.welsatec.contracts.health_check.CryptoHealthCheckConfig
import ru.welsatec.contracts.health_check.CryptoHealthCheckEvent

internal class GammaFragment : Fragment(R.layout.fragment_gamma) {

    /**
     * Set when a success or failure is reported. After that, registerGammaPoint still forwards
     * points but no longer hides the finger or ends the screen.
     */
    private var isGammaResultHandled = false

    /**
     * Assigned in onViewCreated. Any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var gammaConfiguration: GammaConfiguration

    private lateinit var gammaView: RouletteView

    /**
     * Looked up on every access through requireView, so it throws if used before the view exists
     * or after it is destroyed; the same holds for the three views below.
     */
    private val fingerImage: ImageView
        get() = requireView().findViewById(R.id.fgIvFinger)

    private val gammaContainer: LinearLayout
        get() = requireView().findViewById(R.id.fgLlGammaContainer)

    private val hintText: TextView
        get() = requireView().findViewById(R.id.fgTvHint)

    private val progressText: TextView
        get() = requireView().findViewById(R.id.fgTvProgress)

    /**
     * Built on first use, which must come after gammaConfiguration has been assigned.
     */
    private val gammaAccessibilityManager: GammaAccessibilityManager by lazy {
        GammaAccessibilityManagerImpl(context, resources, gammaConfiguration)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onBackPressed always returns false, so the cancel and complete handlers run, then the
        // callback disables itself. Disabling it first stops activity.onBackPressed from
        // dispatching back into this same callback.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            if (!onBackPressed()) {
                isEnabled = false
                activity?.onBackPressed()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Uses the typed getParcelable on Android 13 and later, and the deprecated untyped call
        // with a safe cast on older versions. Missing arguments, a missing key or a wrong type all
        // end in IllegalArgumentException.
        gammaConfiguration = arguments?.let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                it.getParcelable("GAMMA_ARGS_KEY", GammaConfiguration::class.java)
            } else {
                @Suppress("DEPRECATION")
                it.getParcelable("GAMMA_ARGS_KEY") as? GammaConfiguration
            }
        } ?: throw IllegalArgumentException("GammaConfiguration received from args should not be null!")

        // Runs after the configuration is set and before the views are filled, because every step
        // below reads gammaConfiguration.
        gammaConfiguration.openScreenMetricsHandler.invoke()
        initViews()
        initRouletteView()
        startFingerAnimation()
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initViews() {
        hintText.text = gammaConfiguration.hintText
        hintText.contentDescription = gammaConfiguration.hintContentDesc

        // Shows the stored GammaProgress value, so the text matches the progress the roulette will
        // start from.
        progressText.text = GammaProgress.progressInPercentText
    }

    private fun initAccessibility() {
        val context = context
        if ((context == null || context.isTalkBackEnabled())) {
            hintText.accessibilityDelayedFocusEvent()

            lifecycleScope.launch {
                gammaAccessibilityManager.init()
            }

            requireView().rootView.setOnTouchListener { v, event ->
                when (event.action) {
                    ACTION_MOVE -> {
                        gammaAccessibilityManager.onDrawingOutside()
                    }

                    ACTION_UP, ACTION_CANCEL -> {
                        gammaAccessibilityManager.onDrawingOutside(true)
                    }

                    else -> Unit
                }

                return@setOnTouchListener true
            }
        }
    }

    private fun hideFingerImage() {
        fingerImage.clearAnimation()
        fingerImage.isGone = true
    }

    private fun initRouletteView() {

        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        val ctx = requireContext()

        val rouletteView = RouletteView(ctx)
        // Resolves the theme's windowBackground attribute, following references, and uses its
        // resolved data as the roulette's background color.
        val backgroundValue = TypedValue()
        rouletteView.context.theme.resolveAttribute(android.R.attr.windowBackground, backgroundValue, true)
        rouletteView.setBackgroundColor(backgroundValue.data)
        rouletteView.layoutParams = params
        rouletteView.setLineColor(rouletteView.context.getColor(R.color.gamma_points_color))
        // The 30 dp line width is converted to pixels for the current display by dpToPxF.
        rouletteView.setLineWidth(rouletteView.context.dpToPxF(30f))
        // Each progress update is saved into GammaProgress first, so the text below and any later
        // launch read the same value.
        rouletteView.setRouletteProgressObserver { progress ->
            GammaProgress.progress = progress
            progressText.text = GammaProgress.progressInPercentText
        }
        setupAccessibilityForGammaView(rouletteView)
        gammaView = rouletteView
        gammaContainer.addView(gammaView)

        // Passes registerGammaPoint as the per-point handler, the stored progress as the start,
        // and gammaSucceed as the completion callback.
        gammaView.launchRoulette(
            this::registerGammaPoint,
            GammaProgress.progress,
            this::gammaSucceed
        )
    }

    /**
     * The cancel handler runs before the complete handler. The false result hands the back press
     * on to the activity.
     */
    private fun onBackPressed(): Boolean {
        gammaConfiguration.gammaCancelledHandler.invoke()
        gammaConfiguration.completeHandler.invoke()
        return false
    }

    /**
     * Marks the result as handled, sends the success health check, then calls the complete handler
     * and closeGammaHandler with true, in that order.
     */
    internal fun gammaSucceed() {
        isGammaResultHandled = true
        ContainerLogger.d(message = "gamma succeed")
        sendHealthCheckGammaScreenSuccess()
        gammaConfiguration.completeHandler.invoke()
        gammaConfiguration.closeGammaHandler.invoke(true)
    }

    /**
     * Returns the event handler's value unchanged to the roulette view. The handler is called for
     * every point, even after a result is recorded.
     */
    internal fun registerGammaPoint(x: Float, y: Float): Float? {
        val progress = gammaConfiguration.eventHandler.invoke(x, y)

        if (isGammaResultHandled) {
            return progress
        }

        // The first point drawn stops and hides the finger hint.
        hideFingerImage()

        // A null progress from the event handler counts as failure: the failure health check is
        // sent, then the complete handler and closeGammaHandler with false run.
        if (progress == null) {
            isGammaResultHandled = true
            ContainerLogger.d(message = "gamma failed")
            sendHealthCheckGammaScreenError()
            gammaConfiguration.completeHandler.invoke()
            gammaConfiguration.closeGammaHandler.invoke(false)
        }

        return progress
    }

    private fun sendHealthCheckGammaScreenError() {
        CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.GammaScreenError))
    }

    private fun sendHealthCheckGammaScreenSuccess() {
        CryptoHealthCheckManager.sendHealthCheck(CryptoHealthCheckConfig(CryptoHealthCheckEvent.GammaScreenSuccess))
    }

    /**
     * Marks the roulette as important for accessibility with its own description. Once it gains
     * focus, the hint text is taken out of the accessibility tree.
     */
    private fun setupAccessibilityForGammaView(rouletteView: RouletteView) {
        rouletteView.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
        rouletteView.contentDescription = gammaConfiguration.gammaViewContentDesc
        rouletteView.performActionWhenFocused {
            hintText.contentDescription = null
            hintText.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }

    /**
     * Loads the scaling finger animation from resources. It keeps running until hideFingerImage
     * clears it on the first point.
     */
    private fun startFingerAnimation() {
        fingerImage.startAnimation(
            AnimationUtils.loadAnimation(
                requireContext(),
                R.anim.finger_scale_animation
            )
        )
    }

    private companion object {
        private const val STRONG_VIBRATE_AMPLITUDE = 255
        private const val VIBRATE_DURATION = 100L
    }
}
