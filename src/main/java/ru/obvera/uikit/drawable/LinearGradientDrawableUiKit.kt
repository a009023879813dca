/*
 * Fills its bounds with a linear gradient at an angle, built from color stops whose positions may
 * be omitted or lie outside 0..1. setColors turns the stops into GradientParams: colors and
 * normalized positions plus how far the gradient line must reach past the box at each end.
 * createShader places that line through the bounds' center along the angle. The shader is cached
 * in paint and cleared by setColors, angle and onBoundsChange, then rebuilt lazily in draw. With
 * fewer than two stops the params are null and draw paints nothing.
 */
package ru.obvera.uikit.drawable

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.Drawable

import androidx.annotation.ColorInt

import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin

class LinearGradientDrawableUiKit(
    angle: Float,
    vararg colors: ColorItem
) : Drawable() {

    /**
     * A null position is filled in by calculatePositions from its neighbours; the String
     * constructor uses Color.parseColor, which throws IllegalArgumentException on strings it
     * cannot parse.
     */
    class ColorItem(
        @ColorInt val color: Int,
        val position: Float? = null
    ) {

        constructor(color: String, position: Float? = null) : this(
            Color.parseColor(color),
            position
        )
    }

    /**
     * colors and positions have the same length, and positions are nondecreasing within 0..1;
     * extraStart and extraEnd are fractions of the bounds' projection on the gradient direction.
     */
    private class GradientParams(
        val colors: IntArray,
        val positions: FloatArray,
        val extraStart: Float,
        val extraEnd: Float
    )

    /**
     * Dropping the cached shader makes the next draw rebuild it from the new params.
     */
    fun setColors(colors: List<ColorItem>) {
        gradientParams = createGradientParams(colors)
        paint.shader = null
        invalidateSelf()
    }

    fun setColors(vararg colors: ColorItem) {
        setColors(colors.asList())
    }

    /**
     * Значение угла 0 соответсвует левому краю, значение угла 90-5 делаем наклон чуть влево
     * Чтобы задать градиент соответствующий макету для квадратного блока следует использовать угол 45
     */
    var angle: Float = angle
        set(value) {
            field = value
            paint.shader = null
            invalidateSelf()
        }

    private val paint = Paint()

    private var gradientParams: GradientParams? = null

    /**
     * Stops past the last one below 0 or the first one above 1 are cut away, and the rest are
     * rescaled so that each original position still lands at the same point once the line is
     * extended by extraStart and extraEnd.
     */
    private fun createGradientParams(colorItems: List<ColorItem>): GradientParams? {
        if (colorItems.size < 2) {
            return null
        }

        // создание массива позиций
        val positions = calculatePositions(colorItems)

        // нахождние интервала позиций [0..1], т.к. не все строговозрастающие значения лежат в этом интервале
        // последнее отрицательное значение
        val indexStart = positions
            .filter { it < 0f }
            .maxOrNull()?.let {
                // Positions can repeat, since calculatePositions only ever raises them;
                // indexOfLast keeps the last stop below 0.
                positions.indexOfLast { value -> value == it }
            } ?: 0
        // первое большее 1 значение
        val indexEnd = positions
            .filter { it > 1f }
            .minOrNull()?.let {
                positions.indexOfFirst { value -> value == it }
            } ?: positions.lastIndex

        // когда значения целиком вне диапазона [0..1] - создаем статичный градиент
        if (indexStart == indexEnd) {
            // All positions negative gives lastIndex for both indices, so the last color fills the
            // box; all above 1 gives 0, so the first color fills it.
            val colors = IntArray(2) { colorItems[indexStart].color }
            return GradientParams(
                colors, floatArrayOf(0f, 1f),
                0f, 0f
            )
        }

        // Оставшаяся часть массива, находящаяся внутри диапазона [0..1]
        val workingPositions = if (indexStart > 0 || indexEnd < positions.lastIndex) {
            // The end of copyOfRange is exclusive, hence the +1.
            positions.copyOfRange(indexStart, indexEnd + 1)
        } else positions

        // проверка что первое значение в диапазоне [0....1], иначе присваиваем ему 0
        val workingFirstValue = workingPositions.first().coerceAtMost(0f)
        // проверка что последнее значение в диапазоне [0..1] , иначе присваиваем ему 1
        val workingLastValue = workingPositions.last().coerceAtLeast(1f)

        // For [-0.5, 0.5, 1.5], first is -0.5 and last is 1.5, so the positions become [0, 0.5, 1]
        // with extraStart 0.5 and extraEnd 0.5; positions already inside 0..1 stay as they are,
        // with both extras 0.
        if (workingFirstValue < 0f || workingLastValue > 1f) {
            // нормируем значения для помещения в диапазон [0..1]
            for (i in workingPositions.indices) {
                workingPositions[i] =
                    (workingPositions[i] - workingFirstValue) / (workingLastValue - workingFirstValue)
            }
        }

        // Собираем итоговые массивы позиций и соответствующих элементов массива цветов
        val resultPositions = workingPositions
        // Colors are offset by indexStart so they line up with the trimmed positions.
        val resultColors = IntArray(resultPositions.size) { colorItems[indexStart + it].color }

        // Наклон градиента строим от центра, можно увидеть на какой угол следует расширить
        return GradientParams(resultColors, resultPositions, abs(workingFirstValue), workingLastValue - 1f)
    }

    /**
     * For [null, null, 0.6, null]: index 0 becomes 0, index 1 waits, 0.6 spaces it at step 0.3,
     * and the last becomes 1, giving [0, 0.3, 0.6, 1].
     */
    private fun calculatePositions(colors: List<ColorItem>): FloatArray {
        val positions = FloatArray(colors.size)

        val positionsWithoutValue = mutableListOf<Int>()

        // Negative infinity lets the first explicit position pass through max unchanged.
        var prevPosition = Float.NEGATIVE_INFINITY

        colors.forEachIndexed { index, item ->

            val currentPosition: Float = when {
                item.position == null && index == 0 -> 0f
                item.position == null && index == positions.lastIndex -> Math.max(prevPosition, 1f)
                item.position == null -> {
                    positionsWithoutValue.add(index)
                    return@forEachIndexed
                }
                else -> Math.max(prevPosition, item.position)
            }
            positions[index] = currentPosition

            if (positionsWithoutValue.isNotEmpty()) {
                val step = (currentPosition - prevPosition) / (positionsWithoutValue.size + 1)
                positionsWithoutValue.forEachIndexed { nullableItemIndex, nullableArrayIndex ->
                    positions[nullableArrayIndex] = prevPosition + step * (nullableItemIndex + 1)
                }
                positionsWithoutValue.clear()
            }
            prevPosition = currentPosition
        }

        return positions
    }

    private fun createShader(): LinearGradient? {
        if (bounds.isEmpty) return null
        if (gradientParams == null) return null

        // By this math, angle 0 runs from below the center to above it and 90 runs from left to
        // right.
        val angleRadians = Math.toRadians(90.0 - angle)

        val width = bounds.width().toFloat()
        val height = bounds.height().toFloat()

        // The bounds' length along the gradient direction: for 100 by 100 at angle 45, sum is
        // about 141.4, so the line runs from (0, 100) to (100, 0).
        val sum = abs(width * cos(angleRadians)) + abs(height * sin(angleRadians))

        val r1 = sum / 2

        // Pushing the start out by extraStart times sum makes an original position p land at
        // fraction p of the box's projection; the !! relies on the null check above.
        val r2 = r1 + gradientParams!!.extraStart * sum

        val a1 = bounds.exactCenterX() - r2 * cos(angleRadians)
        val b1 = bounds.exactCenterY() + r2 * sin(angleRadians)

        val r3 = r1 + gradientParams!!.extraEnd * sum

        val a2 = bounds.exactCenterX() + r3 * cos(angleRadians)
        val b2 = bounds.exactCenterY() - r3 * sin(angleRadians)

        return LinearGradient(
            a1.toFloat(), b1.toFloat(),
            a2.toFloat(), b2.toFloat(),
            gradientParams!!.colors,
            gradientParams!!.positions,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * Same geometry for a box of width by height at the origin; it skips the empty-bounds check
     * and returns a new shader without touching the cached one.
     */
    fun createShader(width: Float, height: Float): LinearGradient? {
        if (gradientParams == null) return null

        val angleRadians = Math.toRadians(90.0 - angle)

        val sum = abs(width * cos(angleRadians)) + abs(height * sin(angleRadians))

        val r1 = sum / 2

        val r2 = r1 + gradientParams!!.extraStart * sum

        val a1 = width / 2 - r2 * cos(angleRadians)
        val b1 = height / 2 + r2 * sin(angleRadians)

        val r3 = r1 + gradientParams!!.extraEnd * sum

        val a2 = width / 2 + r3 * cos(angleRadians)
        val b2 = height / 2 - r3 * sin(angleRadians)

        return LinearGradient(
            a1.toFloat(), b1.toFloat(),
            a2.toFloat(), b2.toFloat(),
            gradientParams!!.colors,
            gradientParams!!.positions,
            Shader.TileMode.CLAMP
        )
    }

    /**
     * The shader is cached until onBoundsChange, setColors or angle clears it. With empty bounds
     * none is built, and draw skips until a later call succeeds.
     */
    private fun ensureShaderExists(): Boolean {
        if (paint.shader == null) {
            paint.shader = createShader()
        }
        return (paint.shader != null)
    }

    /**
     * Must stay after paint and gradientParams: setColors writes both, and an earlier init would
     * meet an uninitialized paint and have its params overwritten by the null initializer.
     */
    init {
        paint.isAntiAlias = true
        paint.style = Paint.Style.FILL
        setColors(*colors)
    }

    override fun draw(canvas: Canvas) {
        // Returns without drawing while the bounds are empty or there are fewer than two stops.
        if (!ensureShaderExists()) return
        canvas.drawRect(bounds, paint)
    }

    override fun onBoundsChange(bounds: Rect) {
        // The gradient endpoints depend on the bounds' size, so the cached shader is dropped.
        paint.shader = null
        invalidateSelf()
    }

    override fun setAlpha(alpha: Int) {
        // Invalidates only on a real change.
        if (paint.alpha != alpha) {
            paint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (paint.colorFilter != colorFilter) {
            paint.colorFilter = colorFilter
            invalidateSelf()
        }
    }

    /**
     * Reports TRANSLUCENT even when every stop is opaque.
     */
    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun getOpacity() = PixelFormat.TRANSLUCENT
}
