/*
 * Builds a two-layer screen: an ExtendedViewLayout whose base layer holds a ViewSurface and whose
 * extension layer holds a container for one child fragment. The action, title, navigation bar and
 * back-navigation answers come from whichever layer is in front: the extension fragment while it
 * is showed, otherwise the surfaced view or, failing that, the placeholder view. Changes of the
 * surfaced view or of extension visibility re-run the update helpers so the host reads these
 * values again. onCreateView must run first, since it assigns viewSurface.
 */
package idpoint.impl_window.common.fragment.surface

import idpoint.impl_window.common.helper.safeAs
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView

import idpoint.impl_window.common.common.Captionable
import idpoint.impl_window.common.helper.backgroundColor
import idpoint.impl_window.common.root_fragment.helper.requireXContext
import idpoint.impl_window.common.root_fragment.helper.updateAction
import idpoint.impl_window.common.root_fragment.helper.updateBackNavigation
import idpoint.impl_window.common.root_fragment.helper.updateNavigationBar
import idpoint.impl_window.common.root_fragment.helper.updateTitle

import iit.trustx.common.ActionItem
import iit.trustx.common.ActionOwner
import iit.trustx.common.NavigationBarAppearance
import iit.trustx.common.NavigationBarOwner
import iit.trustx.common.NavigationOwner
import iit.trustx.common.TitleOwner
import iit.trustx.view.ExtendableContentSource
import iit.trustx.view.ExtendableContentTarget
import iit.trustx.view.ExtendedViewLayout
import iit.trustx.view.ViewSurface

open class SurfaceFragment : Fragment(), ActionOwner, NavigationOwner, NavigationBarOwner, TitleOwner, Captionable {
    /**
     * Assigned only in onCreateView; setting caption before then throws
     * UninitializedPropertyAccessException because the setter reads this field.
     */
    internal lateinit var viewSurface: ViewSurface

    /**
     * Null before the view exists or after it is destroyed; the getters below then fall back to
     * defaults or null.
     */
    private val rootView get() = view as? ExtendedViewLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val context = requireXContext()
        val wrapperLayout = ExtendedViewLayout(context)

        val baseLayout = ViewSurface(wrapperLayout.context).also {
            it.setBackgroundColor(it.context.backgroundColor())
            // The placeholder comes from a subclass hook and is null unless that hook is
            // overridden.
            it.placeholderView = createPlaceholderView(it.context)
        }
        wrapperLayout.baseLayout.addView(baseLayout)
        viewSurface = baseLayout

        val extLayout = FragmentContainerView(wrapperLayout.context).also {
            // This fixed ID is how extensionFragment finds the child, and the container must be in
            // the layout before replace() can put a fragment into it.
            it.id = EXTENSION_ID
        }
        wrapperLayout.extensionLayout.addView(extLayout)

        return wrapperLayout
    }

    internal open fun createPlaceholderView(context: Context): View? = null

    internal open fun onSurfaceViewChanged() {
        // A newly surfaced view gets the current caption here, since the caption setter only
        // reaches views present when it runs.
        viewSurface.surfacedView.safeAs<Captionable>()?.caption = caption

        handleFrontChanging()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val rootView = view as ExtendedViewLayout

        // Runs when the extension is shown or hidden, so the host re-reads action, title and bar
        // from the new front layer.
        rootView.extensionShowedChangeHandler = {
            handleFrontChanging()
        }
        viewSurface.surfacedViewDidChangeListener = { onSurfaceViewChanged() }

        // After recreation the child manager may already hold a restored extension fragment, so
        // the layout is switched to match it.
        if (extensionFragment != null) {
            rootView.showExtension()
        }
    }

    private fun handleFrontChanging() {
        updateAction()
        updateTitle()
        updateNavigationBar()
        updateBackNavigation()
    }


    // MARK: - Action
    override val actionItem: ActionItem?
        get() = rootView?.let { rootView ->
            if (rootView.isExtensionShowed) {
                extensionFragment.safeAs<ActionOwner>()?.actionItem
            }
            else {
                // With nothing surfaced, the placeholder answers instead; if neither is an
                // ActionOwner the result is null.
                val targetView = viewSurface.surfacedView ?: viewSurface.placeholderView
                targetView.safeAs<ActionOwner>()?.actionItem
            }
        }


    // MARK: - Navigation
    override fun supportsBackNavigation(): Boolean = rootView?.isExtensionShowed == true

    /**
     * Back is reported as supported only while the extension is showed, so this hides it with
     * animation.
     */
    override fun navigateBack() {
        hideExtensionFragment(true)
    }


    // MARK: - Title
    var defaultTitle: String? = null
        set(value) {
            field = value
            // Notifies the host because the title getter falls back to this value.
            updateTitle()
        }

    override val title: String?
        get() = rootView?.let { rootView ->
            if (rootView.isExtensionShowed) {
                // For example, an extension fragment that is not a TitleOwner, or whose title is
                // null, yields defaultTitle.
                extensionFragment.safeAs<TitleOwner?>()?.title ?: defaultTitle
            }
            else {
                val targetView = viewSurface.surfacedView ?: viewSurface.placeholderView
                targetView.safeAs<TitleOwner?>()?.title ?: defaultTitle
            }
        } ?: defaultTitle


    // MARK: - Caption
    override var caption: String? = null
        set(value) {
            field = value
            viewSurface.surfacedView.safeAs<Captionable>()?.caption = caption
            viewSurface.placeholderView.safeAs<Captionable>()?.caption = caption
        }


    // MARK: - Navigation Bar
    override val navigationBarAppearance: NavigationBarAppearance
        get() = rootView?.let { rootView ->
            if (rootView.isExtensionShowed) {
                extensionFragment.safeAs<NavigationBarOwner?>()?.navigationBarAppearance ?: NavigationBarAppearance.DEFAULT
            }
            else {
                val targetView = viewSurface.surfacedView ?: viewSurface.placeholderView
                targetView.safeAs<NavigationBarOwner?>()?.navigationBarAppearance ?: NavigationBarAppearance.DEFAULT
            }
        } ?: NavigationBarAppearance.DEFAULT


    // MARK: - Extensions
    val extensionFragment: Fragment?
        get() = childFragmentManager.findFragmentById(EXTENSION_ID)

    fun presentExtensionFragment(
        extensionFragment: Fragment,
        extendingObject: Any? = null,
        animated: Boolean
    ) {
        childFragmentManager.beginTransaction().apply {
            // replace discards any previous extension, and committing now makes findFragmentById
            // return the new fragment at once.
            replace(EXTENSION_ID, extensionFragment)
            commitNowAllowingStateLoss()
        }

        // The source is the front base view and the target is the new fragment, each passed
        // through safeAs to the types showExtension expects.
        rootView?.showExtension(
            animated = animated,
            extendingObject = extendingObject,
            source = viewSurface.let {
                it.surfacedView ?: it.placeholderView
            }.safeAs(),
            target = extensionFragment.safeAs()
        )
    }

    fun hideExtensionFragment(animated: Boolean) {
        // With no extension fragment present there is nothing to hide, so the call does nothing.
        val extensionFragment = extensionFragment ?: return
        // The extended object is read from the fragment before hiding so the hide transition can
        // carry it back to the source.
        val extendingObject = extensionFragment.safeAs<ExtendableContentTarget>()?.currentExtendedObject

        rootView?.showExtension(
            show = false,
            animated = animated,
            extendingObject = extendingObject,
            source = viewSurface.let {
                it.surfacedView ?: it.placeholderView
            }.safeAs(),
            target = extensionFragment.safeAs()
        ) {
            // Removal waits for the hide callback; the isAdded check skips the transaction if this
            // fragment is no longer attached by then.
            if (isAdded == true) {
                childFragmentManager.beginTransaction().apply {
                    remove(extensionFragment)
                    commitNowAllowingStateLoss()
                }
            }
        }
    }

    private companion object {
        /**
         * The same ID is used for the container and for the lookup, so no other view in this
         * hierarchy may share it.
         */
        @Deprecated("Required for right UI creation. ID must be unique.")
        const val EXTENSION_ID = 7001
    }
}
