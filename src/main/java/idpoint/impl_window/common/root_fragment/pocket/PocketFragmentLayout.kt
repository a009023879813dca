/*
 * Hosts one fragment in the pocket box's content area through a FragmentContainerView, and tracks
 * which fragment is presented and which is being dismissed. Callers first call
 * setFragmentTransaction to give the container an id and the add and remove callbacks. After that,
 * presentFragment swaps fragments and shows or hides the box, and onStart adopts a fragment
 * already sitting in the container. The dismiss overrides move the presented fragment into
 * dismissingFragment on will-dismiss, then remove it and report it on did-dismiss. Chevron
 * visibility and modality come from the fragment's pocket-box helper properties.
 */
package idpoint.impl_window.common.root_fragment.pocket

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.findFragment
import idpoint.impl_window.common.root_fragment.helper.isCustomBackgroundInPocketBox
import idpoint.impl_window.common.root_fragment.helper.isPresentModalInPocketBox

internal class PocketFragmentLayout(context: Context) : PocketLayout(context) {
    /**
     * The container fills the width and wraps its height, so its height follows the fragment's
     * content.
     */
    private val fragmentContainer = FragmentContainerView(context).also {
        it.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT
        ).also {
            it.gravity = Gravity.FILL_HORIZONTAL
        }
    }
    /**
     * The fragment currently shown; set by presentFragment or onStart and cleared on will-dismiss.
     */
    var presentedFragment: Fragment? = null
        private set
    /**
     * Holds the outgoing fragment between will-dismiss and did-dismiss, so it is removed only
     * after the box has closed.
     */
    private var dismissingFragment: Fragment? = null
    var boxWillDismissHandler: ((Fragment) -> Unit)? = null
    var boxDidDismissHandler: (Fragment.() -> Unit)? = null
    /**
     * Both transaction callbacks are set only through setFragmentTransaction; until then every add
     * and remove call below is skipped.
     */
    private var addFragmentHandler: (Fragment.() -> Unit)? = null
    private var removeFragment: (Fragment.() -> Unit)? = null

    init {
        contentLayout.addView(fragmentContainer)
    }

    /**
     * Returns null without changes if a fragment is already presented, the container is empty or
     * its first child has no fragment; otherwise it adopts that fragment, shows the box and
     * returns it.
     */
    fun onStart(): Fragment? {
        return run {
            if (presentedFragment != null) {
                return@run null
            }
            if (fragmentContainer.childCount == 0) {
                return@run null
            }
            // findFragment throws when the view has no fragment; any throwable becomes null, so
            // onStart returns null.
            val fragmentContainerChild = try {
                fragmentContainer.getChildAt(0).findFragment<Fragment>()
            } catch (throwable: Throwable) {
                null
            } ?: return@run null
            presentedFragment = fragmentContainerChild
            isClosingChevronHidden = fragmentContainerChild.isCustomBackgroundInPocketBox
            presentBox(
                modal = fragmentContainerChild.isPresentModalInPocketBox,
            )
            fragmentContainerChild
        }
    }

    fun setFragmentTransaction(
        containerId: Int,
        addFragmentHandler: Fragment.() -> Unit,
        removeFragment: Fragment.() -> Unit,
    ) {
        // A FragmentContainerView needs an id for fragment transactions to target it.
        fragmentContainer.id = containerId
        this.addFragmentHandler = addFragmentHandler
        this.removeFragment = removeFragment
    }

    fun presentFragment(
        fragment: Fragment?,
        animated: Boolean = false,
        completion: (() -> Unit)? = null
    ) {
        val oldPresentedFragment = this@PocketFragmentLayout.presentedFragment
        // presentedFragment is updated before any callback runs, so the handlers already see the
        // new value.
        this@PocketFragmentLayout.presentedFragment = fragment
        if (fragment != null) {
            // Passing the fragment that is already shown removes it and then adds it again.
            if (oldPresentedFragment != null) {
                removeFragment?.invoke(oldPresentedFragment)
            }
            addFragmentHandler?.invoke(fragment)
            this@PocketFragmentLayout.isClosingChevronHidden =
                fragment.isCustomBackgroundInPocketBox
            presentBox(
                present = true,
                modal = fragment.isPresentModalInPocketBox,
                animated = animated,
                completion = completion)
        } else {
            // With nothing presented and null requested, only the completion runs and the box is
            // not touched.
            if (oldPresentedFragment == null) {
                completion?.invoke()
                return
            }
            // The old fragment is removed only in the completion, so it stays in place while the
            // box hides.
            presentBox(
                present = false,
                animated = animated,
                completion = {
                    removeFragment?.invoke(oldPresentedFragment)
                    this@PocketFragmentLayout.isClosingChevronHidden = false
                    completion?.invoke()
                }
            )
        }
    }

    override fun onBoxWillDismiss() {
        super.onBoxWillDismiss()
        val presentedFragment = presentedFragment
        val dismissingFragment = dismissingFragment
        // A dismiss with no presented fragment records nothing, so the following did-dismiss does
        // nothing either.
        if (presentedFragment == null) {
            return
        }
        this@PocketFragmentLayout.presentedFragment = null
        this@PocketFragmentLayout.dismissingFragment = presentedFragment
        boxWillDismissHandler?.invoke(presentedFragment)
    }

    override fun onBoxDidDismiss() {
        super.onBoxDidDismiss()
        val presentedFragment = presentedFragment
        val dismissingFragment = dismissingFragment
        if (dismissingFragment == null) {
            return
        }
        // The field is cleared before the callbacks, so a repeated did-dismiss does nothing.
        this@PocketFragmentLayout.dismissingFragment = null
        removeFragment?.invoke(dismissingFragment)
        boxDidDismissHandler?.invoke(dismissingFragment)
    }

}
