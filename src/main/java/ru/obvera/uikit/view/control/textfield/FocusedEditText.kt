/*
 * An edit text that draws a format mask behind the typed text, fans focus changes out to several
 * listeners, and stretches the rectangles it reports for focus, visibility and on-screen scrolling
 * to its nearest ConstraintLayout ancestor. The focus listeners live in one list shared with a
 * wrapper installed on the base view. For accessibility it builds one spoken string from the hint
 * or value, the role and the action text.
 */
package ru.obvera.uikit.view.control.textfield

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Point
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo

import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout

import ru.obvera.uikit.R
import ru.obvera.uikit.view.CustomAccessibilityActionView

/**
 * Поле ввода.
 **/
class FocusedEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : AppCompatEditText(context, attrs, defStyleAttr), CustomAccessibilityActionView {

    /**
     * Текстовое значение, которое было введено или вставлено.
     */
    override var accessibilityViewText: String? = null
        get() = field ?: text?.toString() ?: ""

    /**
     * Заголовок компонента. Например "Текстовое поле", "Список" и т.д.
     */
    override var accessibilityComponentText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_edit_text)

    /**
     * Подсказка с действием, которое можно выполнить с компонентов.
     */
    override var accessibilityActionText: String? = null
        get() = field ?: resources.getString(R.string.accessibility_input_action)

    /**
     * Текст для слушателя при его выборе.
     * Если не будет установлен, будет использоваться подсказка (getHint()).
     */
    var accessibilityHintText: String? = null
        get() = field ?: hint?.toString()

    /**
     * Текст плейсхолдера.
     */
    var accessibilityPlaceholderText: String? = null

    /**
     * Плейсхолдер, который используется в поле ввода. Телефона, даты и других,
     * вот такой формат "(***) ***-**-**"
     */
    var inputPlaceholder: String = ""

    /**
     * Список подписчиков на фокус.
     */
    private val onFocusChangeListeners: MutableList<OnFocusChangeListener> = mutableListOf()

    /**
     * Вспомогательный exemplar прямоугольной области.
     */
    private val parentRect = Rect()

    /**
     * Кисть для отрисовки плейсхолдера.
     */
    private val placeholderPaint = Paint(paint).apply {
        // The copy takes the text paint as it is at construction, so only the colour differs; text
        // size or typeface changed afterwards are not carried over.
        color = context.getColor(R.color.gray_2)
    }

    /**
     * Обработчик события отрисовки специального поля ввода.
     *
     * @param canvas Холст в котором это поле будет выглядет.
     */
    override fun onDraw(canvas: Canvas) {
        if (inputPlaceholder.isNotEmpty() && text?.isNotEmpty() == true && canvas != null) {
            // Index of the last typed character, clamped to the mask length. Example: a
            // 15-character mask and 3 typed characters give 2, so mask characters 0 to 2 are
            // replaced by the typed text and the rest of the mask shows after it.
            val newStart = (text?.toString().orEmpty().length - 1).coerceIn(0..inputPlaceholder.length)
            // Once the text is longer than the mask, for example 16 characters against a
            // 15-character mask, the mask is not drawn.
            if (newStart < inputPlaceholder.length) {
                canvas.drawText(
                    inputPlaceholder.replaceRange(0..newStart, text?.toString().orEmpty()).toString(),
                    paddingLeft.toFloat(),
                    baseline.toFloat(),
                    placeholderPaint
                )
            }
        }
        // The mask is drawn first so the real text from super paints over its replaced front.
        super.onDraw(canvas)
    }

    /**
     * @param l [OnFocusChangeListener] устанавливается в список слушателей.
     * Если передается `null`, список слушателей очищается.
     */
    override fun setOnFocusChangeListener(l: OnFocusChangeListener?) {
        // A non-null listener is appended, not swapped in; the same listener passed twice is
        // called twice.
        if (l != null) {
            onFocusChangeListeners.add(l)
            // The wrapper holds the live list, so it also sees listeners added later.
            super.setOnFocusChangeListener(InternalOnFocusChangeListener(onFocusChangeListeners))
        } else {
            // Null drops every listener, both from the list and from the base view.
            onFocusChangeListeners.clear()
            super.setOnFocusChangeListener(null)
        }
    }

    /**
     * @param l Метод обертка, для правильной работы с `addOnFocusChangeListener`
     */
    fun addOnFocusChangeListener(l: OnFocusChangeListener) {
        setOnFocusChangeListener(l)
    }

    /**
     * Очищает список слушателей фокуса.
     */
    fun clearOnFocusChangeListeners() {
        setOnFocusChangeListener(null)
    }

    /**
     * Делегатный внутренний подписчик на фокус
     *
     * @param onFocusChangeListeners Список подписчиков фокуса.
     */
    private class InternalOnFocusChangeListener(
        private val onFocusChangeListeners: List<OnFocusChangeListener>
    ) : OnFocusChangeListener {

        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            onFocusChangeListeners.forEach { it.onFocusChange(v, hasFocus) }
        }

    }

    override fun getFocusedRect(r: Rect?) {
        super.getFocusedRect(r)

        r?.apply {
            val focusedParent = getFocusedParent()
            if (focusedParent !== this@FocusedEditText) {
                focusedParent.getFocusedRect(parentRect)
                // Only the bottom edge comes from the ancestor; without a ConstraintLayout
                // ancestor the rectangle from super is left as is.
                bottom = parentRect.bottom
            }
        }
    }

    override fun getGlobalVisibleRect(r: Rect?, globalOffset: Point?): Boolean {
        // The result from super is returned unchanged; only the bottom of r is replaced.
        // parentRect is scratch space shared by these three overrides.
        return super.getGlobalVisibleRect(r, globalOffset).apply {
            r?.apply {
                val focusedParent = getFocusedParent()
                if (focusedParent !== this@FocusedEditText) {
                    focusedParent.getGlobalVisibleRect(parentRect, null)
                    bottom = parentRect.bottom
                }
            }
        }
    }

    override fun requestRectangleOnScreen(rectangle: Rect?): Boolean {
        return super.requestRectangleOnScreen(rectangle).apply {
            val parent = getFocusedParent()

            // After the field's own request, the ancestor's whole bounds are requested
            // immediately; the return value is still the one from super.
            parentRect.set(0, 0, parent.width, parent.height)
            parent.requestRectangleOnScreen(parentRect, true)
        }
    }

    /**
     * Возвращает ближайший родительский ConstraintLayout
     * или сам элемент, если такого родителя нет.
     */
    private fun getFocusedParent(): View {
        var view = parent

        // The chain can end in a ViewParent that is not a View, hence the null stop and the View
        // check below.
        while (view !is ConstraintLayout && view != null) {
            view = view.parent
        }

        return when (view) {
            is View -> view
            else -> this
        }

    }

    override fun performClick(): Boolean {
        return super.performClick()
    }

    override fun getAccessibilityClassName(): CharSequence {
        // With no class name, the role is spoken only through accessibilityComponentText.
        return ""
    }

    override fun onInitializeAccessibilityNodeInfo(info: AccessibilityNodeInfo?) {
        super.onInitializeAccessibilityNodeInfo(info)
        info?.apply {
            isEnabled = this@FocusedEditText.isEnabled
            val composeDescription = StringBuilder()

            // An empty field speaks the hint, a filled one its value. Example, enabled and empty
            // with hint Phone: Phone.<component text>.<action text>. With no hint the string
            // starts with a dot.
            if (this@FocusedEditText.text.isNullOrEmpty()) {
                accessibilityHintText?.let {
                    composeDescription.append(it)
                }
            } else {
                accessibilityViewText?.let {
                    composeDescription.append(it)
                }
            }
            // The component and action getters fall back to string resources, so these parts are
            // added even after being set to null; the action part only while enabled.
            accessibilityComponentText?.let {
                composeDescription.append(".")
                composeDescription.append(it)
            }
            if (isEnabled && accessibilityActionText != null) {
                composeDescription.append(".")
                composeDescription.append(accessibilityActionText)
            }
            text = composeDescription
            // The node offers only the composed text, without a separate hint or click and
            // long-click actions.
            hintText = ""
            isClickable = false
            isLongClickable = false
            removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK)
            removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_LONG_CLICK)
        }
    }

}
