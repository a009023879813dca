/*
 * A snackbar content view that shows a message, either an action label or a close button, and an
 * optional leading area holding a status icon or a countdown. The mode setter switches which
 * leading elements are visible, and the duration setter primes the progress bar. When the view is
 * attached, it makes an accessibility announcement and, for a timer with a positive duration,
 * animates the remaining milliseconds down to zero. Each layout pass realigns the root by the
 * message's line count. The companion builders set mode, icon, texts, duration and screen name in
 * that order, so the duration setter sees the icon already in place.
 */
package ru.obvera.uikit.view.control.snackbar

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.annotation.StringRes
import com.google.android.material.snackbar.ContentViewCallback
import ru.obvera.uikit.R
import ru.obvera.uikit.databinding.ViewSnackbarBinding
import ru.obvera.uikit.internal.extensions.addOnEndAnimatorListener
import ru.obvera.uikit.view.CustomAccessibilityView

class SnackbarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ContentViewCallback, SnackbarCallbacks, CustomAccessibilityView {

    /**
     * Inflated with attachToParent true, so the layout becomes this LinearLayout's children. It
     * must be declared above the init block because the setters that applyAttrs calls touch
     * binding.
     */
    private val binding = ViewSnackbarBinding.inflate(LayoutInflater.from(context), this, true)

    enum class Mode { NONE, ICON, TIMER }

    var icon: Drawable? = null
        set(value) {
            field = value
            // A null icon leaves the previous drawable in the ImageView while the field becomes
            // null.
            value?.let { binding.vsIvStatusIcon.setImageDrawable(value) }
        }

    private var viewText: String? = null
    /**
     * Falls back to messageText, so the getter never returns null.
     */
    override var accessibilityViewText: String?
        set(value) {
            viewText = value
        }
        get() = viewText ?: messageText

    private var componentText: String? = null
    override var accessibilityComponentText: String?
        set(value) {
            componentText = value
        }
        get() = componentText ?: ""

    private var screenName: String? = null
    var accessibilityScreenName: String?
        set(value) {
            screenName = value
        }
        get() = screenName ?: ""

    var mode: Mode = Mode.NONE
        set(value) {
            field = value
            when (value) {
                Mode.NONE -> binding.vsFlIconContainer.visibility = View.GONE
                Mode.ICON -> {
                    binding.vsFlIconContainer.visibility = View.VISIBLE
                    binding.vsIvStatusIcon.visibility = View.VISIBLE
                    binding.vsFlProgressContainer.visibility = View.GONE
                }
                Mode.TIMER -> {
                    binding.vsFlIconContainer.visibility = View.VISIBLE
                    binding.vsIvStatusIcon.visibility = View.GONE
                    binding.vsFlProgressContainer.visibility = View.VISIBLE
                }
            }
        }

    var duration = 0
        set(value) {
            field = value
            // Priming happens only while no icon is set. For example, 3000 gives max 3000, full
            // progress and the label "3". Since 2500 / 1000 is 2 in integer division, 2500 shows
            // "2".
            if (value > 0 && icon == null) {
                binding.vsPbProgress.max = value
                binding.vsPbProgress.progress = value
                binding.vsTvProgress.text = (value / SECOND).toString()
            }
        }

    var messageText = ""
        set(value) {
            // A blank message stores "" but leaves the TextView showing whatever it had before.
            if (value.isBlank()) field = ""
            else {
                binding.vsTvText.text = value
                field = value
            }
        }

    var actionText = ""
        set(value) {
            // A blank action hides the action label and shows the close button instead, so exactly
            // one of the two is visible after any assignment.
            if (value.isBlank()) {
                binding.vsTvAction.text = ""
                binding.vsTvAction.visibility = View.GONE
                binding.vsAcimClose.visibility = View.VISIBLE
            } else {
                // The label is shown and stored in lowercase.
                binding.vsTvAction.text = value.lowercase()
                binding.vsTvAction.visibility = View.VISIBLE
                binding.vsAcimClose.visibility = View.GONE
                field = value.lowercase()
            }
        }

    init {
        // Reads only the Snackbar styleable with no default style. The TypedArray must be recycled
        // once applyAttrs has copied the values out.
        val styles = context.theme.obtainStyledAttributes(attrs, R.styleable.Snackbar, 0, 0)

        applyAttrs(styles)
        styles.recycle()
    }

    private fun applyAttrs(attrs: TypedArray) {
        messageText = attrs.getString(R.styleable.Snackbar_messageText) ?: ""
        actionText = attrs.getString(R.styleable.Snackbar_actionText) ?: ""
    }

    /**
     * Non-null only while a countdown runs; the end listener clears both.
     */
    private var timeAnimatorSet: AnimatorSet? = null
    private var timeAnimator: ValueAnimator? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        val accessibilityAnnouncement = StringBuilder().apply {
            append(context.getString(R.string.accessibility_snackbar_appearance_message))
            // The three getters never return null, so all three segments are always appended. With
            // an empty component and screen name, the announcement ends in "..".
            accessibilityViewText?.let { append(".").append(it) }
            accessibilityComponentText?.let { append(".").append(it) }
            accessibilityScreenName?.let { append(".").append(it) }
        }.toString()
        announceForAccessibility(accessibilityAnnouncement)

        // The countdown starts only on attach, so mode and duration must be set before the view is
        // added to a window.
        if (mode == Mode.TIMER && duration > 0) {
            startProgress()
        }
    }

    private fun startProgress() {
        // Animates from duration down to 0 over duration milliseconds, so the animated value
        // equals the remaining milliseconds.
        timeAnimator = ValueAnimator.ofInt(duration, 0).apply {
            duration = this@SnackbarView.duration.toLong()
            interpolator = LinearInterpolator()

            addUpdateListener {
                // The label shows value / 1000 + 1, for example 2500 gives 3, 1999 gives 2 and 0
                // gives 1. That is why the end listener overwrites the label with "0".
                this@SnackbarView.binding.vsTvProgress.text = ((this.animatedValue as Int) / SECOND + 1).toString()
                this@SnackbarView.binding.vsPbProgress.progress = this.animatedValue as Int
            }

            // Resetting both references lets a later attach build a fresh animator.
            addOnEndAnimatorListener {
                this@SnackbarView.binding.vsTvProgress.text = "0"
                this@SnackbarView.timeAnimator = null
                this@SnackbarView.timeAnimatorSet = null
            }
        }

        // A set holding the single animator is started immediately.
        timeAnimatorSet = AnimatorSet().apply {
            play(timeAnimator)
            start()
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // lineCount is reliable only after the text has been laid out, so the gravity is
        // recomputed on every layout pass.
        updateLayoutGravity()
    }

    private fun updateLayoutGravity() {
        // A single line is centered vertically; wrapped text aligns to the top.
        if (binding.vsTvText.lineCount == 1) {
            binding.vsLlRoot.gravity = Gravity.CENTER_VERTICAL
        } else {
            binding.vsLlRoot.gravity = Gravity.TOP
        }
    }

    override fun animateContentIn(delay: Int, duration: Int) {
        // unimplemented
    }

    override fun animateContentOut(delay: Int, duration: Int) {
        // unimplemented
    }

    override fun setOnCloseListener(onCloseButtonClick: () -> Unit) {
        // The close button only shows while actionText is blank.
        binding.vsAcimClose.setOnClickListener { onCloseButtonClick.invoke() }
    }

    override fun setOnActionListener(onActionButtonClick: () -> Unit) {
        // The action label only shows while actionText is not blank.
        binding.vsTvAction.setOnClickListener { onActionButtonClick.invoke() }
    }

    fun setMessageText(@StringRes resId: Int) {
        // Zero or negative ids are ignored and the current message stays.
        if (resId > 0) {
            messageText = resources.getString(resId)
        }
    }

    fun setActionText(@StringRes resId: Int?) {
        // Null, zero or negative ids are ignored and the current action text stays. A zero id from
        // create therefore keeps the close button.
        if (resId != null && resId > 0) {
            actionText = resources.getString(resId)
        }
    }

    companion object {

        // milliseconds per second
        private const val SECOND = 1000

        fun create(
            context: Context,
            mode: Mode,
            icon: Drawable?,
            @StringRes messageTextRes: Int,
            @StringRes actionTextRes: Int,
            duration: Int,
            accessibilityScreenName: String? = null
        ): SnackbarView {
            // Icon is assigned before duration so the priming check sees it. Mode can come first
            // because its setter reads no other property.
            return SnackbarView(context).apply {
                this.mode = mode
                this.icon = icon
                this.setMessageText(messageTextRes)
                this.setActionText(actionTextRes)
                this.duration = duration
                this.accessibilityScreenName = accessibilityScreenName
            }
        }

        fun create(
            context: Context,
            mode: Mode,
            icon: Drawable?,
            messageText: String,
            actionText: String,
            duration: Int,
            accessibilityScreenName: String? = null
        ): SnackbarView {
            return SnackbarView(context).apply {
                this.mode = mode
                this.icon = icon
                // Blank strings pass through the setters, so a blank actionText yields the close
                // button.
                this.messageText = messageText
                this.actionText = actionText
                this.duration = duration
                this.accessibilityScreenName = accessibilityScreenName
            }
        }
    }
}
