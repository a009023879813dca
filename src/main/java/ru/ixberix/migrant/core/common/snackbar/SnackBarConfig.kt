/*
 * Builds snackbars from one immutable set of display options, in one of two ways. getSnackBar uses
 * a Material Snackbar. It swaps the default content for a custom layout holding a message list and
 * appends one message per call. Passing back a previously returned snackbar therefore stacks
 * messages in the same bar. createSnackBar instead builds a uikit Snackbar around a SnackbarView
 * and wires its action colour, close button and anchor. Both paths resolve text the same way: a
 * positive resource id wins over textString, otherwise the text is empty.
 */
package ru.ixberix.migrant.core.common.snackbar

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.children
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import ru.ixberix.migrant.core.common.databinding.CustomSnackbarContentLayoutBinding
import ru.ixberix.migrant.core.common.snackbar.adapter.SnackBarMessageAdapter
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter
import ru.ixberix.migrant.ui_components.compose.clickableSafe.setOnSafeClickListener
import ru.ixberix.migrant.ui_components.compose.color_LightTheme_Blue_Light
import ru.obvera.uikit.view.control.snackbar.SnackbarView

data class SnackBarConfig(
    val type: SnackBarTypeMessage = SnackBarTypeMessage.INFO,
    val textResource: Int = ZERO,
    val textString: String? = null,
    val iconLeftResource: Int? = null,
    val iconLeftTintRes: Int? = null,
    val iconGravity: Int = Gravity.CENTER,
    val duration: Int = ZERO,
    val anchorViewId: Int = View.NO_ID,
    val callback: Snackbar.Callback? = null,
    val onCloseAction: (() -> Unit)? = null,
    val actionTitleResource: Int = ZERO,
    val actionCallback: (() -> Unit)? = null,
    val longActionCallback: (() -> Unit)? = null,
    val mode: Mode = Mode.ICON,
    val iconVerticalMarginRes: Int? = null
) {
    fun getSnackBar(view: View, lastSnackBar: Snackbar?, reversed: Boolean = false): Snackbar {
        // With the defaults (textResource = 0, textString = null) the text is "", and a
        // textResource of 0 is never looked up.
        val text: String = if (textResource > ZERO) view.context.resources.getString(textResource) else textString ?: ""
        val actionTitle = if (actionTitleResource > ZERO) view.context.resources.getString(actionTitleResource) else ""

        // A new bar is LENGTH_INDEFINITE, so the bar's own timer never hides it. The per-message
        // duration travels inside the SnackBarMessage instead.
        val snackBar = lastSnackBar ?: Snackbar.make(view, text, Snackbar.LENGTH_INDEFINITE).apply {
            animationMode = BaseTransientBottomBar.ANIMATION_MODE_SLIDE
        }
        callback?.let { snackBar.addCallback(it) }

        val binding = snackBar.getOrCreateContentBinding()
        // The hide lambda only takes effect when getAdapter creates a new adapter. A reused
        // snackbar keeps the adapter, and the lambda, from its first call.
        val adapter = binding.getAdapter { snackBar.dismiss(); onCloseAction?.invoke() }
        val message = SnackBarMessage(
            text = text,
            icon = iconLeftResource ?: type.icon,
            iconTintRes = iconLeftTintRes,
            iconGravity = iconGravity,
            duration = duration,
            isProgress = mode == Mode.PROGRESS,
            actionTitle = actionTitle,
            actionCallback = actionCallback,
            longActionCallback = longActionCallback,
            iconVerticalMarginRes = iconVerticalMarginRes,
            reversed = reversed
        )
        // Each call appends rather than replaces, so reusing lastSnackBar twice leaves two
        // messages in its list.
        adapter.addMessage(message)

        // With the default View.NO_ID, findViewById returns null and the bar stays unanchored. An
        // id not found under view has the same result.
        view.findViewById<View>(anchorViewId)?.let { anchorView -> snackBar.anchorView = anchorView }

        return snackBar
    }

    fun createSnackBar(viewGroup: ViewGroup): ru.obvera.uikit.view.control.snackbar.Snackbar {
        val text: String = if (textResource > ZERO) {
            viewGroup.context.resources.getString(textResource)
        } else {
            textString ?: ""
        }
        val actionTitle = if (actionTitleResource > ZERO) {
            viewGroup.context.resources.getString(actionTitleResource)
        } else {
            ""
        }

        val snackbarView = SnackbarView.create(
            viewGroup.context,
            SnackbarView.Mode.ICON,
            AppCompatResources.getDrawable(viewGroup.context, type.toIcon()),
            text,
            actionTitle,
            duration
        )
        // setDuration receives the raw duration, which defaults to 0.
        val savedBar = ru.obvera.uikit.view.control.snackbar.Snackbar(
            viewGroup, snackbarView, snackbarView, null, actionCallback
        ).setBottomMargin(snackbarView, ru.obvera.uikit.R.dimen.padding20)
            .setDuration(duration)

        val snackbar = savedBar.setAnimationMode(BaseTransientBottomBar.ANIMATION_MODE_SLIDE)

        val actionText = snackbarView.findViewById<TextView>(ru.obvera.uikit.R.id.vs_tv_action)
        // The Compose colour is converted to an ARGB int for the classic TextView. The safe call
        // skips layouts without the action view.
        actionText?.setTextColor(color_LightTheme_Blue_Light.toArgb())
        // The close view is wired only when onCloseAction is set. Clicking it runs the action
        // first and then dismisses the bar.
        onCloseAction?.let {
            snackbarView.findViewById<View>(ru.obvera.uikit.R.id.vs_acim_close)?.run {
                setOnSafeClickListener {
                    onCloseAction.invoke()
                    snackbar.dismiss()
                }
            }
        }

        viewGroup.findViewById<View>(anchorViewId)?.let { anchorView -> snackbar.setAnchorView(anchorView) }

        return snackbar
    }

    /**
     * Only createSnackBar uses this mapping; getSnackBar takes type.icon instead. SUCCESS and
     * CHECK map to the same drawable.
     */
    private fun SnackBarTypeMessage.toIcon(): Int {
        return when (this) {
            SnackBarTypeMessage.ERROR -> R.drawable.ic_snackbar_error
            SnackBarTypeMessage.WARN -> R.drawable.ic_snackbar_warning
            SnackBarTypeMessage.INFO -> R.drawable.ic_snackbar_info
            SnackBarTypeMessage.SUCCESS -> R.drawable.ic_snackbar_check
            SnackBarTypeMessage.CHECK -> R.drawable.ic_snackbar_check
        }
    }

    // Reuses the custom content already placed in the snackbar, otherwise replaces the default content with it
    private fun Snackbar.getOrCreateContentBinding(): CustomSnackbarContentLayoutBinding =
        with(view as Snackbar.SnackbarLayout) {
            // On a fresh snackbar the first child is Material's default content, so bind throws
            // and the catch builds the custom layout. first() throwing on a layout with no
            // children lands in the same catch.
            return try {
                CustomSnackbarContentLayoutBinding.bind(children.first())
            } catch (e: Exception) {
                createContentBinding(this)
            }
        }

    private fun CustomSnackbarContentLayoutBinding.getAdapter(hideSnackBar: () -> Unit): SnackBarMessageAdapter =
        this.csclRvMessages.run {
            try {
                // The cast fails when the list has no adapter yet or a different one. A new
                // SnackBarMessageAdapter is then installed through setupAdapter.
                adapter as SnackBarMessageAdapter
            } catch (e: Exception) {
                return SnackBarMessageAdapter(hideSnackBar).also { messageAdapter -> setupAdapter(messageAdapter) }
            }
        }

    private fun createContentBinding(snackBarLayout: Snackbar.SnackbarLayout): CustomSnackbarContentLayoutBinding {
        // Index 0 holds the default Material content view. Removing it first, and clearing
        // background and padding, leaves the inflated layout as the only visible content.
        snackBarLayout.removeViewAt(ZERO)
        snackBarLayout.setBackgroundResource(android.R.color.transparent)
        snackBarLayout.setPadding(0, 0, 0, 0)
        return CustomSnackbarContentLayoutBinding.inflate(LayoutInflater.from(snackBarLayout.context), snackBarLayout, true)

    }

    private companion object {
        /**
         * Zero doubles as the "no resource set" marker for the text and action title ids.
         */
        const val ZERO = 0
    }
}
