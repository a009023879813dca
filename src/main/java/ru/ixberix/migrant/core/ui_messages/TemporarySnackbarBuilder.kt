/*
 * Collects the fields of a temporary snackbar through chained setters and turns them into an
 * immutable TemporarySnackbarMessage. Icon, text, duration and the close callback may each be set
 * once; a second call fails require with IllegalArgumentException. Action and showGlobal may be
 * called repeatedly. The companion entry point runs the caller's block, fills in the info icon and
 * the short duration if they are unset, and then calls build.
 */
package ru.ixberix.migrant.core.ui_messages

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import kotlin.time.Duration
import ru.ixberix.migrant.utils.StringHolder
import ru.ixberix.migrant.utils.TextProvider

class TemporarySnackbarBuilder {

    companion object {
        /**
         * Defaults are applied after the block, so a block that calls iconError() keeps that icon.
         * Text has no default, so a block that sets no text makes build throw.
         */
        fun snackbarMessage(
            builder: TemporarySnackbarBuilder.() -> Unit
        ): SnackbarMessage {
            return TemporarySnackbarBuilder().apply {
                builder()
                if (icon == null) iconInfo()
                if (duration == null) durationShort()
            }.build()
        }
    }

    private var icon: Int? = null
    private var iconTint: Int? = null
    private var text: TextProvider? = null
    private var duration: Duration? = null
    private var action: UiMessage.Action? = null
    private var onClose: UiMessageCloseCallback? = null
    private var isGlobal: Boolean = false

    /**
     * The tint is stored together with the icon and stays null when it is not given, as it is in
     * every iconX extension.
     */
    fun icon(@DrawableRes iconRes: Int, iconTintRes: Int? = null): TemporarySnackbarBuilder {
        require(icon == null)
        icon = iconRes
        iconTint = iconTintRes
        return this
    }

    fun text(text: CharSequence): TemporarySnackbarBuilder {
        require(this.text == null)
        this.text = StringHolder(text)
        return this
    }

    fun text(@StringRes text: Int): TemporarySnackbarBuilder {
        require(this.text == null)
        this.text = StringHolder(text)
        return this
    }

    fun duration(duration: Duration): TemporarySnackbarBuilder {
        require(this.duration == null)
        this.duration = duration
        return this
    }

    /**
     * Unlike most setters this one has no require check, so a later call replaces the earlier
     * action.
     */
    fun action(@StringRes title: Int, block: () -> Unit): TemporarySnackbarBuilder {
        action = UiMessage.Action(
            title = StringHolder(title),
            block = block
        )
        return this
    }

    fun showGlobal(): TemporarySnackbarBuilder {
        isGlobal = true
        return this
    }

    fun onClose(callback: UiMessageCloseCallback): TemporarySnackbarBuilder {
        require(onClose == null)
        this.onClose = callback
        return this
    }

    /**
     * The id is the current time in milliseconds as a decimal string. requireNotNull throws
     * IllegalArgumentException if icon, text or duration was never set. Calling build directly
     * skips the defaults that snackbarMessage adds.
     */
    fun build(): SnackbarMessage {
        return Message(
            id = UiMessageId(System.currentTimeMillis().toString()),
            icon = requireNotNull(icon),
            iconTint = iconTint,
            text = requireNotNull(text),
            duration = requireNotNull(duration),
            isGlobal = isGlobal,
            action = action,
            onClose = onClose
        )
    }

    /**
     * Because this class is private, build is the way to create one.
     */
    private class Message(
        override val id: UiMessageId,
        override val icon: Int,
        override val iconTint: Int?,
        override val text: TextProvider,
        override val duration: Duration,
        override val isGlobal: Boolean,
        override val action: UiMessage.Action?,
        override val onClose: UiMessageCloseCallback?
    ) : TemporarySnackbarMessage
}
