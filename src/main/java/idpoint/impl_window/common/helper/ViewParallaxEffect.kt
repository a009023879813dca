/*
 * Shifts a view against device tilt to give a parallax effect. startEffect registers it for
 * accelerometer updates. Each reading after the first moves the view by the change since the
 * previous reading, multiplied and clamped, until stopEffect unregisters it.
 */
package idpoint.impl_window.common.helper

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.view.View
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import iit.trustx.helper.dpToPxF
import kotlin.ranges.coerceIn

class ViewParallaxEffect(
    private val view: View,
) : SensorEventListener {
    private val sensorManager = view.context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
    private val smoothness = 5.0f
    /**
     * The limit is half the metric's base size, 23dp for NORMAL or 27dp for WIDE, converted to
     * pixels. The view's context must be a SceneContext.
     */
    private val maxShift = run {
        val context = view.context as SceneContext
        view.context.dpToPxF(when (context.metric) {
            Metric.NORMAL -> 46F
            Metric.WIDE -> 54F
        }) / 2
    }
    private var lastX: Float = 0.0f
    private var lastY: Float = 0.0f
    private var hasLast = false

    override fun onSensorChanged(event: SensorEvent) {
        if (event.sensor.type != Sensor.TYPE_ACCELEROMETER)
            return

        val x = event.values[0]
        val y = event.values[1]

        // The first reading after a start only seeds the baseline and does not move the view.
        if (!hasLast) {
            lastX = x
            lastY = y
            hasLast = true
            return
        }

        val deltaX = x - lastX
        val deltaY = (y - lastY) * smoothness
        lastX = x
        lastY = y

        // The view moves opposite to x and with y. For example, a rise of 0.4 in x moves it 2px
        // left.
        view.translationX = (view.translationX - deltaX * smoothness)
            .coerceIn(-maxShift, maxShift)
        view.translationY = (view.translationY + deltaY)
            .coerceIn(-maxShift, maxShift)
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}

    fun startEffect(): Boolean {
        // Resetting hasLast keeps a reading taken before a restart out of the deltas.
        hasLast = false
        return sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_UI)
    }

    fun stopEffect() =
        sensorManager.unregisterListener(this)
}
