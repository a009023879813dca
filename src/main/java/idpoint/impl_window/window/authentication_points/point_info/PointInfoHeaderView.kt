/*
 * Builds a header with a chevron indicator across the top, a title below it on the left, and a
 * close button pinned near the top-right that calls closeHandler. All inner spacing comes from the
 * scene metric: 12 × 8 dp for NORMAL and 16 × 12 dp for WIDE. onMeasure uses this spacing in
 * pixels and onLayout uses it in dp, so both tables must change together. Measuring sizes the
 * chevron first, then gives the title what the chevron and close button leave. Layout places the
 * chevron and the button, then narrows the remaining area to hold the title.
 */
package idpoint.impl_window.window.authentication_points.point_info

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.graphics.drawable.DrawableCompat

import idpoint.impl_window.common.common.BackgroundColor
import idpoint.impl_window.common.common.Metric
import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.common.StatusColor
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.helper.closeActionDrawable
import idpoint.impl_window.common.helper.setSelectableBackgroundEffect
import idpoint.impl_window.common.helper.statusColor
import idpoint.impl_window.common.helper.textColor

import iit.trustx.common.Orientation
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.dpToPx
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.view.CapturedChevronView

import kotlin.math.max

internal class PointInfoHeaderView(context: Context) : ViewGroup(context) {

    private val chevronView: CapturedChevronView
    private val titleView: AppCompatTextView
    private val closeButton: View

    /**
     * The text is kept only in the text view, and the getter converts that view's current text to
     * a String.
     */
    var title: String?
        get() = titleView.text?.toString()
        set(value) {
            titleView.text = value
        }

    /**
     * Called when the close button is clicked; while it is null the click does nothing.
     */
    var closeHandler: (() -> Unit)? = null

    init {
        chevronView = CapturedChevronView(context).apply {
            // The context must be a SceneContext. The length is twice the raw metric value, 92 for
            // NORMAL. minimumHeight is the pixel value of the metric halved with integer division,
            // about 23 dp for NORMAL.
            length =
                when ((context as SceneContext).metric) {
                    Metric.NORMAL -> 46F
                    Metric.WIDE -> 54F
                }.let {
                    it * 2F
                }
            minimumHeight =
                context.dpToPx(
                    when ((context as SceneContext).metric) {
                        Metric.NORMAL -> 46F
                        Metric.WIDE -> 54F
                    }
                ).let {
                    it / 2
                }

            thickness = 6F
            orientation = Orientation.HORIZONTAL

            color = context.backgroundColor(BackgroundColor.SELECTED)
        }

        closeButton = View(context).apply {
            // The square side is three quarters of the metric size: 34.5 dp for NORMAL and 40.5 dp
            // for WIDE, converted to pixels.
            minimumWidth =
                context.dpToPx(
                    when ((context as SceneContext).metric) {
                        Metric.NORMAL -> 46F
                        Metric.WIDE -> 54F
                    }.let {
                        it * 0.75F
                    }
                )
            minimumHeight = minimumWidth

            // The button is measured exactly once here; onMeasure and onLayout only read this
            // measured size.
            measure(
                makeExactlyMeasureSpec(minimumWidth),
                makeExactlyMeasureSpec(minimumHeight)
            )

            setSelectableBackgroundEffect()

            // The icon is wrapped before tinting so the tint is applied to the wrapper.
            // foregroundGravity then centers the icon inside the button.
            foreground = context.closeActionDrawable.run {
                DrawableCompat.wrap(this)
            }.apply {
                DrawableCompat.setTint(this, context.statusColor(StatusColor.NONE))
            }
            foregroundGravity = Gravity.CENTER
        }
        titleView = AppCompatTextView(context).apply {
            gravity = Gravity.START

            ellipsize = TextUtils.TruncateAt.END

            setTextAppearance(android.R.style.TextAppearance_Material_Widget_Toolbar_Title)
            setTextColor(context.textColor())
        }

        addView(chevronView)
        addView(titleView)
        addView(closeButton)

        setBackgroundColor(context.backgroundColor())
        closeButton.setOnClickListener { closeHandler?.invoke() }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        //
        // Первым делом рассчитаем для нашего вью доступную ширину и высоту, отняв от каждой
        // исходного значения суммарное значение горизонтальных и вертикальных отступов (имеются
        // ввиду отступы хозяйствующего вью!), соответственно. Ну и естественно следим, чтобы
        // случайно не получить отрицательное значение!
        //
        var availableWidth =
            MeasureSpec.getSize(widthMeasureSpec) - (paddingLeft + paddingRight)
        availableWidth = max(availableWidth, 0)
        var availableHeight =
            MeasureSpec.getSize(heightMeasureSpec) - (paddingTop + paddingBottom)
        availableHeight = max(availableHeight, 0)

        //
        // Импортируем значение размеров отступов для наших внутренних элементов лэйаута
        //
        val padding =
            context.dpToPx(
                when ((context as SceneContext).metric) {
                    Metric.NORMAL -> DPSize(12F, 8F)
                    Metric.WIDE -> DPSize(16F, 12F)
                }
            )

        //
        // Отмерим наш индикатор "шеврон" в доступном пространстве. Для него мы точное задаем
        // ширина, т.е. в нее он должен "вписаться" в любом случае. По высоте - обычная процедура
        //
        chevronView.measure(
            makeExactlyMeasureSpec(availableWidth),
            makeAtMostMeasureSpec(availableHeight)
        )
        //
        // Теперь можно вычислить высоту, оставшуюся для "маневра"... кого же мы там оставили? А,
        // собственно и никого, кроме титульника, но ему тоже много не дадим :)
        //
        availableHeight -= chevronView.measuredHeight
        // The title's width leaves room for the button plus its padding, and also padding on both
        // sides of the title. Example: 360 px available, a 35 px button and 12 px padding give at
        // most 360 - 47 - 24 = 289 px.
        val titleAvailableWidth = availableWidth -
                (closeButton.measuredWidth + padding.width) -
                (padding.width + padding.width)
        val titleAvailableHeight = availableHeight - (padding.height + padding.height)
        titleView.measure(
            makeAtMostMeasureSpec(titleAvailableWidth),
            makeAtMostMeasureSpec(titleAvailableHeight)
        )

        // The desired width wraps the title rather than filling the available width. A short title
        // therefore makes the header narrower unless the chevron measured wider.
        var finalWidth = padding.width + titleView.measuredWidth +
                padding.width +
                closeButton.measuredWidth + padding.width

        if (finalWidth < chevronView.measuredWidth) {
            finalWidth = chevronView.measuredWidth
        }

        var finalHeight = padding.height + titleView.measuredHeight +
                padding.height + chevronView.measuredHeight

        // The close button is placed from the top, not below the chevron. The height must at least
        // fit the button with padding above and below it, even when the title is short.
        if (finalHeight < padding.height + closeButton.measuredHeight + padding.height) {
            finalHeight = padding.height + closeButton.measuredHeight + padding.height
        }

        finalWidth += paddingLeft + paddingRight
        finalHeight += paddingTop + paddingBottom

        setMeasuredDimension(
            fitSizeToMeasureSpec(finalWidth, widthMeasureSpec),
            fitSizeToMeasureSpec(finalHeight, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //
        // Всё начинается с конструирования специального "рабочего" прямоугольника, которого
        // всегда рамки точно равняются "внутренностям нашего вью"!
        //
        val workRect = DPRect(0F, 0F, context.pxToDp(width), context.pxToDp(height)).apply {
            inset(
                DPInsets(
                    context.pxToDp(paddingLeft),
                    context.pxToDp(paddingTop),
                    context.pxToDp(paddingRight),
                    context.pxToDp(paddingBottom)
                )
            )
        }
        //
        // Шеврон размещаем сверху, по центру по горизонтали
        //
        val chevronRect = workRect.copy(
            DPSize(
                context.pxToDp(chevronView.measuredWidth),
                context.pxToDp(chevronView.measuredHeight)
            )
        ).apply {
            originX += (workRect.sizeWidth - sizeWidth) / 2f
        }.also {
            chevronView.layout(it)
        }
        //
        // Кнопку закрытия прижимаем к правому краю с учетом отступов
        //
        val padding = when ((context as SceneContext).metric) {
            Metric.NORMAL -> DPSize(12F, 8F)
            Metric.WIDE -> DPSize(16F, 12F)
        }
        val closeButtonRect = workRect.copy(
            DPSize(context.pxToDp(closeButton.measuredWidth), context.pxToDp(closeButton.measuredHeight))
        ).apply {
            // Example: a 300 dp inner area, a 35 dp button and 12 dp padding move originX by 300 -
            // 47 = 253 dp. Only the padding is added vertically, so the button shares the
            // chevron's rows.
            originX += workRect.sizeWidth - (sizeWidth + padding.width)
            originY += padding.height
        }.also {
            closeButton.layout(it)
        }
        //
        // Теперь можно "обрезать" нашу "яму":
        //
        //  * сожмем по ширине на ширину кнопки
        //  * уменьшим высоту на высоту шеврона
        //
        workRect.sizeWidth -= (closeButtonRect.sizeWidth + padding.width)
        // Moving the origin down by the same chevron height that is removed from the height keeps
        // the bottom edge where it was.
        workRect.sizeHeight -= chevronRect.sizeHeight
        workRect.originY += chevronRect.sizeHeight
        //
        // Учтем отступы
        //
        workRect.inset(padding)
        //
        // Поместим титульник в эту самую "яму", по центру по вертикали
        //
        workRect.copy(
            DPSize(
                context.pxToDp(titleView.measuredWidth),
                context.pxToDp(titleView.measuredHeight)
            )
        ).apply {
            // Only y is centered. x stays at the inset left edge, so the title is left-aligned
            // after the padding.
            originY += (workRect.sizeHeight - sizeHeight) / 2f
        }.let {
            titleView.layout(it)
        }
    }

    /**
     * Returning false shows pressed states, such as the close button's, without the delay used
     * inside scrolling containers.
     */
    override fun shouldDelayChildPressedState() = false
}
