/*
 * Shows a paged list of drafts with swipe-to-delete, switching between shimmer, error, empty and
 * list views according to a DataHolder state flow from the view model. setUpViews builds the
 * pagination listener and wires the toolbar, swipe callback, margins and adapter. onResume and
 * onPause attach and detach the scroll listener. observeViewModel collects the drafts flow and a
 * snackbar-type flow, turning each snackbar type into a localized message that it passes back to
 * the view model. The adapter's current items decide whether a load error replaces the whole
 * screen or only the paging row.
 */
package ru.ixberix.migrant.feature.services.ui.view

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.snackbar.SnackBarTypeMessage
import ru.ixberix.migrant.core.common.uiConfigs.RecyclerPaginationListener
import ru.ixberix.migrant.core.common.uiConfigs.addMarginDecorator
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.feature.services.R
import ru.ixberix.migrant.feature.services.databinding.FragmentDraftListBinding
import ru.ixberix.migrant.feature.services.domain.Draft
import ru.ixberix.migrant.feature.services.ui.adapter.DraftsAdapter
import ru.ixberix.migrant.feature.services.ui.adapter.SwipeToDeleteDraftCallback
import ru.ixberix.migrant.feature.services.ui.viewModel.DraftListViewModel
import ru.ixberix.migrant.ui_components.common.extentions.addItemTouchHelperCallback
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter
import ru.ixberix.migrant.utils.holders.DataHolder
import ru.obvera.uikit.extensions.setStatusBarColor
import ru.obvera.uikit.R as uikitR

@AndroidEntryPoint
class DraftListFragment :
    Hilt_DraftListFragment<FragmentDraftListBinding, DraftListViewModel>(FragmentDraftListBinding::inflate) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    private var recyclerPaginationListener: RecyclerPaginationListener? = null
    override val viewModel: DraftListViewModel by viewModels()
    /**
     * The adapter calls this lambda when the user retries a failed page. It first puts the adapter
     * back into its paging-loading state, then asks the view model to load that page again.
     */
    internal val draftsAdapter = DraftsAdapter {
        showPaging()
        viewModel.repeatLoadPage()
    }.apply {
        setOnItemClickListener { position ->
            val draft = items[position] as? Draft ?: return@setOnItemClickListener
            viewModel.toDraft(draft)
        }
    }

    override fun localizationProvider() = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setStatusBarColor(uikitR.color.white_background)

        // Missing arguments become an empty Bundle, so reInit always gets a non-null value.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun setUpViews() {
        super.setUpViews()
        // The listener is only created here, so the scroll hooks in onResume and onPause do nothing
        // before setUpViews has run.
        recyclerPaginationListener = RecyclerPaginationListener(viewModel)

        withViewBinding {
            fdlToolbar.setNavigationOnClickListener {
                viewModel.moveBack()
            }

            fdlVEmpty.vsesTvTitle.text = getString(R.string.services_draft_empty)

            // The callback gets MAX_SWIPE_VALUE_IN_PERCENT (0.7). It passes the swiped draft to
            // removeDraft along with the current localized strings and ignores its second
            // argument.
            fdlDrafts.addItemTouchHelperCallback(
                MAX_SWIPE_VALUE_IN_PERCENT,
                SwipeToDeleteDraftCallback(draftsAdapter) { draft, _ ->
                    viewModel.removeDraft(draft, localizedStrings)
                }
            )

            fdlDrafts.addMarginDecorator(uikitR.dimen.padding8, top = uikitR.dimen.padding8, bottom = uikitR.dimen.padding16, right = uikitR.dimen.padding16, left = uikitR.dimen.padding16)

            fdlDrafts.setupAdapter(draftsAdapter)
        }
    }

    override fun onResume() {
        super.onResume()
        // This is paired with the removal in onPause, so each resume adds the listener once and it
        // is not attached while the fragment is paused.
        withViewBinding { recyclerPaginationListener?.let { fdlDrafts.addOnScrollListener(it) } }
    }

    override fun onPause() {
        super.onPause()
        withViewBinding { recyclerPaginationListener?.let { fdlDrafts.removeOnScrollListener(it) } }
    }

    override fun observeViewModel() {
        super.observeViewModel()

        // Both flows are collected only while the view lifecycle is at least STARTED
        val drafts = viewModel.drafts
        val draftsOwner = viewLifecycleOwner
        draftsOwner.lifecycleScope.launch {
            draftsOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                drafts.collect { viewData ->
                    when (viewData) {
                        is DataHolder.READY -> {
                            // An empty READY list shows the empty view. A non-empty list goes to
                            // the adapter first, and the paging row is added after it only while
                            // hasMore is true, so the last page shows no loading row.
                            if (viewData.data.isEmpty()) {
                                showEmpty()
                            } else {
                                showDrafts(viewData.data)

                                if (viewModel.hasMore) {
                                    showPaging()
                                }
                            }
                        }

                        is DataHolder.LOADING -> {
                            showLoading()
                        }

                        is DataHolder.ERROR -> {
                            // The adapter's contents decide the error view. With no items, the
                            // first load failed and the full-screen error replaces everything.
                            // Otherwise only the paging row switches to its error state, and the
                            // loaded drafts stay visible.
                            if (draftsAdapter.items.isEmpty()) {
                                showError()
                            } else {
                                showPagingError()
                            }
                        }
                    }
                }
            }
        }

        val showSnack = viewModel.showSnack
        val snackOwner = viewLifecycleOwner
        snackOwner.lifecycleScope.launch {
            snackOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                showSnack.collect { type ->
                    val message: String = when (type) {
                        DraftListViewModel.SnackBarDraftListType.DRAFT_DELETED_SUCCESS -> {
                            localizedStrings?.get("draft_deleted") ?: ""
                        }

                        else -> localizedStrings?.get("fail_request") ?: ""
                    }

                    // The text is handed back to the view model, which shows it. The second when
                    // gives SUCCESS for a deletion and ERROR for every other type.
                    viewModel.showSnack(
                        message = message,
                        type = when (type) {
                            DraftListViewModel.SnackBarDraftListType.DRAFT_DELETED_SUCCESS -> SnackBarTypeMessage.SUCCESS
                            else -> SnackBarTypeMessage.ERROR
                        }
                    )
                }
            }
        }
    }

    /**
     * The paging helpers only change adapter state and leave the visibility of the full-screen
     * views untouched.
     */
    internal fun showPaging() {
        draftsAdapter.setupLoading()
    }

    internal fun showPagingError() {
        draftsAdapter.setupError()
    }

    /**
     * Each show method sets all four views explicitly, so after any call exactly one of shimmer,
     * error, empty or list is visible, whatever the previous state was.
     */
    internal fun showLoading() {
        withViewBinding {
            fdlVShimmer.root.isVisible = true
            fdlVError.root.isVisible = false
            fdlVEmpty.root.isVisible = false
            fdlDrafts.isVisible = false
        }
    }

    internal fun showError() {
        withViewBinding {
            fdlVShimmer.root.isVisible = false
            fdlVEmpty.root.isVisible = false
            fdlDrafts.isVisible = false
            fdlVError.root.isVisible = true
            fdlVError.veukTvTitle.text = localizedStrings?.get("data_loading_failed")
            fdlVError.veukTvDescription.text = localizedStrings?.get("check_internet_or_later")
            fdlVError.veukBtnRepeat.text = localizedStrings?.get("update")
            // Retry reloads through loadDrafts(false). Each call to showError replaces the
            // previous click listener instead of adding another one.
            fdlVError.veukBtnRepeat.setOnClickListener {
                viewModel.loadDrafts(false)
            }
        }
    }

    internal fun showDrafts(items: List<Draft>) {
        withViewBinding {
            fdlVShimmer.root.isVisible = false
            fdlVEmpty.root.isVisible = false
            fdlDrafts.isVisible = true
            fdlVError.root.isVisible = false
        }

        // The items reach the adapter after the list has been made visible.
        draftsAdapter.setupItems(items)
    }

    internal fun showEmpty() {
        withViewBinding {
            fdlVShimmer.root.isVisible = false
            fdlVEmpty.root.isVisible = true
            fdlVError.root.isVisible = false
            fdlDrafts.isVisible = false
        }
    }

    override val uiMessagesScreenId: String = ScreenKey.ServicesMain.key

    companion object {
        /**
         * This fraction of the swipe is handed to addItemTouchHelperCallback in setUpViews.
         */
        private const val MAX_SWIPE_VALUE_IN_PERCENT = 0.7f
    }
}
