/*
 * Stacks a NavigationBar over a FragmentContainerView and splits the space between them. Below API
 * 30, or when the UI mechanics are EMBEDDED, the bar's measured height is taken from the content,
 * which is placed below the bar. Otherwise the content gets the full height and the bar overlaps
 * it, while the window insets passed on are extended by the bar's minimum height. Changing
 * navigationBarAppearance, attaching and every global layout pass each request a fresh insets
 * pass, so the inset handling keeps up with the bar's visibility.
 */
package idpoint.impl_window.common.root_fragment.navigation

import android.content.Context
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.annotation.RequiresApi
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentContainerView

import idpoint.domain_presentation.common.UserInterfaceMechanics
import idpoint.impl_window.common.common.PresentationContextHost
import idpoint.impl_window.common.helper.backgroundColor

import iit.trustx.common.NavigationBarAppearance
import iit.trustx.dp.DPRect
import iit.trustx.dp.copy
import iit.trustx.dp.DPSize
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setPadding
import iit.trustx.helper.layout
import iit.trustx.helper.fitSizeToMeasureSpec

import java.lang.ref.WeakReference

class NavigationLayout(context: Context) : ViewGroup(context) {


    /**
     * Created in init; it only re-requests insets, so inset handling runs again after each layout
     * pass.
     */
    private val globalLayoutListener : ViewTreeObserver.OnGlobalLayoutListener
    /**
     * Holds the observer the listener was added to, so detach removes it from that same observer;
     * it is cleared on detach.
     */
    private var viewTreeObserverRef : WeakReference<ViewTreeObserver>? = null

    // The application context is expected to host the presentation context.
    private val Context.presentationContext
        get() = (applicationContext as PresentationContextHost).presentationContext

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // ViewTreeObserver throws IllegalStateException when used after it is no longer alive, so
        // a dead observer is skipped.
        val observer = viewTreeObserver.takeIf { it.isAlive }
        if (observer != null) {
            viewTreeObserverRef = WeakReference(observer)
            observer.addOnGlobalLayoutListener(globalLayoutListener)
        }
        ViewCompat.requestApplyInsets(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserverRef?.get()
            ?.takeIf { it.isAlive }
            ?.also { it.removeOnGlobalLayoutListener(globalLayoutListener) }
        viewTreeObserverRef = null
    }

    val navigationBar = NavigationBar(context)
    val contentView = FragmentContainerView(context)


    var navigationBarAppearance: NavigationBarAppearance = NavigationBarAppearance.DEFAULT
        set(value) {
            // Skipping an unchanged value avoids a needless insets pass and relayout.
            if (field == value) return
            field = value
            when(value){
                NavigationBarAppearance.DEFAULT -> {
                    navigationBar.visibility = VISIBLE
                    navigationBar.isTransparent = false
                }
                NavigationBarAppearance.TRANSPARENT -> {
                    navigationBar.visibility = VISIBLE
                    navigationBar.isTransparent = true
                }
                NavigationBarAppearance.NONE -> {
                    navigationBar.visibility = GONE
                    navigationBar.isTransparent = false
                }
            }
            // applyWindowInsets reads the bar's visibility, so insets must be recomputed after it
            // changes.
            ViewCompat.requestApplyInsets(this)
            requestLayout()
        }


    /**
     * The bar is measured at the full width and at most the full height. In the stacked case the
     * content gets the rest exactly: with a 2000 px height and a 150 px bar, the content is 1850
     * px and this view reports 1850 + 150 = 2000 px.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val desiredWidth = MeasureSpec.getSize(widthMeasureSpec)
        var desiredHeight = MeasureSpec.getSize(heightMeasureSpec)

        val navigationBarMeasureWidth = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY)
        val navigationBarMeasureHeight = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.AT_MOST)
        navigationBar.measure(navigationBarMeasureWidth, navigationBarMeasureHeight)

        // In the overlapping case (API 30+ and not embedded), the content keeps the full height
        // and the bar draws over it.
        if (SDK_INT < 30 || context.presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED){
            if (navigationBar.isVisible){
                desiredHeight -= navigationBar.measuredHeight
            }
        }

        val contentMeasureWidth = MeasureSpec.makeMeasureSpec(desiredWidth, MeasureSpec.EXACTLY)
        val contentMeasureHeight = MeasureSpec.makeMeasureSpec(desiredHeight, MeasureSpec.EXACTLY)
        contentView.measure(contentMeasureWidth, contentMeasureHeight)

        var selfDesiredWidth = contentView.measuredWidth
        var selfDesiredHeight = contentView.measuredHeight

        if (SDK_INT < 30 || context.presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED){
            if (navigationBar.isVisible){
                selfDesiredHeight += navigationBar.measuredHeight
            }
        }

        setMeasuredDimension(
            fitSizeToMeasureSpec(selfDesiredWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(selfDesiredHeight, heightMeasureSpec)
        )

    }

    /**
     * Layout is done in dp. The bar sits at the top, centered horizontally: with a 360 dp width
     * and a 360 dp bar, originX stays 0.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val selfBounds = DPRect (
            originX = 0f,
            originY = 0f,
            sizeWidth = context.pxToDp(width),
            sizeHeight = context.pxToDp(height)
        )

        run {
            val measuredSize = DPSize(
                width = navigationBar.context.pxToDp(navigationBar.measuredWidth),
                height = navigationBar.context.pxToDp(navigationBar.measuredHeight)
            )
            val bounds = selfBounds.copy(size = measuredSize)
            bounds.originX += (selfBounds.sizeWidth - bounds.sizeWidth) / 2f


            navigationBar.layout(bounds)

            // This must match the condition in onMeasure, or the content would be offset by a
            // height it was not shrunk by.
            if (SDK_INT < 30 || context.presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED){
                if (navigationBar.isVisible){
                    // The remaining rectangle starts under the bar and loses its height.
                    selfBounds.originY += bounds.sizeHeight
                    selfBounds.sizeHeight -= bounds.sizeHeight
                }
            }
        }

        run {
            val measuredSize = DPSize(
                width = contentView.context.pxToDp(contentView.measuredWidth),
                height = contentView.context.pxToDp(contentView.measuredHeight)
            )
            val bounds = selfBounds.copy(size = measuredSize)
            bounds.originX += (selfBounds.sizeWidth - bounds.sizeWidth) / 2f
            // The content is centered in whatever area is left. Because onMeasure sized it to that
            // area exactly, the offsets are normally zero.
            bounds.originY += (selfBounds.sizeHeight - bounds.sizeHeight) / 2f
            contentView.layout(bounds)
        }
    }

    override fun shouldDelayChildPressedState(): Boolean = false

    @RequiresApi(Build.VERSION_CODES.R)
    private fun applyWindowInsets(rootInsets: WindowInsetsCompat): WindowInsetsCompat {
        // Embedded layouts stack the bar in measure and layout instead, so the insets pass through
        // unchanged.
        if (context.presentationContext.kit.environment.userInterfaceMechanics == UserInterfaceMechanics.EMBEDDED) {
            return rootInsets
        }

        val unsigned = rootInsets.getInsets(WindowInsetsCompat.Type.systemBars())

        // The bar takes the side and top system bar insets as padding, so it can extend under the
        // status bar while its contents stay clear. This padding is set even when the bar is
        // hidden.
        navigationBar.setPadding(Insets.of(
            unsigned.left,
            unsigned.top,
            unsigned.right,
            0,
        ))

        if (!navigationBar.isVisible) {
            return rootInsets
        }

        // Extend the top inset by the navigation bar height so content is laid out below it.
        val modified = Insets.add(
            unsigned,
            Insets.of(0, navigationBar.minimumHeight, 0, 0)
        )

        // Only the status bar type is replaced with the extended values, so children see the bar
        // as extra top inset. Other inset types keep their original values.
        return WindowInsetsCompat.Builder(rootInsets)
            .setInsets(WindowInsetsCompat.Type.statusBars(), modified)
            .build()
    }


    init {
        globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            ViewCompat.requestApplyInsets(this)
        }
        setBackgroundColor(context.backgroundColor())

        // The content is added first, so the bar is drawn above it where they overlap.
        addView(contentView)
        addView(navigationBar)

        // Below API R the insets are not changed, because measure and layout already stack the bar
        // above the content.
        ViewCompat.setOnApplyWindowInsetsListener(this) { v, windowInsets ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                applyWindowInsets(windowInsets)
            } else {
                windowInsets
            }
        }
    }

}
