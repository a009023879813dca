package iit.trustx.roulette

import android.content.Context
import android.view.ViewGroup
import iit.trustx.helper.fitSizeToMeasureSpec
import kotlin.math.max

/**
 * The entropy roulette: the user draws over the view, and every touch point is handed to the
 * point handler normalized to the view size (0..1 on each axis, like the entropy generator
 * expects). The handler answers with the collected progress; the trail of the latest points is
 * drawn by an inner [RouletteControl].
 */
class RouletteView(context: Context) : ViewGroup(context) {

    private val control = RouletteControl(context).also { addView(it) }

    private var pointHandler: ((x: Float, y: Float) -> Float?)? = null
    private var completion: (() -> Unit)? = null
    private var progressObserver: ((progress: Float) -> Unit)? = null

    /**
     * Progress of the running roulette, from 0 to 1.
     */
    var progress: Float = 0f
        private set

    /**
     * True from launchRoulette until the handler reports completion (a progress above 1) or
     * failure (null).
     */
    var isLaunched: Boolean = false
        private set

    init {
        control.lastPointChangedHandler = ::handleLastPointChanged
    }

    fun setLineColor(color: Int) {
        control.lineColor = color
    }

    fun setLineWidth(width: Float) {
        control.lineWidth = width
    }

    /**
     * The observer gets every progress change, starting with the start progress of
     * launchRoulette.
     */
    fun setRouletteProgressObserver(observer: ((progress: Float) -> Unit)?) {
        progressObserver = observer
    }

    /**
     * Starts feeding touch points to [pointHandler] from [startProgress]. The handler returns the
     * progress after the point: above 1 completes the roulette and calls [completion]; null means
     * failure, after which no more points are fed (the handler's owner reports it).
     */
    fun launchRoulette(
        pointHandler: (x: Float, y: Float) -> Float?,
        startProgress: Float,
        completion: () -> Unit
    ) {
        this.pointHandler = pointHandler
        this.completion = completion
        isLaunched = true
        updateProgress(startProgress)
    }

    private fun handleLastPointChanged() {
        if (!isLaunched) return
        // Null between touches: nothing to feed.
        val point = control.lastPoint ?: return
        val handler = pointHandler ?: return
        val controlWidth = control.width
        val controlHeight = control.height
        // Before the first layout no point can be normalized.
        if (controlWidth <= 0 || controlHeight <= 0) return

        val result = handler(point.x / controlWidth, point.y / controlHeight)
        if (result == null) {
            stopRoulette()
            return
        }
        if (result > 1f) {
            updateProgress(1f)
            val completion = completion
            stopRoulette()
            completion?.invoke()
            return
        }
        updateProgress(result)
    }

    private fun stopRoulette() {
        isLaunched = false
        pointHandler = null
        completion = null
    }

    private fun updateProgress(value: Float) {
        progress = value.coerceIn(0f, 1f)
        progressObserver?.invoke(progress)
    }

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The roulette takes all the room it is offered; the control fills it inside the padding.
        val viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        val viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        control.measure(
            MeasureSpec.makeMeasureSpec(max(viewWidth - (paddingLeft + paddingRight), 0), MeasureSpec.EXACTLY),
            MeasureSpec.makeMeasureSpec(max(viewHeight - (paddingTop + paddingBottom), 0), MeasureSpec.EXACTLY)
        )
        setMeasuredDimension(
            fitSizeToMeasureSpec(viewWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(viewHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        control.layout(paddingLeft, paddingTop, width - paddingRight, height - paddingBottom)
    }
}
