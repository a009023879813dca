package ru.ixberix.migrant.ui_components.common.extentions

import android.view.View
import androidx.core.view.ViewCompat
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindSpannable
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableClickListener
import ru.ixberix.migrant.ui_components.databinding.ViewErrorUiKitBinding

/**
 * The refresh lambda here is never null, so this overload always shows the refresh button.
 */
fun ViewErrorUiKitBinding.setupSimpleTextErrorWithRefresh(
    title: String,
    descriptionString: String? = null,
    buttonTextString: String? = null,
    onClickByRefreshBtn: () -> Unit
) {
    setupSimpleTextErrorWithRefresh(title, null, null, null, null, descriptionString, buttonTextString, onClickByRefreshBtn)
}

/**
 * Set up default error View with the title and description TextView, refresh button and
 * optionally description with clickable parts of the text
 * @param title Title text, also used as the illustration content description
 * @param descriptionRes Description text resource
 * @param spannableClickListener Click listener for the clickable parts of the description
 * @param illustrationRes Illustration in the ImageView
 * @param buttonTextRes Button text resource
 * @param descriptionString Description text, used when [descriptionRes] is null
 * @param buttonTextString Button text, overrides [buttonTextRes] when not empty
 * @param onClickByRefresh Action on the refresh button; the button is hidden when null
 */
fun ViewErrorUiKitBinding.setupSimpleTextErrorWithRefresh(
    title: String,
    descriptionRes: Int? = null,
    spannableClickListener: SpannableClickListener? = null,
    illustrationRes: Int? = null,
    buttonTextRes: Int? = null,
    descriptionString: String? = "",
    buttonTextString: String? = "",
    onClickByRefresh: (() -> Unit)? = null
) {
    veukTvTitle.text = title
    veukIv.contentDescription = title

    // With a listener, only descriptionRes is bound as spannable text, and descriptionString is
    // ignored.
    if (spannableClickListener != null) {
        ViewCompat.enableAccessibleClickableSpanSupport(veukTvDescription)
        veukTvDescription.bindSpannable(descriptionRes, spannableClickListener)
    } else {
        // descriptionRes takes priority over descriptionString.
        veukTvDescription.text = when(descriptionRes) {
            null -> descriptionString
            else -> root.context.getString(descriptionRes)
        }
    }

    if (illustrationRes != null) {
        veukIv.setImageResource(illustrationRes)
    }

    if (buttonTextRes != null) {
        veukBtnRepeat.text = root.context.getString(buttonTextRes)
    }

    // This runs after the resource text, so a non-empty string overrides buttonTextRes. Null or ""
    // keeps the earlier text.
    buttonTextString?.let {
        if(it.isNotEmpty()) veukBtnRepeat.text = it
    }

    // Button visibility depends only on whether a refresh action was given.
    veukBtnRepeat.visibility = if (onClickByRefresh != null) View.VISIBLE else View.GONE
    // The listener is always set. With a null action, a click does nothing.
    veukBtnRepeat.setOnClickListener { onClickByRefresh?.invoke() }
}

fun ViewErrorUiKitBinding.setupSimpleTextErrorCacheIsEmpty(){
    // The unnamed arguments after the named ones stand in their own positions: descriptionString,
    // buttonTextString and onClickByRefresh.
    setupSimpleTextErrorWithRefresh(
        title = veukBtnRepeat.context.getString(R.string.common_empty_cache_title),
        descriptionRes = R.string.common_empty_cache_message,
        spannableClickListener = null,
        illustrationRes = R.drawable.ic_empty_data_illustration,
        buttonTextRes = null,
        "",
        "",
        null
    )

    veukBtnRepeat.visibility = View.GONE
}

fun ViewErrorUiKitBinding.accessibilityErrorFocusEvent(){
}
