/*
 * Root view that stacks the scene, poster, pocket, advert, notification and overlay layers, drawn
 * in the order they are added. The advert and notification bars are measured and placed first, at
 * the top. The other layers fill either the space left below those bars or, on API 30+ outside
 * EMBEDDED mode, the whole view, and there the status-bar inset passed to children is increased by
 * the bars' heights. Showing the poster, overlay and pocket goes through small queues: a present
 * or dismiss call stores one pending request, and doPresent* starts it unless one is in flight.
 * Each finished transition calls back into doPresent* to pick up a request that arrived meanwhile.
 */
package idpoint.impl_window.common.root_fragment.layout

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import android.content.Context
import android.graphics.RenderEffect
import android.graphics.Shader
import android.os.Build
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.setFragmentResult
import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.root_fragment.helper.isPresentModalInPocketBox
import idpoint.impl_window.common.root_fragment.pocket.PocketFragmentLayout
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.getInsetsForView
import iit.trustx.helper.getPadding
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding

/**
 * Arguments key under which a fragment's pocket key is stored.
 */
private const val POCKET_KEY = "POCKET_KEY"
/**
 * Setting the key writes into the existing arguments; if the fragment has no arguments, it creates
 * a bundle holding only the key, or sets null arguments when the value is null.
 */
internal var Fragment.pocketKey get() = arguments?.getString(POCKET_KEY)
    set(value) = arguments?.putString(POCKET_KEY, value) ?: setArguments(value?.let { bundleOf(POCKET_KEY to it) })

class RootLayout(context: Context) : ViewGroup(context) {
    private val advertContentView = FragmentContainerView(context)
    private val notificationContentView = FragmentContainerView(context)
    private val sceneContentView = FragmentContainerView(context)
    private val posterLayout = PosterFragmentLayout(context)
    private val pocketLayout = PocketFragmentLayout(context)
    private val overlayLayout = OverlayFragmentLayout(context)

    init {
        // With clipToPadding off, children may draw into the padded area, which the full-size
        // layers use outside EMBEDDED mode.
        clipToPadding = false
        setBackgroundColor(context.backgroundColor())
        // As a clickable view, the root takes touches that no child handles.
        isClickable = true

        // The add order sets the z-order: the scene is at the bottom and the overlay on top, so
        // the overlay also covers the advert and notification bars.
        addView(sceneContentView)
        addView(posterLayout)
        addView(pocketLayout)
        addView(advertContentView)
        addView(notificationContentView)
        addView(overlayLayout)

        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                (v.context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics != UserInterfaceMechanics.EMBEDDED
            ) {
                // On API 30+ outside EMBEDDED mode the view pads itself by the status-bar inset.
                // The inset passed to children grows by the advert and notification heights from
                // the last measure; for example, a 24 px bar with a 100 px advert gives children a
                // top inset of 124 px.
                val insets = windowInsets.getInsetsForView(WindowInsetsCompat.Type.statusBars(), v)
                    .let {
                        if (v.getPadding() != it) {
                            v.setPadding(it)
                        }

                        // Content below the advert and notification areas starts lower by their height
                        Insets.of(0, advertContentView.getMeasuredHeight() + notificationContentView.getMeasuredHeight(), 0, 0)
                            .let { insets ->
                                Insets.add(it, insets)
                            }
                    }

                // Only the status-bar insets are replaced, and the other inset types pass through
                // unchanged.
                return@setOnApplyWindowInsetsListener WindowInsetsCompat.Builder(windowInsets)
                    .setInsets(WindowInsetsCompat.Type.statusBars(), insets)
                    .build()
            }

            // In the other case the view pads itself by all system bars and passes them on as
            // NONE, so children do not apply the same inset again.
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(insets)

            WindowInsetsCompat.Builder(windowInsets)
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.NONE)
                .build()
        }

        // As the pocket box starts to close, the handler removes the blur if the fragment was
        // modal and marks the pocket as busy. It then clears the presented fragment and sends the
        // fragment an empty result under its pocket key, if it has one.
        pocketLayout.boxWillDismissHandler = { fragment ->
            val wasPresentedFragment = presentedPocketFragment
            val wasBeingPresented = isBeingPocketPresented

            if (fragment.isPresentModalInPocketBox) {
                blurPocketBoxBackground(false)
            }

            isBeingPocketPresented = true
            presentedPocketFragment = null

            fragment.pocketKey?.let { key ->
                fragment.setFragmentResult(key, bundleOf())
            }
        }

        // Once the box has closed the busy flag clears, and if a new pocket fragment was requested
        // meanwhile, it is presented now.
        pocketLayout.boxDidDismissHandler = {
            val wasBeingPresented = isBeingPocketPresented
            isBeingPocketPresented = false

            if (presentedPocketFragment != null) {
                doPresentPocket()
            }
        }
    }

    // The advert and then the notification are measured at full width with AT_MOST of the height
    // still free. Each one's height is taken from what is left; for example, 2000 px with 50 px
    // padding leaves 1950, and a 120 px advert leaves 1830 for the notification.
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var maxWidth = 0
        var maxHeight = 0
        var availableWidth = MeasureSpec.getSize(widthMeasureSpec)
        var availableHeight = MeasureSpec.getSize(heightMeasureSpec)

        availableWidth -= paddingLeft + paddingRight
        availableHeight -= paddingTop + paddingBottom

        var childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY)
        var childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST)

        advertContentView.measure(childWidthMeasureSpec, childHeightMeasureSpec)

        availableHeight -= advertContentView.measuredHeight

        childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY)
        childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.AT_MOST)

        notificationContentView.measure(childWidthMeasureSpec, childHeightMeasureSpec)

        availableHeight -= notificationContentView.measuredHeight

        // Before API 30, or in EMBEDDED mode, the main layers get exactly the area left below the
        // bars. Otherwise they get the parent's full size, ignoring padding and bars, and so sit
        // beneath them.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || (context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED) {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(availableWidth, MeasureSpec.EXACTLY)
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(availableHeight, MeasureSpec.EXACTLY)
        } else {
            childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY)
            childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec), MeasureSpec.EXACTLY)
        }

        overlayLayout.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        sceneContentView.measure(childWidthMeasureSpec, childHeightMeasureSpec)
        posterLayout.measure(childWidthMeasureSpec, childHeightMeasureSpec)

        pocketLayout.measure(childWidthMeasureSpec, childHeightMeasureSpec)

        // The root's own size follows the scene layer; in the first mode the bar heights are added
        // back, because the scene was measured without them.
        maxWidth = sceneContentView.measuredWidth
        maxHeight = sceneContentView.measuredHeight

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || (context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED) {
            maxHeight += advertContentView.measuredHeight + notificationContentView.measuredHeight
        }

        setMeasuredDimension(
            fitSizeToMeasureSpec(maxWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(maxHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp and starts from the whole view, which is then inset by the padding to
        // give the area for the bars.
        var rect = DPRect(0.0f, 0.0f, context.pxToDp(width), context.pxToDp(height))
        var remainedRect = rect.copy()

        remainedRect.inset(
            DPInsets(
                context.pxToDp(paddingLeft), context.pxToDp(paddingTop),
                context.pxToDp(paddingRight), context.pxToDp(paddingBottom)
            )
        )

        // A single pass: each bar is placed at the top of the remaining rect, centred
        // horizontally, and the rect then moves down by that bar's height.
        do {
            remainedRect.apply {
                var advertIntersection = remainedRect.copy(
                    DPSize(
                        context.pxToDp(advertContentView.measuredWidth),
                        context.pxToDp(advertContentView.measuredHeight)
                    )
                )

                advertIntersection.originX += (sizeWidth - advertIntersection.sizeWidth) / 2.0f

                advertContentView.layout(advertIntersection)

                // For example, a remaining rect at y 20 with height 800 and a 60 dp advert becomes
                // y 80 with height 740.
                sizeHeight -= advertIntersection.sizeHeight
                originY += advertIntersection.sizeHeight

                var notificationIntersection = remainedRect.copy(
                    DPSize(
                        context.pxToDp(notificationContentView.measuredWidth),
                        context.pxToDp(notificationContentView.measuredHeight)
                    )
                )

                notificationIntersection.originX += (sizeWidth - notificationIntersection.sizeWidth) / 2.0f

                notificationContentView.layout(notificationIntersection)

                sizeHeight -= notificationIntersection.sizeHeight
                originY += notificationIntersection.sizeHeight
            }
        } while (false)

        // Outside the embedded mode the content fills the whole view, under the advert and notification areas
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R || (context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED) {
            // The main layers now use the area below the bars; in the other mode, rect stays the
            // full, unpadded view.
            rect = remainedRect
        }

        // The overlay, scene, poster and pocket layers are each centred in rect at their measured
        // size; they were all measured with the same specs.
        do {
            val wasRect = rect
            var intersectedContentRect = rect.copy(
                DPSize(
                    context.pxToDp(overlayLayout.measuredWidth),
                    context.pxToDp(overlayLayout.measuredHeight)
                )
            )

            intersectedContentRect.originX += (wasRect.sizeWidth - intersectedContentRect.sizeWidth) / 2.0f
            intersectedContentRect.originY += (wasRect.sizeHeight - intersectedContentRect.sizeHeight) / 2.0f

            overlayLayout.layout(intersectedContentRect)

            val sceneRect = rect
            val sceneIntersection = rect.copy(
                DPSize(
                    context.pxToDp(sceneContentView.measuredWidth),
                    context.pxToDp(sceneContentView.measuredHeight)
                )
            )

            sceneIntersection.originX += (sceneRect.sizeWidth - sceneIntersection.sizeWidth) / 2.0f
            sceneIntersection.originY += (sceneRect.sizeHeight - sceneIntersection.sizeHeight) / 2.0f

            sceneContentView.layout(sceneIntersection)

            val posterRect = rect
            val posterIntersection = rect.copy(
                DPSize(
                    context.pxToDp(posterLayout.measuredWidth),
                    context.pxToDp(posterLayout.measuredHeight)
                )
            )

            posterIntersection.originX += (posterRect.sizeWidth - posterIntersection.sizeWidth) / 2.0f
            posterIntersection.originY += (posterRect.sizeHeight - posterIntersection.sizeHeight) / 2.0f

            posterLayout.layout(posterIntersection)

            val pocketRect = rect
            val pocketIntersection = rect.copy(
                DPSize(
                    context.pxToDp(pocketLayout.measuredWidth),
                    context.pxToDp(pocketLayout.measuredHeight)
                )
            )

            pocketIntersection.originX += (pocketRect.sizeWidth - pocketIntersection.sizeWidth) / 2.0f
            pocketIntersection.originY += (pocketRect.sizeHeight - pocketIntersection.sizeHeight) / 2.0f

            pocketLayout.layout(pocketIntersection)
        } while (false)
    }

    private fun blurPocketBoxBackground(blurred: Boolean) {
        // RenderEffect exists only from API 31, so below that the blur is skipped.
        if (Build.VERSION.SDK_INT < 31) {
            return
        }

        if (!blurred) {
            // Only the scene and poster layers are blurred or unblurred; the pocket, bars and
            // overlay always stay sharp.
            sceneContentView.setRenderEffect(null)
            posterLayout.setRenderEffect(null)

            return
        }

        // The blur radius is 10 dp in both directions, with edges clamped.
        val radius = context.dpToPxF(10.0f)
        val blurEffect = RenderEffect.createBlurEffect(radius, radius, Shader.TileMode.CLAMP)

        sceneContentView.setRenderEffect(blurEffect)
        posterLayout.setRenderEffect(blurEffect)
    }

    //region Poster Fragment Presentation
    var isPosterPresented: Boolean = false
        private set
    // The pending poster request; a newer call replaces any request that has not yet started.
    private var posterFragmentTransaction: (() -> Unit)? = null
    private var posterDismiss = false
    private var posterPresentAnimated: Boolean = false
    // True from the start of a poster transition until its completion; requests made meanwhile
    // wait in the pending fields.
    private var isBeingPosterPresented: Boolean = false
    //endregion

    //region Overlay Fragment Presentation
    var isOverlayPresented: Boolean = false
        private set
    // The pending overlay add or remove transaction, which a later call replaces.
    private var overlayFragmentTransaction: (() -> Unit)? = null
    private var overlayDismiss = false
    private var overlayPresentAnimated: Boolean = false
    private var isBeingOverlayPresented: Boolean = false
    //endregion

    var advertId: Int
        get() = advertContentView.id
        set(value) {
            advertContentView.id = value
        }

    var notificationId: Int
        get() = notificationContentView.id
        set(value) {
            notificationContentView.id = value
        }

    // Shows the scene with true or hides it with false around poster transitions, so that the
    // scene is visible under a fading poster.
    private var showSceneTransaction: ((Boolean) -> Unit)? = null

    // The scene container takes the given id, so scene fragments are placed in that container.
    fun setSceneTransactions(sceneId: Int, showSceneTransaction: ((Boolean) -> Unit)) {
        this.sceneContentView.id = sceneId
        this.showSceneTransaction = showSceneTransaction
    }

    private var showPosterTransaction: ((Boolean) -> Unit)? = null

    fun setPosterTransactions(posterId: Int, showPosterTransaction: (Boolean) -> Unit) {
        this.posterLayout.fragmentId = posterId
        this.showPosterTransaction = showPosterTransaction
    }

    private var showOverlayTransaction: ((Boolean) -> Unit)? = null

    fun setOverlayTransactions(overlayId: Int, showOverlayTransaction: (Boolean) -> Unit) {
        this.overlayLayout.fragmentId = overlayId
        this.showOverlayTransaction = showOverlayTransaction
    }

    // The pocket layout uses these callbacks to add and remove its fragments.
    fun setPocketFragmentTransaction(
        containerId: Int,
        addFragmentHandler: (Fragment) -> Unit,
        removeFragment: (Fragment) -> Unit
    ) {
        pocketLayout.setFragmentTransaction(containerId, addFragmentHandler, removeFragment)
    }

    // Ends every running animation so each completion runs now. A queued request that one of these
    // completions starts runs after this call and is not ended by it.
    fun commitAllPresentDismissTransactions() {
        posterLayout.commitPosterAnimation()
        overlayLayout.commitOverlayAnimation()
        pocketLayout.commitBoxAnimation()
    }

    //region Poster Fragment Presentation
    fun presentPoster(replaceFragmentTransaction: () -> Unit, animated: Boolean = false) {
        isPosterPresented = true
        posterFragmentTransaction = replaceFragmentTransaction
        posterDismiss = false
        posterPresentAnimated = animated

        doPresentPoster()
    }

    fun dismissPoster(removeFragmentTransaction: () -> Unit, animated: Boolean = false) {
        isPosterPresented = false
        posterFragmentTransaction = removeFragmentTransaction
        posterDismiss = true
        posterPresentAnimated = animated

        doPresentPoster()
    }

    private fun doPresentPoster() {
        if (isBeingPosterPresented) {
            return
        }

        // With nothing pending the chain of done() calls stops here.
        val transaction = posterFragmentTransaction ?: return
        val dismiss = posterDismiss
        val animated = posterPresentAnimated

        posterFragmentTransaction = null
        posterDismiss = false
        posterPresentAnimated = false
        isBeingPosterPresented = true

        // done() clears the busy flag and then looks again for a request that arrived during the
        // transition.
        val done = {
            isBeingPosterPresented = false
            doPresentPoster()
        }

        // The fragment is replaced or removed before any fade, so a dismissing poster fades out
        // with its container already emptied by the transaction.
        transaction()

        if (dismiss) {
            // The poster is already hidden, so the transaction is enough.
            if (!posterLayout.isPosterShowed) {
                done()

                return
            }

            // The scene is shown before the fade-out, and the poster is hidden only after the fade
            // has finished.
            showSceneTransaction?.invoke(true)
            posterLayout.showPoster(false, animated) {
                showPosterTransaction?.invoke(false)
                done()
            }

            return
        }

        // A poster that is already showing has its fragment replaced without a new fade.
        if (posterLayout.isPosterShowed) {
            done()

            return
        }

        // The poster is shown before it fades in, and the scene is hidden only once the fade-in
        // has finished.
        showPosterTransaction?.invoke(true)
        posterLayout.showPoster(animated = animated) {
            showSceneTransaction?.invoke(false)
            done()
        }
    }
    //endregion

    //region Overlay Fragment Presentation
    fun presentOverlay(addFragmentTransaction: () -> Unit, animated: Boolean = false) {
        isOverlayPresented = true
        overlayFragmentTransaction = addFragmentTransaction
        overlayDismiss = false
        overlayPresentAnimated = animated

        doPresentOverlay()
    }

    fun dismissOverlay(removeFragmentTransaction: () -> Unit, animated: Boolean = false) {
        isOverlayPresented = false
        overlayFragmentTransaction = removeFragmentTransaction
        overlayDismiss = true
        overlayPresentAnimated = animated

        doPresentOverlay()
    }

    // Same queue as the poster, with a different order of steps: a removal runs after the collapse
    // animation, so the fragment stays visible while it animates, and an addition runs before the
    // reveal.
    private fun doPresentOverlay() {
        if (isBeingOverlayPresented) {
            return
        }

        val transaction = overlayFragmentTransaction ?: return
        val dismiss = overlayDismiss
        val animated = overlayPresentAnimated

        overlayFragmentTransaction = null
        overlayDismiss = false
        overlayPresentAnimated = false
        isBeingOverlayPresented = true

        val done = {
            isBeingOverlayPresented = false
            doPresentOverlay()
        }

        if (dismiss) {
            // Nothing is on screen, so the fragment is removed at once without animating.
            if (!overlayLayout.isOverlayShowed) {
                transaction()
                showOverlayTransaction?.invoke(false)

                done()

                return
            }

            overlayLayout.showOverlay(false, animated) {
                transaction()
                showOverlayTransaction?.invoke(false)

                done()
            }

            return
        }

        transaction()

        // The overlay is already revealed, so the new fragment replaces the content with no
        // animation.
        if (overlayLayout.isOverlayShowed) {
            done()

            return
        }

        // The overlay is shown through the callback first and then revealed.
        showOverlayTransaction?.invoke(true)
        overlayLayout.showOverlay(animated = animated) {
            done()
        }
    }
    //endregion

    //region Pocket Fragment Presentation
    private var pocketFragmentHasChangedBeforeStart = false
    // onStart runs its body only once; afterwards, present and dismiss act at once.
    private var wasRestoredPocketFragmentAfterStart = false
    var presentedPocketFragment: Fragment? = null
        private set
    private var isBeingPocketPresented = false
    private var pocketPresentKey: String? = null
    private var pocketPresentAnimated = false
    private var pocketPresentCompletion: (() -> Unit)? = null

    fun onStart() {
        if (wasRestoredPocketFragmentAfterStart) {
            return
        }

        wasRestoredPocketFragmentAfterStart = true

        // pocketLayout.onStart() returns the restored fragment, if any. A change requested before
        // start takes priority; otherwise the restored fragment is adopted and its modal blur is
        // applied again.
        pocketLayout.onStart()?.let { pocketFragment ->
            if (pocketFragmentHasChangedBeforeStart) {
                doPresentPocket()
            } else {
                presentedPocketFragment = pocketFragment

                if (pocketFragment.isPresentModalInPocketBox) {
                    blurPocketBoxBackground(true)
                }
            }
        } ?: run {
            if (pocketFragmentHasChangedBeforeStart) {
                doPresentPocket()
            }
        }

        pocketFragmentHasChangedBeforeStart = false
    }

    fun presentPocketFragment(
        fragment: Fragment,
        pocketKey: String? = null,
        animated: Boolean = false,
        completion: (() -> Unit)? = null
    ) {
        // The previous pending completion is captured before it is overwritten and is run after
        // the new request has been started, so a request that is replaced before it begins still
        // has its completion called.
        val presentCompletion = pocketPresentCompletion

        presentedPocketFragment = fragment
        pocketPresentKey = pocketKey
        pocketPresentAnimated = animated
        pocketPresentCompletion = completion

        when (wasRestoredPocketFragmentAfterStart) {
            true -> doPresentPocket()
            else -> pocketFragmentHasChangedBeforeStart = true
        }

        presentCompletion?.invoke()
    }

    // With a dismiss event the key is an empty string, and its only effect is to make
    // doPresentPocket send the current fragment its result. The return value tells whether the box
    // held a fragment before the call.
    fun dismissPocketFragment(
        withDismissEvent: Boolean = false,
        animated: Boolean = false,
        completion: (() -> Unit)? = null
    ): Boolean {
        val presentCompletion = pocketPresentCompletion
        val presented = pocketLayout.presentedFragment != null

        presentedPocketFragment = null
        pocketPresentKey = when (withDismissEvent) {
            true -> ""
            else -> null
        }
        pocketPresentAnimated = animated
        pocketPresentCompletion = completion

        when (wasRestoredPocketFragmentAfterStart) {
            true -> doPresentPocket()
            else -> pocketFragmentHasChangedBeforeStart = true
        }

        presentCompletion?.invoke()

        return presented
    }

    // Runs in two phases: if a fragment is requested while another is in the box, the current one
    // is removed first, and the method runs again once that removal finishes.
    private fun doPresentPocket() {
        if (isBeingPocketPresented) {
            return
        }

        isBeingPocketPresented = true

        if (presentedPocketFragment != null && pocketLayout.presentedFragment != null) {
            if (pocketLayout.presentedFragment?.isPresentModalInPocketBox == true) {
                blurPocketBoxBackground(false)
            }

            pocketLayout.presentFragment(null, pocketPresentAnimated) {
                isBeingPocketPresented = false

                doPresentPocket()
            }

            return
        }

        // The request is taken and cleared here, so calls made during the animation become a new
        // pending request.
        val key = pocketPresentKey
        val animated = pocketPresentAnimated
        val completion = pocketPresentCompletion

        pocketPresentKey = null
        pocketPresentAnimated = false
        pocketPresentCompletion = null

        // No key means no result and no key assignment. Otherwise a dismiss sends an empty result
        // to the fragment in the box, and a present stores the key on the new fragment.
        when (key) {
            null -> {

            }

            else -> {
                when (val fragment = presentedPocketFragment) {
                    null -> pocketLayout.presentedFragment?.let { fragment ->
                        fragment.pocketKey?.let { fragmentKey ->
                            fragment.setFragmentResult(fragmentKey, bundleOf())
                        }

                        Unit
                    }

                    else -> fragment.pocketKey = key
                }
            }
        }

        // When dismissing, the blur is removed before the box animates out.
        if (presentedPocketFragment == null) {
            if (pocketLayout.presentedFragment?.isPresentModalInPocketBox == true) {
                blurPocketBoxBackground(false)
            }
        }

        // When the transition finishes, blur is applied if the new fragment is modal, the busy
        // flag clears and the completion runs. If the requested fragment changed meanwhile, the
        // method runs again. If it did not, a completion queued during the animation is run at
        // once, because the requested fragment is already in place.
        pocketLayout.presentFragment(presentedPocketFragment, animated) {
            if (pocketLayout.presentedFragment?.isPresentModalInPocketBox == true) {
                blurPocketBoxBackground(true)
            }

            isBeingPocketPresented = false

            completion?.invoke()

            if (presentedPocketFragment != pocketLayout.presentedFragment) {
                doPresentPocket()

                return@presentFragment
            }

            val completion = pocketPresentCompletion

            pocketPresentKey = null
            pocketPresentAnimated = false
            pocketPresentCompletion = null

            completion?.invoke()
        }
    }
    //endregion

    override fun shouldDelayChildPressedState(): Boolean = false
}
