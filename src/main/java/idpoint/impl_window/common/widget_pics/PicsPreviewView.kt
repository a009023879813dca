/*
 * Shows a remote file's preview, with a pulsing placeholder while it loads and a still placeholder
 * if it fails. Setting previewFile closes any running request and, once a lifecycle owner is
 * assigned, asks previewDispatcher for a preview sized by picsSizeAndScaling. Results go into
 * previewLD, whose observer moves the image and placeholder children between the cleared, loading,
 * failed and image states. Assigning a lifecycle starts the request for a file set earlier, and
 * unassigning closes it. Measurement takes the placeholder's size when it is visible and the
 * image's size otherwise, and layout centers both children.
 */
package idpoint.impl_window.common.widget_pics

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.backgroundColor
import iit.trustlib.kotlin.Preview
import iit.trustlib.kotlin.PreviewDispatcher
import iit.trustlib.kotlin.PreviewSize
import iit.trustlib.kotlin.PreviewSizeAndScaling
import iit.trustlib.kotlin.RemoteFile
import iit.trustlib.kotlin.ResizeScale
import iit.trustx.common.BitmapPreview
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.helper.dpToPx
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.lifecycleawareview.LifecycleAwareViewGroup

internal class PicsPreviewView(
        context: Context,
        private val previewDispatcher: PreviewDispatcher
)
    : LifecycleAwareViewGroup(context) {
    /**
     * The handle for the running preview request; it is closed before being replaced or when the
     * lifecycle is unassigned.
     */
    private var previewOperation: AutoCloseable? = null
    /**
     * A null value means loading while a file is set, or cleared when none is.
     */
    private val previewLD: MutableLiveData<Preview>
    private val imageView: AppCompatImageView
    private val placeholderView: PicsPlaceholderView
    /**
     * Non-null exactly while the placeholder is pulsing.
     */
    private var placeholderAnimation: ObjectAnimator? = null

    var previewFile: RemoteFile? = null
        set(value) {
            // Close the old request first so it cannot keep running for a file that has been
            // replaced.
            previewOperation?.close()
            previewOperation = null
            field = value
            // With no file, posting null makes the observer hide both children.
            if (value == null) previewLD.value = null
            else {
                // Without an owner the request waits; onAssignToLifecycle starts it from the
                // stored field.
                assignedLifecycleOwner ?: return
                field?.let {
                    updatePreviewFile(it)
                }
            }
        }

    init {
        imageView = AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER
        }
        placeholderView = PicsPlaceholderView(context)
        setBackgroundColor(context.backgroundColor())
        addView(imageView)
        addView(placeholderView)

        imageView.visibility = GONE
        placeholderView.visibility = GONE
        previewLD = MutableLiveData()
        observe(previewLD) {
            // previewFile is checked first, so a result arriving after the file is cleared still
            // leaves everything hidden.
            if (previewFile == null) {
                imageView.visibility = GONE
                imageView.setImageDrawable(null)
                placeholderView.visibility = GONE
                stopPlaceholderAnimation()
                return@observe
            }
            imageView.visibility = VISIBLE
            if (it == null) {
                updatePreviewLoading()
                return@observe
            }
            // A preview that is not a BitmapPreview, or a bitmap with a zero side, is shown as a
            // failure.
            val image = (it as? BitmapPreview)?.bitmap
            if (image == null || image.width == 0 || image.height == 0) {
                updatePreviewFailed()
            } else {
                updatePreviewImage(image)
            }
        }
    }

    private fun startPlaceholderAnimation() {
        // The guard keeps repeated loading updates from stacking several animators.
        if (placeholderAnimation != null) return
        // Alpha goes from 1 to 0.5 and back over 1500 ms, and repeatCount -1 (INFINITE) loops
        // until it is cancelled.
        val a = ObjectAnimator.ofFloat(placeholderView, View.ALPHA, 1f, 0.5f, 1f)
        a.repeatCount = -1
        a.duration = 1500
        a.interpolator = AccelerateDecelerateInterpolator()
        a.start()
        placeholderAnimation = a
    }

    private fun stopPlaceholderAnimation() {
        // If nothing is running, return early and leave alpha untouched.
        placeholderAnimation?.apply {
            cancel()
        } ?: return
        placeholderAnimation = null
        // cancel can stop mid-pulse, so full opacity is restored here.
        placeholderView.alpha = 1f
    }

    private fun updatePreviewLoading() {
        placeholderView.visibility = VISIBLE
        startPlaceholderAnimation()
        imageView.setImageDrawable(null)
    }

    private fun updatePreviewFailed() {
        placeholderView.visibility = VISIBLE
        stopPlaceholderAnimation()
        imageView.setImageDrawable(null)
    }

    private fun updatePreviewImage(image: Bitmap) {
        placeholderView.visibility = GONE
        stopPlaceholderAnimation()
        imageView.setImageDrawable(BitmapDrawable(context.resources, image))
    }

    private fun updatePreviewFile(file: RemoteFile) {
        assignedLifecycleOwner

        // The callback calls LiveData.setValue, which must run on the main thread.
        previewOperation = previewDispatcher.preview(
                file, context.picsSizeAndScaling, {
            previewLD.value = it
        })
    }

    override fun onAssignToLifecycle(lifecycleOwner: LifecycleOwner) {
        super.onAssignToLifecycle(lifecycleOwner)
        // Starts the request for a file that was set before an owner existed.
        previewFile?.let {
            updatePreviewFile(it)
        }
    }

    override fun onUnassignFromLifecycle() {
        super.onUnassignFromLifecycle()
        previewOperation?.close()
        previewOperation = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = View.MeasureSpec.getSize(widthMeasureSpec)
        val h = View.MeasureSpec.getSize(heightMeasureSpec)
        // Clamped at 0 when the padding is larger than the given size.
        val innerW = maxOf(w - (paddingLeft + paddingRight), 0)
        val innerH = maxOf(h - (paddingTop + paddingBottom), 0)
        // AT_MOST lets each child take its own size, up to the inner space.
        val innerWSpec = makeAtMostMeasureSpec(innerW)
        val innerHSpec = makeAtMostMeasureSpec(innerH)

        imageView.measure(innerWSpec, innerHSpec)
        placeholderView.measure(innerWSpec, innerHSpec)

        val (imageW, imageH) = when {
            imageView.visibility == VISIBLE -> {
                Pair(imageView.measuredWidth, imageView.measuredHeight)
            }
            else -> Pair(0, 0)
        }
        // a visible placeholder determines the content size
        val (contentW, contentH) = when {
            placeholderView.visibility == VISIBLE -> {
                Pair(placeholderView.measuredWidth, placeholderView.measuredHeight)
            }
            else -> Pair(imageW, imageH)
        }

        val wContentWithPadding =
                paddingLeft + contentW + paddingRight

        // Height collapses to 0 when the image is GONE, which happens only with no file; width
        // then is just paddingLeft + paddingRight.
        val hContentWithPadding =
                when {
                    imageView.visibility != View.GONE ->
                        paddingTop + contentH + paddingBottom
                    else -> 0
                }

        setMeasuredDimension(
                fitSizeToMeasureSpec(wContentWithPadding, widthMeasureSpec),
                fitSizeToMeasureSpec(hContentWithPadding, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        run {
            // Works in dp; the child's origin moves by half the leftover space, so a 60dp child in
            // a 100dp parent gets originX 20.
            val dpRect = context.run {
                val w = pxToDp(width)
                val h = pxToDp(height)
                DPRect(0f, 0f, w, h)
            }
            val dpChildRect = run {
                val mw = imageView.context.pxToDp(imageView.measuredWidth)
                val mh = imageView.context.pxToDp(imageView.measuredHeight)
                dpRect.copy(
                        DPSize(mw, mh)
                )
            }
            dpChildRect.apply {
                originX += (dpRect.sizeWidth - sizeWidth) / 2
                originY += (dpRect.sizeHeight - sizeHeight) / 2
            }
            imageView.layout(dpChildRect)
        }

        // Same centering for the placeholder, using its own measured size.
        run {
            val dpRect = context.run {
                val w = pxToDp(width)
                val h = pxToDp(height)
                DPRect(0f, 0f, w, h)
            }
            val dpChildRect = run {
                val mw = placeholderView.context.pxToDp(placeholderView.measuredWidth)
                val mh = placeholderView.context.pxToDp(placeholderView.measuredHeight)
                dpRect.copy(
                        DPSize(mw, mh)
                )
            }
            dpChildRect.apply {
                originX += (dpRect.sizeWidth - sizeWidth) / 2
                originY += (dpRect.sizeHeight - sizeHeight) / 2
            }
            placeholderView.layout(dpChildRect)
        }
    }

    /**
     * Press state reaches the children at once instead of after the tap delay.
     */
    override fun shouldDelayChildPressedState() = false
}

/**
 * Maps the metric to its dp size, converts it to pixels with the scale kept, and asks for
 * ResizeScale.Fit(true).
 */
internal val Context.picsSizeAndScaling: PreviewSizeAndScaling
    get() {

        val metric = (this as SceneContext).metric
        val size = when (metric) {
            Metric.NORMAL -> PreviewSize(Metric.LAYOUT_NORMAL_PICS_WIDTH, Metric.LAYOUT_NORMAL_PICS_HEIGHT, Metric.LAYOUT_NORMAL_PICS_SCALE)
            Metric.WIDE -> PreviewSize(Metric.LAYOUT_WIDE_PICS_WIDTH, Metric.LAYOUT_WIDE_PICS_HEIGHT, Metric.LAYOUT_WIDE_PICS_SCALE)
        }

        return PreviewSizeAndScaling(
                PreviewSize(
                        this.dpToPx(size.width.toFloat()),
                        this.dpToPx(size.height.toFloat()),
                        size.scale
                ),
                ResizeScale.Fit(true)
        )
    }
