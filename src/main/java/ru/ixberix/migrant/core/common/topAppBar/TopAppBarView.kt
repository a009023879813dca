/*
 * A custom app bar that inflates its toolbar binding into itself and shows or hides its child
 * views according to the TopAppBarState variant it is given. Callers pass a state through state().
 * That method calls private helpers, and each helper sets a full visibility pattern for the title,
 * back button, profile block, feed animation, second text and language selector. Because the
 * helpers overwrite one another, the last one called in a branch decides the final look. Click
 * callbacks, the popup menu and the feed badge are wired through separate public methods, and they
 * stay attached across state changes.
 */
package ru.ixberix.migrant.core.common.topAppBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.iterator
import ru.ixberix.migrant.core.localization.ui.defaultLangImageResource
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setSafeClickListener
import ru.ixberix.migrant.ui_components.databinding.FragmentWidgetToolbarMainBinding

class TopAppBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent set to true, so the toolbar layout becomes a child of this
     * LinearLayout at construction; every method below reaches its views through this binding.
     */
    val viewBinding = FragmentWidgetToolbarMainBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The lambda runs with this view as its receiver, and the state it returns picks the branch.
     * The first three branches apply the language selector before the title helpers.
     * WithSecondText skips language() because withSecondText() hides the selector itself, and
     * Initial leaves every view unchanged.
     */
    fun state(func: TopAppBarView.() -> TopAppBarState) {
        when (val state = func.invoke(this)) {
            is TopAppBarState.NotLoggedIn -> {
                language { state }
                userNotLogged { state.loginTitle }
            }
            is TopAppBarState.User -> {
                language { state }
                user { state.userName to state.userAvatar }
            }
            is TopAppBarState.OnlyTitle -> {
                language { state }
                onlyTitle { state.title }
                // language() has already set the selector from showLang; setting it again here
                // after onlyTitle() makes the final visibility follow showLang.
                if (!state.showLang) {
                    hideLang()
                } else {
                    showLang()
                }
                backImage { state.backImageType }
            }
            is TopAppBarState.WithSecondText -> {
                // Only the second text's content is set here; withSecondText() then makes its
                // container visible.
                secondText { state.secontText }
                withSecondText { state.title }
                backImage { state.backImageType }
            }
            is TopAppBarState.Initial -> {
                // No view updates
            }
        }
    }

    private fun user(function: () -> Pair<String, String?>) {
        val (userName, _) = function.invoke()
        viewBinding.fwtmLlProfile.visibility = VISIBLE
        viewBinding.fwtmTvProfile.text = userName
        viewBinding.appbarTitle.visibility = GONE
        viewBinding.backButton.visibility = GONE
        viewBinding.abSecondText.visibility = GONE
        viewBinding.fmLavFeed.visibility = VISIBLE
    }

    /**
     * Same layout as user(), except that the feed animation is hidden, so the logged-out bar shows
     * no notification icon.
     */
    private fun userNotLogged(function: () -> String) {
        val loginTitle = function.invoke()
        viewBinding.fmLavFeed.visibility = GONE
        viewBinding.fwtmLlProfile.visibility = VISIBLE
        viewBinding.fwtmTvProfile.text = loginTitle
        viewBinding.appbarTitle.visibility = GONE
        viewBinding.backButton.visibility = GONE
        viewBinding.abSecondText.visibility = GONE
    }

    private fun onlyTitle(function: () -> String) {
        val title = function.invoke()
        viewBinding.fmLavFeed.visibility = GONE
        viewBinding.appbarTitle.text = title
        viewBinding.appbarTitle.visibility = VISIBLE
        viewBinding.backButton.visibility = VISIBLE
        viewBinding.fwtmLlProfile.visibility = GONE
        viewBinding.abSecondText.visibility = GONE
    }

    private fun secondText(function: () -> String) {
        viewBinding.abTvSecondText.text = function.invoke()
    }

    /**
     * Only Cross gets the cross icon; BackArrow and any other value fall through to the gray left
     * arrow.
     */
    private fun backImage(function: () -> BackImageType) {
        when (function.invoke()) {
            BackImageType.Cross -> viewBinding.backButton.setImageResource(R.drawable.ic_cross)
            else -> viewBinding.backButton.setImageResource(R.drawable.ic_arrow_left_gray)
        }
    }

    /**
     * Unlike onlyTitle(), this also hides the language selector, because state() does not call
     * language() for this variant.
     */
    private fun withSecondText(function: () -> String) {
        viewBinding.appbarTitle.text = function.invoke()
        viewBinding.appbarTitle.visibility = VISIBLE
        viewBinding.backButton.visibility = VISIBLE
        viewBinding.fmLavFeed.visibility = GONE
        viewBinding.fwtmLlProfile.visibility = GONE
        viewBinding.fwtmLlLanguage.visibility = GONE
        viewBinding.abSecondText.visibility = VISIBLE
    }

    /**
     * Public, so callers can refresh just the selector. NotLoggedIn and User always show it,
     * OnlyTitle follows its showLang flag, and Initial and WithSecondText hide it.
     */
    fun language(function: () -> TopAppBarState) {
        when (val state = function.invoke()) {
            TopAppBarState.Initial -> hideLang()
            is TopAppBarState.WithSecondText -> hideLang()
            is TopAppBarState.NotLoggedIn ->
                updateLangElements(state.langTitle, state.langImg, state.langCode, true)
            is TopAppBarState.OnlyTitle ->
                updateLangElements(state.langTitle, state.langImg, state.langCode, state.showLang)
            is TopAppBarState.User ->
                updateLangElements(state.langTitle, state.langImg, state.langCode, true)
        }
    }

    private fun updateLangElements(langTitle: String, langImg: String, langCode: String, showLang: Boolean) {
        if (showLang) {
            viewBinding.fwtmLlLanguage.visibility = VISIBLE
            viewBinding.fwtmTvLangTitle.text = langTitle
            // Without an image from the state, fall back to the bundled flag for the language code
            if (langImg.isBlank()) {
                // When the code has no bundled resource, the extension yields null and the image
                // already in the view is kept.
                langCode.defaultLangImageResource()?.let {
                    viewBinding.fwtmIvLang.setImageResource(it)
                }
            }
        } else {
            viewBinding.fwtmLlLanguage.visibility = GONE
        }
    }

    fun title(titleAction: () -> String) {
        viewBinding.appbarTitle.text = titleAction.invoke()
    }

    fun langClick(clickAction: () -> Unit) {
        viewBinding.fwtmLlLanguage.setSafeClickListener {
            clickAction.invoke()
        }
    }

    private fun hideLang() {
        viewBinding.fwtmLlLanguage.visibility = GONE
    }

    private fun showLang() {
        viewBinding.fwtmLlLanguage.visibility = VISIBLE
    }

    /**
     * The Int is applied directly as the back button's visibility, so it should be one of View's
     * VISIBLE, INVISIBLE or GONE constants.
     */
    fun backButtonVisibility(visible: () -> Int) {
        viewBinding.backButton.visibility = visible.invoke()
    }

    /**
     * Map keys are item ids from the menuResId resource, and each value holds the title to show
     * and the action to run. An empty map hides the menu button and attaches no click listener.
     */
    fun setPopupMenu(menuResId: Int, menuData: () -> Map<Int, Pair<String, () -> Unit>>) {
    val menuItems = menuData.invoke()

    if (menuItems.isEmpty()) {
        viewBinding.abMenu.visibility = GONE
    } else {
        viewBinding.abMenu.visibility = VISIBLE
        // A new PopupMenu is built on every tap, using the map captured when setPopupMenu was
        // called.
        viewBinding.abMenu.setSafeClickListener { view ->
            val popupMenu = PopupMenu(context, view)

            // Inflate the menu from the given resource
            popupMenu.menuInflater.inflate(menuResId, popupMenu.menu)

            // Items with no map entry keep the title from the resource. For example, a map holding
            // only R.id.share to ("Share", action) renames just that item.
            for (menuItem in popupMenu.menu) {
                menuItems[menuItem.itemId]?.let { (title, _) ->
                    menuItem.title = title
                }
            }

            popupMenu.setForceShowIcon(true)

            // Returns true after running the mapped action; an id absent from the map returns
            // false.
            popupMenu.setOnMenuItemClickListener { item ->
                menuItems[item.itemId]?.let { (_, onClick) ->
                    onClick.invoke()
                    true  // Consume the event
                } ?: false  // Let the system handle the event
            }
            popupMenu.show()
        }
    }

    // Hide the second text and the language selector
    viewBinding.abTvSecondText.visibility = GONE
    // These two lines run on every call, whether or not the map is empty, so calling setPopupMenu
    // after state() overrides the second-text and language visibility that state() set.
    viewBinding.fwtmLlLanguage.visibility = GONE
}

    fun updateMenuItemsText(function: () -> Map<Int, String>) {
        TODO("Not yet implemented")
    }

    fun userClick(clickAction: () -> Unit) {
        viewBinding.fwtmLlProfile.setSafeClickListener {
            clickAction.invoke()
        }
    }

    fun notificationClick(clickAction: () -> Unit) {
        viewBinding.fmLavFeed.setSafeClickListener {
            clickAction.invoke()
        }
    }

    /**
     * The animation is chosen from haveNotifications. It starts playing only when
     * shouldFeedsAnimate is true; otherwise the new animation is loaded but not started.
     */
    fun changeNotificationState(haveNotifications: Boolean, shouldFeedsAnimate: Boolean) {
        val fmLavFeed = viewBinding.fmLavFeed
        if (haveNotifications) {
            fmLavFeed.setAnimation(R.raw.anim_feed_with_badge)
        } else {
            fmLavFeed.setAnimation(R.raw.anim_feed)
        }
        if (shouldFeedsAnimate) {
            fmLavFeed.playAnimation()
        }
    }

    fun secondTextClick(clickAction: () -> Unit) {
        viewBinding.abSecondText.setSafeClickListener {
            clickAction.invoke()
        }
    }

    fun appbarBackClick(clickAction: () -> Unit) {
        viewBinding.backButton.setSafeClickListener {
            clickAction.invoke()
        }
    }

    /**
     * Runs a configuration block with this view as its receiver, so callers can set title(), click
     * handlers and other options in one lambda.
     */
    fun appbar(func: TopAppBarView.() -> Unit) {
        func.invoke(this)
    }

    enum class BackImageType {
        BackArrow,
        Cross
    }


}
