/*
 * Lays out a full-size stack of two fragment containers with a scene bar pinned to the bottom, and
 * shows one container at a time by alpha and visibility. The bar's selectedPanel is the record of
 * which panel is current; setCurrentPanel updates it and then cross-fades the containers, while
 * setSceneBarHidden fades the bar itself. On Android R and later, outside EMBEDDED mechanics, the
 * panels take the full height and the visible bar's height is passed down to children as extra
 * navigation-bar inset. Otherwise measure and layout shrink the panels by the bar's height. A
 * global-layout listener re-dispatches insets so the inset math follows the bar's current state.
 */
package idpoint.impl_window.common.root_fragment.scene

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.view.animation.LinearInterpolator

import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentContainerView

import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.helper.backgroundColor

import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.pxToDp

import java.lang.ref.WeakReference

import kotlin.math.max

class SceneFragmentLayout(context: Context) : ViewGroup(context) {
    val sceneBar: SceneBar
    private val firstPanelContentView: FragmentContainerView
    private val secondPanelContentView: FragmentContainerView

    /**
     * False makes the bar GONE, while a hidden but available bar stays INVISIBLE; measure, layout
     * and the inset listener only account for the bar when it is available and not hidden.
     */
    var isSceneBarAvailable: Boolean = true
        set(value) {
            field = value
            if (value) {
                if (sceneBarHidden) {
                    sceneBar.visibility = INVISIBLE
                } else {
                    sceneBar.visibility = VISIBLE
                }
            } else {
                sceneBar.visibility = GONE
            }
        }

    /**
     * Fragment transactions target a container by view id, so these expose and set the ids of the
     * two containers.
     */
    var firstPanelId: Int
        get() {
            return firstPanelContentView.id
        }
        set(value) {
            firstPanelContentView.id = value
        }
    var secondPanelId: Int
        get() {
            return secondPanelContentView.id
        }
        set(value) {
            secondPanelContentView.id = value
        }

    /**
     * The layout does not scroll, so children show their pressed state immediately.
     */
    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    init {
        sceneBar = SceneBar(context)
        firstPanelContentView = FragmentContainerView(context)
        secondPanelContentView = FragmentContainerView(context)

        setBackgroundColor(context.backgroundColor())

        // Children draw in insertion order, so the bar draws over both panels and the first panel
        // draws over the second.
        addView(secondPanelContentView)
        addView(firstPanelContentView)
        addView(sceneBar)

        // Throws ClassCastException when the application context is not a PresentationContextHost;
        // the same cast is repeated in measure and layout.
        ViewCompat.setOnApplyWindowInsetsListener(this) { view, windowInsets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if ((view.context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics != UserInterfaceMechanics.EMBEDDED) {
                    val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())

                    // Side and bottom padding let the bar extend under the system bars while
                    // keeping its content clear of them.
                    this.sceneBar.setPadding(insets.left, 0, insets.right, insets.bottom)

                    // The visible scene bar is reported to children as part of the navigation bar inset
                    if (this.isSceneBarAvailable && !this.sceneBarHidden) {
                        // Example: system-bar insets (0, 24, 0, 48) with a bar minimumHeight of 56
                        // are reported to children as navigation-bar insets (0, 24, 0, 104).
                        val adjustedInsets = Insets.add(insets, Insets.of(0, 0, 0, this.sceneBar.minimumHeight))

                        return@setOnApplyWindowInsetsListener WindowInsetsCompat.Builder(windowInsets)
                            .setInsets(WindowInsetsCompat.Type.navigationBars(), adjustedInsets).build()
                    }
                }
            }

            return@setOnApplyWindowInsetsListener windowInsets
        }

        // Only the selected panel starts opaque; both containers start VISIBLE, and
        // setCurrentPanel sets their visibility later.
        this.firstPanelContentView.alpha = if (this.sceneBar.selectedPanel == ScenePanel.FIRST) 1.0f else 0.0f
        this.secondPanelContentView.alpha = if (this.sceneBar.selectedPanel == ScenePanel.SECOND) 1.0f else 0.0f
    }

    private var viewTreeObserverRef: WeakReference<ViewTreeObserver>? = null

    /**
     * Insets depend on whether the bar is available and hidden, so every global layout asks for
     * them to be applied again.
     */
    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        ViewCompat.requestApplyInsets(this)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val viewTreeObserver = this.viewTreeObserver
        if (viewTreeObserver?.isAlive == true) {
            // The observer is kept weakly so the same instance can be unregistered on detach, but
            // only while it is still alive.
            this.viewTreeObserverRef = WeakReference(viewTreeObserver)
            viewTreeObserver.addOnGlobalLayoutListener(this.globalLayoutListener)
        }
        ViewCompat.requestApplyInsets(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        this.viewTreeObserverRef?.get()?.let { viewTreeObserver ->
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
            }
        }
        this.viewTreeObserverRef = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var w = MeasureSpec.getSize(widthMeasureSpec)
        var h = MeasureSpec.getSize(heightMeasureSpec)

        // The bar gets the full width but may pick its own height up to the available height.
        this.sceneBar.measure(
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
        )

        // On this path the bar overlays the panels and reaches them through the inset listener, so
        // its height is not taken from them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (this.context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics != UserInterfaceMechanics.EMBEDDED) {
        } else if (this.isSceneBarAvailable && !this.sceneBarHidden) {
            h -= this.sceneBar.measuredHeight
        }

        firstPanelContentView.measure(
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )
        secondPanelContentView.measure(
            MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY)
        )

        // Both panels are measured EXACTLY, so this normally gives back the same size. Example:
        // 1080x1920 with a 168px bar in the older path measures the panels at 1080x1752, and the
        // bar's 168px is added back to give 1920.
        w = max(firstPanelContentView.measuredWidth, secondPanelContentView.measuredWidth)
        h = max(firstPanelContentView.measuredHeight, secondPanelContentView.measuredHeight)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (this.context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics != UserInterfaceMechanics.EMBEDDED) {
        } else if (this.isSceneBarAvailable && !this.sceneBarHidden) {
            h += this.sceneBar.measuredHeight
        }

        setMeasuredDimension(fitSizeToMeasureSpec(w, widthMeasureSpec), fitSizeToMeasureSpec(h, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Layout works in dp through the DPRect helpers; measured pixel sizes are converted before
        // each child is placed.
        val layoutRect = DPRect(sizeWidth = context.pxToDp(width), sizeHeight = context.pxToDp(height))

        val sceneBarRect = layoutRect.copy(
            size = DPSize(
                width = this.sceneBar.context.pxToDp(this.sceneBar.measuredWidth),
                height = this.sceneBar.context.pxToDp(this.sceneBar.measuredHeight)
            )
        ).apply {
            // The bar is centered horizontally and aligned to the bottom. Example: a 360x640dp
            // layout with a 360x56dp bar puts the bar 584dp below the layout's top.
            originX = originX + (layoutRect.sizeWidth - sizeWidth) / 2.0f
            originY = originY + (layoutRect.sizeHeight - sizeHeight)
        }
        this.sceneBar.layout(sceneBarRect)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && (this.context.applicationContext as PresentationContextHost).presentationContext.kit.environment.userInterfaceMechanics != UserInterfaceMechanics.EMBEDDED) {
        } else if (this.isSceneBarAvailable && !this.sceneBarHidden) {
            // Here the panels are centered within the area above the bar, 584dp tall in the
            // example above.
            layoutRect.sizeHeight -= sceneBarRect.sizeHeight
        }

        val firstPanelContentViewRect = layoutRect.copy(
            size = DPSize(
                width = firstPanelContentView.context.pxToDp(firstPanelContentView.measuredWidth),
                height = firstPanelContentView.context.pxToDp(firstPanelContentView.measuredHeight)
            )
        ).apply {
            originX = originX + (layoutRect.sizeWidth - sizeWidth) / 2.0f
            originY = originY + (layoutRect.sizeHeight - sizeHeight) / 2.0f
        }
        firstPanelContentView.layout(firstPanelContentViewRect)

        val secondPanelContentViewRect = layoutRect.copy(
            size = DPSize(
                width = secondPanelContentView.context.pxToDp(secondPanelContentView.measuredWidth),
                height = secondPanelContentView.context.pxToDp(secondPanelContentView.measuredHeight)
            )
        ).apply {
            originX = originX + (layoutRect.sizeWidth - sizeWidth) / 2.0f
            originY = originY + (layoutRect.sizeHeight - sizeHeight) / 2.0f
        }
        secondPanelContentView.layout(secondPanelContentViewRect)
    }

    private var sceneBarHidden: Boolean = false
    var isSceneBarHidden: Boolean
        get() {
            return this.sceneBarHidden
        }
        set(value) {
            setSceneBarHidden(value = value, animated = false)
        }

    private var sceneBarAnimator: Animator? = null
    fun setSceneBarHidden(value: Boolean, animated: Boolean) {
        if (value == this.sceneBarHidden) {
            return
        }
        this.sceneBarHidden = value
        // A relayout is needed because measure and layout only make room for a bar that is not
        // hidden.
        requestLayout()

        // Ending the running fade snaps the bar to that fade's final alpha before the new one
        // begins.
        this.sceneBarAnimator?.end()
        this.sceneBarAnimator = null

        val initialAlpha = if (this.sceneBarHidden) 1.0f else 0.0f
        val finalAlpha = if (this.sceneBarHidden) 0.0f else 1.0f

        // Without animation, the new alpha and visibility are set at once; the visibility is left
        // alone while the bar is unavailable, so a GONE bar stays GONE.
        if (!animated) {
            this.sceneBar.alpha = finalAlpha

            if (this.isSceneBarAvailable) {
                this.sceneBar.visibility = if (this.sceneBarHidden) INVISIBLE else VISIBLE
            }
        } else {
            // A bar being shown must be VISIBLE before fading in; a bar being hidden turns
            // INVISIBLE only once its fade ends.
            if (this.isSceneBarAvailable && !this.sceneBarHidden) {
                this.sceneBar.visibility = VISIBLE
            }

            val animator = ObjectAnimator.ofFloat(this.sceneBar, View.ALPHA, initialAlpha, finalAlpha)
            animator.duration = 100
            // Hiding fades out over 100ms with acceleration, and showing fades in with
            // deceleration.
            animator.interpolator = if (this.sceneBarHidden) AccelerateInterpolator() else DecelerateInterpolator()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Only the animator that is still current may clear the field and hide the
                    // bar, so a fade that was replaced does not change the bar's later state.
                    if (this@SceneFragmentLayout.sceneBarAnimator === animator) {
                        this@SceneFragmentLayout.sceneBarAnimator = null
                        if (this@SceneFragmentLayout.isSceneBarAvailable && this@SceneFragmentLayout.sceneBarHidden) {
                            this@SceneFragmentLayout.sceneBar.visibility = INVISIBLE
                        }
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            this.sceneBarAnimator = animator
            animator.start()
        }
    }

    var currentPanel: ScenePanel
        get() = this.sceneBar.selectedPanel
        set(value) {
            setCurrentPanel(value = value, animated = false)
        }
    private var panelAnimator: Animator? = null
    fun setCurrentPanel(value: ScenePanel, animated: Boolean, completion: (() -> Unit)? = null) {
        // Any running cross-fade is ended first; its end callback hides its outgoing panel and
        // runs its own completion.
        this.panelAnimator?.end()
        this.panelAnimator = null

        // When the panel is already selected, the completion still runs, synchronously.
        if (value == this.sceneBar.selectedPanel) {
            completion?.invoke()
            return
        }
        this.sceneBar.selectedPanel = value

        // Example: switching to SECOND fades the first container out and the second one in.
        val previousPanel = if (value == ScenePanel.SECOND) {
            this.firstPanelContentView
        } else {
            this.secondPanelContentView
        }
        val nextPanel = if (value == ScenePanel.FIRST) {
            this.firstPanelContentView
        } else {
            this.secondPanelContentView
        }

        // Without animation, the completion runs before this method returns.
        if (!animated) {
            previousPanel.alpha = 0.0f
            nextPanel.alpha = 1.0f
            previousPanel.visibility = INVISIBLE
            nextPanel.visibility = VISIBLE

            completion?.invoke()
        } else {
            // The incoming panel is made VISIBLE and both alphas run together over 200ms,
            // linearly.
            nextPanel.visibility = VISIBLE
            val initialAlphaPrevious = 1.0f
            val finalAlphaPrevious = 0.0f

            val animationPrevious = ObjectAnimator.ofFloat(previousPanel, View.ALPHA, initialAlphaPrevious, finalAlphaPrevious)
            val animationNext = ObjectAnimator.ofFloat(nextPanel, View.ALPHA, 0.0f, 1.0f)
            val animator = AnimatorSet()
            animator.playTogether(animationPrevious, animationNext)
            animator.duration = 200
            animator.interpolator = LinearInterpolator()
            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The outgoing panel turns INVISIBLE and the completion runs only if this
                    // animator is still current when it ends.
                    if (this@SceneFragmentLayout.panelAnimator === animator) {
                        this@SceneFragmentLayout.panelAnimator = null
                        previousPanel.visibility = INVISIBLE
                        completion?.invoke()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            this.panelAnimator = animator
            animator.start()
        }
    }
}
