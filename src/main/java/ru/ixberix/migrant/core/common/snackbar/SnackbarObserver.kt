/*
 * Connects snackbar flows to real Material snackbars. observe binds to a fragment: it first
 * dismisses and clears whatever an earlier binding left, then collects removal tags and show
 * events while the fragment view is at least STARTED. observeAnalytics does the same for the
 * activity, showing developer analytics messages with an indefinite duration. Each event becomes a
 * Snackbar handed to the shared queue, which decides when it appears. The newest bar and its tag
 * are kept in snackBar, so a repeat of the same tag can be skipped and a removal can dismiss it.
 * currentFragment is a weak reference, so it does not keep a destroyed fragment alive.
 */
package ru.ixberix.migrant.core.common.snackbar

import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.snackbar.BaseTransientBottomBar
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.R
import ru.ixberix.migrant.core.common.RootFragment
import ru.obvera.analytics.dev.AnalyticsDevManager
import ru.obvera.uikit.view.control.snackbar.Snackbar
import ru.obvera.uikit.view.control.snackbar.SnackbarConfig
import ru.obvera.uikit.view.control.snackbar.SnackbarQueueInterface

/**
 * В переданном фрагменте по тегу ищется элемент, куда можно будет вставить snackbar.
 * Если по переданному фрагменту и его родителям не найдено root, то возвращается null
 */
fun Fragment.resolveSnackBarView(): ViewGroup? {
    // Walks up the parent chain while each fragment is a RootFragment, returning the first tagged
    // group found. A non-RootFragment ends the walk with null, even when it is the starting
    // fragment. For example, a child RootFragment without the tagged view whose parent
    // RootFragment has it returns the parent's group.
    var fragment: Fragment? = this
    while (true) {
        val rootFragment = fragment as? RootFragment<*, *> ?: return null
        val group = rootFragment.view?.findViewWithTag<ViewGroup>(resources.getString(R.string.root_snackbar_layout))
        if (group != null) {
            return group
        }
        fragment = rootFragment.parentFragment
    }
}

class SnackbarObserver @Inject constructor(
    private val analyticsDevManager: AnalyticsDevManager,
    private val snackBarQueue: SnackbarQueueInterface<SnackbarConfig<Snackbar>>,
) {

    /**
     * Holds the last bar created here and its tag, even while it still waits in the queue behind
     * others.
     */
    private var snackBar: Pair<Snackbar, String?>? = null
    /**
     * Only the newest callback is kept; removeSnackbarCallback detaches it from the bar stored in
     * snackBar.
     */
    private var snackbarCallback: BaseTransientBottomBar.BaseCallback<Snackbar>? = null
    private var currentFragment = WeakReference<Fragment?>(null)

    private fun getCurrentLifecycleState() = currentFragment.get()?.lifecycle?.currentState

    fun observe(
        fragment: Fragment,
        snackbarInterface: BaseSnackbarInterface,
    ) {
        currentFragment = WeakReference(fragment)

        // Clears bars and queue items left from a previous observe call before new collection
        // starts.
        hideSnackBars()

        val removeSnackBar = snackbarInterface.removeSnackBar
        // Collection is tied to the view lifecycle, so it stops when the view is destroyed.
        // repeatOnLifecycle restarts collection on each return to STARTED, which receives replayed
        // events again.
        val removeOwner = fragment.viewLifecycleOwner
        removeOwner.lifecycleScope.launch {
            removeOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                removeSnackBar.collect {
                    observeRemoveSnackbar(it)
                }
            }
        }

        val snackBarFlow = snackbarInterface.snackBar
        val snackBarOwner = fragment.viewLifecycleOwner
        snackBarOwner.lifecycleScope.launch {
            snackBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                snackBarFlow.collect {
                    // The view group is resolved for every event rather than cached, so it follows
                    // the fragment's current view.
                    observeSnackbar(
                        snackBarViewGroup = getFragmentSnackbarViewGroup(fragment),
                        snackbarEvent = it,
                    )
                }
            }
        }
    }

    fun observeAnalytics(appCompatActivity: AppCompatActivity) {
        val devMessageBroadcast = analyticsDevManager.devMessageBroadcast
        appCompatActivity.lifecycleScope.launch {
            appCompatActivity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // A valid message is shown as INFO and an invalid one as WARN; it stays until
                // dismissed.
                devMessageBroadcast.collect { message ->
                    observeSnackbar(
                        snackBarViewGroup = getActivitySnackbarViewGroup(appCompatActivity),
                        snackbarEvent = SnackBarConfig(
                            type = if (message.isValid) SnackBarTypeMessage.INFO else SnackBarTypeMessage.WARN,
                            textString = message.text,
                            duration = BaseTransientBottomBar.LENGTH_INDEFINITE,
                        ).toSnackBarEvent()
                    )
                }
            }
        }
    }

    private fun observeSnackbar(
        snackBarViewGroup: ViewGroup,
        snackbarEvent: SnackBarEvent,
    ) {
        // Events whose content has already been handled come back as null and are dropped, which
        // keeps replayed events from showing twice.
        val config = snackbarEvent.getContentIfNotHandled() ?: return
        val tag = snackbarEvent.tag
        // A snackbar with the same tag is already shown, unless showing is forced
        if (tag != null && snackBar?.second == tag && !snackbarEvent.isForceShow) return

        val bar = config.createSnackBar(snackBarViewGroup)
        snackbarCallback = object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                if (getCurrentLifecycleState() == Lifecycle.State.RESUMED && tag == "vpn_snackbar") {
                }
                // The reference comparison clears the record only when the dismissed bar is the
                // one stored, so an older bar's dismissal does not wipe a newer entry.
                if (snackBar?.first === transientBottomBar) snackBar = null
                super.onDismissed(transientBottomBar, event)
            }
        }
        bar.addCallback(snackbarCallback)
        // The bar is not shown here; the queue shows it when no other bar is in progress.
        snackBarQueue.add(SnackbarConfig(bar, tag))
        snackBar = bar to tag
    }

    private fun observeRemoveSnackbar(tag: String?) {
        // A null tag is ignored.
        tag ?: return
        if (snackBar?.second == tag) {
            // The callback is detached before dismiss, so this observer's onDismissed does not run
            // for a bar it removes itself.
            removeSnackbarCallback()
            snackBar?.first?.dismiss()
            snackBar = null
            // Waiting queue items with the same tag are removed as well, so none of them appear
            // later.
            snackBarQueue.removeByTag(tag)
        } else {
            snackBarQueue.removeByTag(tag)
        }
    }

    private fun removeSnackbarCallback() {
        snackBar?.first?.removeCallback(snackbarCallback)
        snackbarCallback = null
    }

    private fun hideSnackBars() {
        removeSnackbarCallback()
        // clearAll resets the queue's showing flag, so the next add starts showing right away.
        snackBarQueue.clearAll()
        snackBar?.first?.dismiss()
        snackBar = null
    }

    /**
     * Falls back to the fragment's own root view when it is a ViewGroup; if neither is found,
     * error throws IllegalStateException.
     */
    internal fun getFragmentSnackbarViewGroup(fragment: Fragment): ViewGroup {
        val root = fragment.resolveSnackBarView()
        return root ?: (fragment.view as? ViewGroup)
        ?: error("fragment snackBar viewGroup can't be null")
    }

    /**
     * Looks up the content frame through the decor view first, then through the activity itself.
     */
    internal fun getActivitySnackbarViewGroup(activity: AppCompatActivity): ViewGroup {
        val root =
            activity.window.decorView.findViewById<ViewGroup>(android.R.id.content)
        return root ?: activity.findViewById<ViewGroup>(android.R.id.content)
        ?: error("activity snackBar viewGroup can't be null")
    }
}
