/*
 * A sheet form row that stacks a title label above an editable value, with a placeholder that
 * shows only while the value is empty. The constructor wires focus, text-change, enter-key and
 * input-filter callbacks on the editor. As a result, keyboard visibility follows focus,
 * placeholder visibility follows content, and a return press is offered to returnEventHandler,
 * whose true result clears focus. Text set through the text property raises selfChangeText, so
 * textChangedListener only hears about other edits. onMeasure sizes the title first and gives the
 * value the height left over, and onLayout stacks them in dp, centring value and placeholder
 * vertically in that remainder.
 */
package idpoint.impl_window.common.widget_sheet

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView

import idpoint.impl_window.common.common.SceneContext
import idpoint.impl_window.common.helper.statusColor

import iit.trustx.helper.padding
import iit.trustx.dp.DPInsets
import iit.trustx.dp.DPRect
import iit.trustx.dp.DPSize
import iit.trustx.dp.copy
import iit.trustx.dp.inset
import iit.trustx.helper.fitSizeToMeasureSpec
import iit.trustx.helper.hideSoftKeyboard
import iit.trustx.helper.layout
import iit.trustx.helper.makeAtMostMeasureSpec
import iit.trustx.helper.makeExactlyMeasureSpec
import iit.trustx.helper.pxToDp
import iit.trustx.helper.setOnEnterListener
import iit.trustx.helper.setPadding
import iit.trustx.helper.setTextAndMoveCursor
import iit.trustx.helper.setTintColor
import iit.trustx.helper.showSoftKeyboard

import kotlin.math.max

class SheetTextField(context: Context): ViewGroup(context) {

    private val titleView: AppCompatTextView
    private val textView: AppCompatEditText
    private val placeholderView: TextView
    /**
     * Returning true accepts a return press: the editor then loses focus and a typed line
     * separator is dropped. A null handler counts as false.
     */
    var returnEventHandler: (()->Boolean)? = null
    var textChangedListener: ((String?)->Unit)? = null
    /**
     * True only while the text setter runs, so handleTextChanged can skip textChangedListener for
     * programmatic changes while still updating the placeholder.
     */
    private var selfChangeText = false

    var textStyle: SheetFieldTextStyle = SheetFieldTextStyle.STRING
        set(value) {
            field = value
            // The initializer does not run this setter, so the editor keeps its own default input
            // type until textStyle is assigned.
            textView.inputType = value.inputType
        }

    var returnKeyStyle: SheetFieldReturnKeyStyle = SheetFieldReturnKeyStyle.RETURN
        set(value) {
            field = value
            // Reapplies imeOptions so the new action reaches the editor immediately.
            updateTextViewImeOptions()
        }

    init {
        // titleView create
        this.titleView = AppCompatTextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            this@apply.padding = DPInsets()
            setTextAppearance(context.sheetFieldTitleTextAppearance)
            setTextColor(context.sheetFieldTitleColor)
        }
        // textView create
        this.textView = AppCompatEditText(context).apply {
            gravity = Gravity.START or Gravity.TOP
            padding = DPInsets()
            setTextAppearance(context.sheetFieldValueTextAppearance)
            setTintColor(context.statusColor())
            // With no background only the text and the status-tinted cursor are drawn.
            setBackgroundDrawable(null)
            this@apply.isFocusable = true
        }
        // placeholderView create
        this.placeholderView = TextView(context).apply {
            ellipsize = TextUtils.TruncateAt.END
            this@apply.padding = DPInsets()
            isSingleLine = true
            setTextAppearance(context.sheetFieldValueTextAppearance)
            setTextColor(context.sheetFieldValuePlaceholderColor)
        }

        addView(titleView)
        addView(textView)
        addView(placeholderView)

        // Tapping anywhere on the row, including the title or padding, focuses the editor, and the
        // focus listener then shows the keyboard.
        setOnClickListener {
            textView.requestFocus()
        }

        textView.setOnFocusChangeListener { _, _ ->
            handleFocusChanged()
        }

        textView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                handleTextChanged()
            }
        })

        textView.setOnEnterListener {
            handleOnInputEnter()
        }

        // A line separator in the input acts as the return key and is dropped once the return handler accepts it.
        textView.filters = arrayOf(InputFilter { source, sourceStart, sourceEnd, dest, destStart, destEnd ->
            val s = System.lineSeparator()
            // The whole source is tested and replaced, so pasted text containing a separator is
            // discarded entirely once the handler accepts it. Returning null keeps the input
            // unchanged, which is what happens when the handler refuses.
            if (source.contains(s) && handleOnInputEnter()) {
                return@InputFilter ""
            } else {
                return@InputFilter null
            }
        })

        // Runs after the child views exist so the initial IME action and enabled-state colour are
        // applied.
        updateTextViewImeOptions()
        updateDrawableState()
    }

    var title:String?
        get() {
            return titleView.text?.toString()
        }
        set(value) {
            titleView.text = value
        }

    var text:String?
        get() {
            return textView.text?.toString()
        }
        set(value) {
            selfChangeText = true
            // Any text watcher callback raised during this call sees selfChangeText as true.
            textView.setTextAndMoveCursor(value)
            selfChangeText = false
        }

    var placeholder:String?
        get() {
            return placeholderView.text?.toString()
        }
        set(value) {
            placeholderView.text = value
        }

    private fun updateTextViewImeOptions() {
        val imeAction = returnKeyStyle.imeOption
        // Masks out the old action bits before OR-ing in the new one, so switching styles never
        // combines two actions. Other flags are kept, and NO_EXTRACT_UI suppresses the full-screen
        // extract editor.
        textView.imeOptions = (textView.imeOptions and EditorInfo.IME_MASK_ACTION.inv()) or imeAction or EditorInfo.IME_FLAG_NO_EXTRACT_UI
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Mirrors the row's enabled state to the editor and recolours the value text through
        // sheetFieldValueColor with a disabled flag.
        textView.isEnabled = isEnabled
        updateDrawableState()
    }

    private fun updateDrawableState() {
        textView.setTextColor(context.sheetFieldValueColor(!isEnabled))
    }

    private fun handleOnInputEnter(): Boolean {
        val deal = returnEventHandler?.let {
            // 处理回车按键事件
            it()
        } ?: false
        if (deal) {
            // Clearing focus triggers handleFocusChanged, which hides the soft keyboard.
            textView.clearFocus()
            return true
        } else {
            return false
        }
    }

    private fun handleFocusChanged() {
        if (textView.isFocused) {
            textView.showSoftKeyboard()
        } else {
            textView.hideSoftKeyboard()
        }
    }

    private fun handleTextChanged() {
        // This runs before the self-change check, so the placeholder also tracks text set from
        // code.
        placeholderView.visibility = if (textView.text.isNullOrEmpty()) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }

        if (selfChangeText) {
            // 不是由于用户输入造成文字改变事件。
            return
        }

        val r = textChangedListener
        if (r != null) {
            r( textView.text?.toString() )
        }
    }

    override fun shouldDelayChildPressedState(): Boolean {
        return false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Only the spec sizes are read, and negative remainders are clamped to 0. For example, a
        // width of 400 with 16 padding per side gives 368, and children are then limited to 368
        // minus bounds.width on each side.
        val selfWidth = MeasureSpec.getSize(widthMeasureSpec)
        val selfHeight = MeasureSpec.getSize(heightMeasureSpec)

        val contentWidth = Integer.max(selfWidth - (paddingLeft + paddingRight), 0)
        val contentHeight = Integer.max(selfHeight - (paddingTop + paddingBottom), 0)
        val bounds = context.sheetFieldLayoutBoundsInsets
        val spacing = context.sheetFieldLayoutValueSpacing

        // title

        titleView.measure(
            makeAtMostMeasureSpec(
                Integer.max(contentWidth - (bounds.width + bounds.width), 0)
            ),
            makeAtMostMeasureSpec(
                Integer.max(contentHeight - (bounds.height + bounds.height), 0)
            ),
        )

        // text

        val valueHeight = (
            Integer.max(contentHeight - (bounds.height + bounds.height), 0)
            - (titleView.measuredHeight + spacing.height)
        ).let { if (it < 0) 0 else it }

        // The editor gets an exact width so it spans the row, while the placeholder gets at most
        // that width. valueHeight is what remains below the title: content 200, bounds.height 10
        // per side, title 40 and spacing 8 leave 200 - 20 - 48 = 132, clamped at 0.
        textView.measure(
            makeExactlyMeasureSpec(
                Integer.max(contentWidth - (bounds.width + bounds.width), 0)
            ),
            makeAtMostMeasureSpec(
                valueHeight
            ),
        )

        placeholderView.measure(
            makeAtMostMeasureSpec(
                Integer.max(contentWidth - (bounds.width + bounds.width), 0)
            ),
            makeAtMostMeasureSpec(
                valueHeight
            ),
        )

        val valueWidth = max(
            textView.measuredWidth,
            placeholderView.measuredWidth,
        )

        val valueHeight2 = max(
            textView.measuredHeight,
            placeholderView.measuredHeight
        )

        // The content width is the wider of the title and the value. Because the editor was
        // measured EXACTLY, the value usually wins.
        val contentWidth2 = if (valueWidth < titleView.measuredWidth) {
            titleView.measuredWidth
        } else {
            valueWidth
        }

        val contentHeight2 = (
            titleView.measuredHeight
                + spacing.height
                + valueHeight2
        )

        // The desired size adds bounds on both sides plus padding, and fitSizeToMeasureSpec then
        // reconciles it with the parent's spec.
        val selfWidth2 = (
            bounds.width + contentWidth2 + bounds.width
                + paddingLeft + paddingRight
        )

        val selfHeight2 = (
            bounds.height + contentHeight2 + bounds.height
                + paddingTop + paddingBottom
        )

        setMeasuredDimension(
            fitSizeToMeasureSpec(selfWidth2, widthMeasureSpec),
            fitSizeToMeasureSpec(selfHeight2, heightMeasureSpec),
        )
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // Layout works in dp: the view size and padding are converted, the rect is inset by
        // padding and then by bounds, and the title sits at its top-left at its measured size.
        val rect = DPRect(
            0f, 0f,
            this.context.pxToDp(this.width), this.context.pxToDp(this.height)
        )
        rect.inset(DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom),
        ))

        // The context must be a SceneContext, otherwise this cast throws.
        val metric = (context as SceneContext).metric
        val bounds = metric.sheetFieldLayoutBoundsInsets
        val spacing = metric.sheetFieldLayoutValueSpacing

        rect.inset(bounds)

        val titleRect = rect.copy(DPSize(
            this.context.pxToDp(titleView.measuredWidth),
            this.context.pxToDp(titleView.measuredHeight)
        ))
        titleView.layout(titleRect)

        // The rect moves below the title plus spacing and shrinks by the same amount, leaving the
        // value area.
        rect.originY = rect.originY + (
                titleRect.sizeHeight + spacing.height
                )
        rect.sizeHeight = rect.sizeHeight - (
                titleRect.sizeHeight + spacing.height
                )

        val textRect = rect.copy(DPSize(
            this.context.pxToDp(textView.measuredWidth),
            this.context.pxToDp(textView.measuredHeight),
        ))
        // The value is centred in the remaining height. With 100 dp left and a 40 dp editor, it
        // starts 30 dp down.
        textRect.originY = textRect.originY + ( (rect.sizeHeight - textRect.sizeHeight) / 2 )
        textView.layout(textRect)

        val placeholderRect = rect.copy(DPSize(
            this.context.pxToDp(placeholderView.measuredWidth),
            this.context.pxToDp(placeholderView.measuredHeight),
        ))
        placeholderRect.originY = placeholderRect.originY + ( (rect.sizeHeight - placeholderRect.sizeHeight) / 2 )
        placeholderView.layout(placeholderRect)
    }

    /**
     * The separator is indented by the left bound plus left padding so it lines up with the start
     * of the title and value. All other edges are 0.
     */
    val preferredSeparatorInsets: DPInsets get() {
        val bounds = (context as SceneContext).metric.sheetFieldLayoutBoundsInsets
        val paddings = DPInsets(
            context.pxToDp(paddingLeft),
            context.pxToDp(paddingTop),
            context.pxToDp(paddingRight),
            context.pxToDp(paddingBottom),
        )
        return DPInsets(
            left = bounds.width + paddings.left,
            top = 0f,
            right = 0f,
            bottom = 0f,
        )
    }
}
