/*
 * Backs a paged list of service drafts. It loads pages through a use case into a state flow, opens
 * a draft in a web view via the router, and deletes drafts while emitting snackbar events.
 * loadDrafts builds each page request from the last draft already held (its id and formatted date)
 * and appends the results. isDownloading blocks overlapping loads, and an error flag stops
 * automatic paging until repeatLoadPage clears it. Deleting edits the currently ready list and
 * goes back once that list becomes empty.
 */
package ru.ixberix.migrant.feature.services.ui.viewModel

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.common.formatters.DateFormatter
import ru.ixberix.migrant.core.common.snackbar.SnackBarTypeMessage
import ru.ixberix.migrant.core.common.snackbar.showSnackBar
import ru.ixberix.migrant.core.common.uiConfigs.Pageable
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.data.prefs.NetworkPrefs
import ru.ixberix.migrant.feature.services.domain.Draft
import ru.ixberix.migrant.feature.services.domain.GetDraftFeedsParam
import ru.ixberix.migrant.feature.services.navigation.ServicesRouter
import ru.ixberix.migrant.feature.services.network.responses.DraftsListResponse
import ru.ixberix.migrant.feature.services.ui.useCase.DeleteDraftUseCase
import ru.ixberix.migrant.feature.services.ui.useCase.GetDraftFeedsUseCase
import ru.ixberix.migrant.utils.extensions.formatDateByPattern
import ru.ixberix.migrant.utils.extensions.removeAllNonAlphChar
import ru.ixberix.migrant.utils.holders.DataHolder
import ru.obvera.analytics.AnalyticsManager
import ru.obvera.analytics.metrics.RuidServicesMetrics

class DraftListViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val servicesCoordinator: ServicesRouter,
    private val draftsUseCase: Provider<GetDraftFeedsUseCase>,
    private val deleteFeedUseCase: Provider<DeleteDraftUseCase>,
    private val analyticsManager: AnalyticsManager,
    private val networkPrefs: NetworkPrefs,
) : BaseViewModel(baseDependencies), Pageable {

    companion object {
        private const val PAGE_SIZE: Int = 20
    }

    /**
     * Set before a load starts and cleared when its coroutine finishes, on success or failure;
     * while true, further loadDrafts calls return at once.
     */
    override var isDownloading: Boolean = false
    /**
     * Set only when a paging request fails; loadNextPage then does nothing until repeatLoadPage
     * clears it.
     */
    private var isErrorPagingExists: Boolean = false
    override val pageSize: Int = PAGE_SIZE
    override var hasMore: Boolean = true
    /**
     * Copy of the base list kept on failure, so a page request made after an error still continues
     * from the last loaded draft.
     */
    private var draftList: List<Draft> = listOf()

    private val _drafts = MutableStateFlow<DataHolder<List<Draft>>>(DataHolder.loading())
    val drafts = _drafts.asStateFlow()

    /**
     * No replay, so events emitted while nothing collects are dropped.
     */
    private val _showSnack = MutableSharedFlow<SnackBarDraftListType>()
    val showSnack: SharedFlow<SnackBarDraftListType>
        get() = _showSnack

    enum class SnackBarDraftListType {
        DRAFT_DELETED_FAILURE,
        DRAFT_DELETED_SUCCESS
    }

    override fun reInit(args: Bundle) {
        super.reInit(args)
        // Each reInit discards the held drafts and reloads from the start.
        loadDrafts(false)
    }

    fun loadDrafts(paging: Boolean) {
        if (isDownloading) return
        isDownloading = true
        // A full reload starts from an empty list. Paging builds on the list shown when the state
        // is ready. After an error the state holds no data, so the list saved on failure is used instead.
        val draftList = if (!paging) emptyList<Draft>() else when (val drafts = _drafts.value) {
            is DataHolder.READY -> {
                drafts.data
            }
            else -> draftList
        }

        if (!paging)
            // Only a full reload shows the loading state; paging keeps the current list visible
            // while the next page loads.
            _drafts.value = DataHolder.loading()

        viewModelScope.launch {
            val useCase = draftsUseCase.get()
            // The cursor is the last held draft; with an empty base list both the id and the date
            // are null, as on a full reload.
            val result = useCase.invoke(GetDraftFeedsParam(pageSize = pageSize, lastDraftId = draftList.lastOrNull()?.id, date = draftList.lastOrNull()?.date?.let { formatDateByPattern(it, "yyyy-MM-dd'T'HH:mm:ss.SSSZ") }))

            _drafts.value = result.fold(
                onSuccess = {
                    hasMore = it.hasMore ?: false
                    DataHolder.ready(draftList + it.toDrafts())
                },
                onFailure = {
                    if (paging)
                        isErrorPagingExists = true
                    this@DraftListViewModel.draftList = draftList
                    DataHolder.error(it)
                }
            )
            // Cleared only after the new state is set, so the next page request sees the appended
            // items.
            isDownloading = false
        }
    }

    fun repeatLoadPage() {
        // Clears the failure block so the failed page is requested again from the saved list.
        isErrorPagingExists = false
        loadNextPage()
    }

    override fun loadNextPage() {
        if (isErrorPagingExists) {
            return
        }
        loadDrafts(true)
    }

    private fun DraftsListResponse.toDrafts(): List<Draft> {
        // A missing items list gives an empty page, and an extId that is absent or not numeric
        // becomes 0. passCodeEpguCode is split at its first underscore: "abc_def" gives "abc" and
        // "def", and without an underscore both parts are the whole string.
        return items?.map {
            Draft(
                it.extId?.toLongOrNull() ?: 0L,
                it.subTitle.orEmpty(),
                DateFormatter.formatExpiryDraftDate(it.data?.expiryDate),
                it.date,
                it.data?.passCodeEpguCode?.substringBefore("_"),
                it.data?.passCodeEpguCode?.substringAfter("_")
            )
        } ?: emptyList()
    }

    fun moveBack() {
        servicesCoordinator.moveBack()
    }

    fun toDraft(draft: Draft) {
        // The title is cut to 30 characters and passed through removeAllNonAlphChar before each
        // metric is reported.
        report(RuidServicesMetrics.tapServicesDraftOpen(draft.title.take(30).removeAllNonAlphChar()))
        report(RuidServicesMetrics.openScreenServicesDrafts(draft.title.take(30).removeAllNonAlphChar()))
        servicesCoordinator.toWebView(toUrl(draft), draft.title.trimQuotes())
    }

    private fun toUrl(draft: Draft): String {
        // For linkMain "a", linkAddition "b" and id 5 this yields epguUrl followed by
        // "a/b/form/order/5".
        return networkPrefs.epguUrl + draft.linkMain + "/" + draft.linkAddition + "/form/order/" + draft.id
    }

    fun removeDraft(draft: Draft, localizedStrings: LocalizedStrings?) {
        report(RuidServicesMetrics.tapServicesDraftDelete())

        viewModelScope.launch {
            val useCase = deleteFeedUseCase.get()
            val result = useCase.invoke(draft.id)

            if (result.isSuccess) {
                // Only a ready list is edited; in any other state the coroutine ends without
                // emitting a snackbar event.
                val data = when (val drafts = _drafts.value) {
                    is DataHolder.READY -> {
                        drafts.data
                    }
                    else -> return@launch
                }

                // Success is announced before the list changes.
                _showSnack.emit(SnackBarDraftListType.DRAFT_DELETED_SUCCESS)

                data.toMutableList().run {
                    if (this.size > 0) {
                        // Removes the first element equal to draft; the edited copy becomes the
                        // new ready state.
                        remove(draft)
                        _drafts.value = DataHolder.ready(this)
                    }
                    // Leaving an emptied list goes back to the previous screen.
                    if (this.size == 0) {
                        servicesCoordinator.moveBack()
                    }
                }
            }
            val exception = result.exceptionOrNull()
            // A failed delete emits the failure event whatever the list state.
            if (exception != null) {
                _showSnack.emit(SnackBarDraftListType.DRAFT_DELETED_FAILURE)
            }
        }
    }

    fun showSnack(message: String, type: SnackBarTypeMessage) {
        showSnackBar(message, type)
    }

    // Strips surrounding whitespace and a leading « / trailing » pair.
    fun String.trimQuotes() : String {
        val trim = this.trim()
        val trimQuotes = trim.removePrefix("«").removeSuffix("»")
        return trimQuotes.trim()
    }

}
