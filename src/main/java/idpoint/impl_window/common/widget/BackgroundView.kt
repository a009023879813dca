/*
 * Draws a rounded, tinted button background with a ripple overlay. One ShapeDrawable is both the
 * background and the ripple's mask, so color and shape changes reach both. Color setters call
 * updateColor, while shape setters and size changes call updateShape, and every setter returns
 * early when the value is unchanged.
 */
package idpoint.impl_window.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.RectF
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.PathShape
import android.view.View
import androidx.core.content.ContextCompat
import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.common.UIContextHost
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.createButtonPath
import idpoint.impl_window.common.helper.statusColor
import iit.trustx.common.Corner
import iit.trustx.helper.colorStateListOf
import iit.trustx.helper.dpToPxF
import iit.trustx.helper.withAlpha
import java.util.EnumSet

internal class BackgroundView(context: Context) : View(context) {

	private val shapeDrawable = ShapeDrawable()

	init {
		background = shapeDrawable
		// The ripple's mask is the same shapeDrawable, so the ripple stays clipped to the rounded
		// path.
		foreground = RippleDrawable(
			ColorStateList.valueOf(
				context.backgroundColor(
					BackgroundColor.SELECTED
				)
			),
			null,
			shapeDrawable
		)
	}

	var isBrandColored: Boolean = false
		set(value) {
			if (field == value) return
			field = value

			updateColor()
		}

	var backgroundColor: BackgroundColor = BackgroundColor.DEFAULT
		set(value) {
			if (field == value) return
			field = value

			// backgroundColor only matters when neither brand coloring nor a status color takes
			// priority, so otherwise no redraw is needed.
			if (!isBrandColored && color == null) {
				updateColor()
			}
		}

	/**
	 * Defaults to DO, so backgroundColor has no visible effect until color is set to null.
	 */
	var color: StatusColor? = StatusColor.DO
		set(value) {
			if (field == value) return
			field = value

			if (isBrandColored) return

			updateColor()
		}

	/**
	 * Half the metric's button height: NORMAL gives 46 / 2 = 23 dp and WIDE gives 54 / 2 = 27 dp.
	 * It is kept in dp and converted to pixels in updateShape.
	 */
	var cornerRadius = when ((context as SceneContext).metric) {
		Metric.NORMAL -> 46f
		Metric.WIDE -> 54f
	} / 2f
		set(value) {
			if (field.compareTo(value) == 0) return
			field = value

			updateShape()
		}

	var roundedCorners: EnumSet<Corner> = EnumSet.allOf(Corner::class.java)
		set(value) {
			if (field == value) return
			field = value

			updateShape()
		}

	/**
	 * Runs after all the property initializers above, because updateColor reads isBrandColored,
	 * color and backgroundColor, which are not yet set when the first init block runs.
	 */
	init {
		updateColor()
	}

	/**
	 * The path is built from the current width and height, so it has to be rebuilt whenever the
	 * size changes.
	 */
	override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
		super.onSizeChanged(w, h, oldw, oldh)

		updateShape()
	}

	private fun updateColor() {
		// Priority order is the brand color, then the status color, then backgroundColor.
		val color = if (isBrandColored) {
			val ui = context.applicationContext as UIContextHost
			ContextCompat.getColor(context, ui.context.brandColorId)
		} else {
			val color = this.color
			if (color != null) {
				context.statusColor(color)
			} else {
				context.backgroundColor(backgroundColor)
			}
		}
		// The disabled state always uses the NONE status color at half alpha, whatever color was
		// chosen.
		val disabledColor = context.statusColor(StatusColor.NONE).withAlpha(0.5f)

		// Entries are ordered so the disabled state is checked first, and the empty state set
		// matches every other state.
		shapeDrawable.setTintList(colorStateListOf(
			intArrayOf(-android.R.attr.state_enabled) to disabledColor,
			intArrayOf() to color
		))
	}

	private fun updateShape() {
		val cornerRadius = context.dpToPxF(cornerRadius)
		val rect = RectF(0f, 0f, width.toFloat(), height.toFloat())
		// The rect's size is passed as the standard size, so the path is drawn at 1:1 scale.
		shapeDrawable.shape = PathShape(
			createButtonPath(
				rect,
				cornerRadius,
				roundedCorners
			),
			rect.width(),
			rect.height()
		)
	}
}
