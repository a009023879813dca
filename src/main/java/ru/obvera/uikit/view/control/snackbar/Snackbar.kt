/*
 * Builds a custom bottom bar around a SnackbarView content. Each make factory resolves an icon,
 * creates the content view and picks a vibration, then chains the bottom margin, the duration and
 * the slide animation. The init block hides the bar's own background, padding and accessibility,
 * so only the content is seen. When the content implements SnackbarCallbacks, init also routes its
 * close and action clicks into dismiss. show vibrates after the superclass shows the bar, and
 * dismiss calls the dismiss listener before the superclass dismisses it.
 */
package ru.obvera.uikit.view.control.snackbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.updateLayoutParams
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.ContentViewCallback
import ru.obvera.uikit.R
import ru.obvera.uikit.extensions.vibrate
import ru.obvera.uikit.vibration.VibrationMode
import ru.obvera.uikit.view.control.snackbar.SnackbarView.Mode

/**
 * A null vibration means show does not vibrate, and a null onActionButtonClick leaves the
 * content's action listener unset.
 */
class Snackbar(
    parent: ViewGroup,
    content: View,
    contentViewCallback: com.google.android.material.snackbar.ContentViewCallback,
    private val vibration: VibrationMode? = null,
    private val onActionButtonClick: (() -> Unit)? = null,
    private val onDismissListener: (() -> Unit)? = null,
) : BaseTransientBottomBar<Snackbar>(
    parent,
    content,
    contentViewCallback
) {
    /**
     * The values are durations in milliseconds for setDuration; for example, LENGTH_4 is 4000 ms,
     * which is 4 seconds.
     */
    companion object {
        const val LENGTH_INDEFINITE = BaseTransientBottomBar.LENGTH_INDEFINITE
        const val LENGTH_4 = 4000
        const val LENGTH_5 = 5000
        const val LENGTH_6 = 6000
        const val LENGTH_7 = 7000
        const val LENGTH_8 = 8000

        fun make(
            viewGroup: ViewGroup,
            mode: Mode = Mode.NONE,
            priority: SnackbarPriority? = null,
            @DrawableRes iconRes: Int = 0,
            @StringRes messageTextRes: Int,
            @StringRes actionTextRes: Int = 0,
            @Duration duration: Int = LENGTH_4,
            @DimenRes marginBottom: Int = R.dimen.padding20,
            action: (() -> Unit)? = null,
            accessibilityScreenName: String? = null,
            vibration: VibrationMode? = null
        ) : Snackbar {
            val context = viewGroup.context
            // The priority's icon wins and is not tinted, so LOW with any iconRes still shows
            // LOW's icon. Only a fallback iconRes gets the white_text tint, and iconRes 0 with no
            // priority gives a null icon.
            val item = SnackbarView.create(
                context,
                mode,
                priority?.iconRes?.let { getDrawable(context, it) }
                    ?: getDrawable(context, iconRes)?.apply {
                        getColor(context, R.color.white_text)?.let { color -> setTint(color) }
                    },
                messageTextRes,
                actionTextRes,
                duration,
                accessibilityScreenName
            )

            // The same view is passed both as the content and as the ContentViewCallback. An
            // explicit vibration overrides the priority's: HIGH with no vibration gives ERROR,
            // while LOW gives null, so there is no vibration.
            return Snackbar(
                viewGroup,
                item,
                item,
                vibration ?: priority?.vibrationMode,
                action
            ).setBottomMargin(item, marginBottom)
                .setDuration(duration)
                .setAnimationMode(ANIMATION_MODE_SLIDE)
        }

        fun make(
            viewGroup: ViewGroup,
            mode: Mode = Mode.NONE,
            priority: SnackbarPriority? = null,
            @DrawableRes iconRes: Int = 0,
            messageText: String,
            actionText: String = "",
            @Duration duration: Int = LENGTH_4,
            @DimenRes marginBottom: Int = R.dimen.padding20,
            action: (() -> Unit)? = null,
            accessibilityScreenName: String? = null,
            vibration: VibrationMode? = null
        ) : Snackbar {
            val context = viewGroup.context
            // Same icon choice as the string-resource factory: the priority's icon comes first,
            // otherwise iconRes is tinted white_text, and 0 gives no icon.
            val item = SnackbarView.create(
                context,
                mode,
                priority?.iconRes?.let { getDrawable(context, it) }
                    ?: getDrawable(context, iconRes)?.apply {
                        getColor(context, R.color.white_text)?.let { color -> setTint(color) }
                    },
                messageText,
                actionText,
                duration,
                accessibilityScreenName
            )

            return Snackbar(
                viewGroup,
                item,
                item,
                vibration ?: priority?.vibrationMode,
                action
            ).setBottomMargin(item, marginBottom)
                .setDuration(duration)
                .setAnimationMode(ANIMATION_MODE_SLIDE)
        }

        /**
         * A zero or negative id returns null instead of asking the resources for a nonexistent
         * drawable, which lets 0 mean "no icon".
         */
        private fun getDrawable(context: Context, @DrawableRes drawableRes: Int): Drawable? {
            return if (drawableRes > 0)
                ResourcesCompat.getDrawable(context.resources, drawableRes, null)
            else null
        }

        private fun getColor(context: Context, @ColorRes colorRes: Int): Int? {
            return if (colorRes > 0)
                ResourcesCompat.getColor(context.resources, colorRes, null)
            else null
        }

        /**
         * SOURCE retention makes this a lint-only check on the duration argument; it does not
         * exist at runtime.
         */
        @IntDef(LENGTH_INDEFINITE, LENGTH_4, LENGTH_5, LENGTH_6, LENGTH_7, LENGTH_8)
        @Retention(AnnotationRetention.SOURCE)
        annotation class Duration
    }

    /** Инициализация после создания */
    init {
        // view here is the bar's own wrapper around the content, not the content itself.
        view.run {
            setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent))
            setPadding(0, 0, 0, 0)

            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }

        // Close always dismisses. The action is wired only when a callback was given, and it runs
        // the callback before dismiss, so the dismiss listener fires after the action.
        if (content is SnackbarCallbacks) {
            (content as SnackbarCallbacks).apply {
                setOnCloseListener(::dismiss)
                onActionButtonClick?.let { onAction ->
                    setOnActionListener {
                        onAction.invoke()
                        dismiss()
                    }
                }
            }
        }

        // NoSwipeBehavior refuses swipe dismissal, so the user cannot swipe the bar away.
        behavior = NoSwipeBehavior()
    }

    override fun show() {
        super.show()

        // This runs on every show call, after the superclass show.
        vibration?.let { mode ->
            context.vibrate(mode)
        }
    }

    override fun dismiss() {
        // The listener runs before the bar starts hiding, and only through this dismiss method.
        onDismissListener?.invoke()
        super.dismiss()
    }

    /**
     * getDimensionPixelSize converts the dimension to whole pixels; for example, 20dp on a
     * 2.0-density screen becomes 40 px. Returning this lets make keep chaining calls.
     */
    fun setBottomMargin(view: View, @DimenRes marginBottom: Int): Snackbar {
        view.updateLayoutParams<MarginLayoutParams> {
            bottomMargin = context.resources.getDimensionPixelSize(marginBottom)
        }

        return this
    }
}
