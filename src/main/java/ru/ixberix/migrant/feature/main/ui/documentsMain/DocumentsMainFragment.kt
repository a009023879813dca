/*
 * Shows the documents main screen: a list of document categories, or a block asking the user to
 * register or log in when there are no documents. When the view is created, the fragment arguments
 * go to the view model. bindViews then sets up the list and collects the view model's uiState
 * while the view is at least STARTED. Each state either fills the adapter, swaps the list for the
 * auth block, or leaves the screen unchanged. Row clicks go back to the view model with the item's
 * type.
 */
package ru.ixberix.migrant.feature.main.ui.documentsMain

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
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.main.R
import ru.ixberix.migrant.feature.main.databinding.FragmentDocumentsMainBinding
import ru.ixberix.migrant.feature.main.ui.documentsMain.adapter.DocumentItemAdapter
import ru.ixberix.migrant.feature.main.ui.documentsMain.adapter.DocumentListItem
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter
import ru.ixberix.migrant.utils.extensions.firstUpperCase
import ru.obvera.uimessages.UiMessagesViewAnchorInfo

@AndroidEntryPoint
internal class DocumentsMainFragment :
    Hilt_DocumentsMainFragment<FragmentDocumentsMainBinding, DocumentsMainViewModel>(FragmentDocumentsMainBinding::inflate) {
    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override val viewModel: DocumentsMainViewModel by viewModels()
    override val uiMessagesScreenId: String = ScreenKey.DocumentsMain.key
    override val uiMessagesViewAnchorInfo: UiMessagesViewAnchorInfo =
        UiMessagesViewAnchorInfo(ru.ixberix.migrant.feature.main.R.id.fmAnchor)

    /**
     * The adapter is a property initializer, so it is created once per fragment instance and
     * reused across view recreations. The click lambda reads viewModel only when a row is tapped.
     */
    private val adapter = DocumentItemAdapter { item ->
        viewModel.click(item.type)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs on every view creation, so reInit can run more than once per fragment. When
        // there are no arguments, an empty Bundle is passed so reInit never receives null.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {
        tvTitle.setText(localizedStrings.get("document").firstUpperCase())
    }

    override fun FragmentDocumentsMainBinding.bindViews() {
        val binding = this
        binding.rvItems.setupAdapter(adapter)
        // The same padding12 dimension is applied to all four sides of every item.
        binding.rvItems.addItemDecoration(
            MarginItemDecorator(
                extraMarginLeft = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
                extraMarginTop = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
                extraMarginRight = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
                extraMarginBottom = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12)
            )
        )

        // Collection is tied to the view lifecycle, not the fragment's. repeatOnLifecycle cancels
        // the collector when the view drops below STARTED and restarts it on return, so binding is
        // not touched after the view is gone.
        val owner = viewLifecycleOwner
        owner.lifecycleScope.launch {
            owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    when (it) {
                        // Error and Initial change nothing, so whatever was rendered last stays on
                        // screen.
                        DocumentsMainUIState.Error, DocumentsMainUIState.Initial -> Unit
                        DocumentsMainUIState.Loading -> {
                            // The visibility reset is needed because an earlier NoDocuments state
                            // may have hidden the list and shown the auth block.
                            binding.rvItems.isVisible = true
                            binding.llNeedAuthBlock.isVisible = false
                            // Exactly five placeholder rows are shown, however many items later
                            // arrive.
                            adapter.setupItems(List(5) { DocumentListItem.Loading })
                        }
                        is DocumentsMainUIState.Data -> {
                            binding.rvItems.isVisible = true
                            binding.llNeedAuthBlock.isVisible = false
                            // A null label from itemText, for example when localizedStrings is
                            // null or lacks the key, becomes an empty string.
                            adapter.setupItems(it.items.map { item ->
                                DocumentListItem.Data(
                                    text = itemText(item.itemType) ?: "",
                                    icon = itemIcon(item.itemType),
                                    isEnabled = item.isEnable,
                                    type = item.itemType
                                )
                            })
                        }
                        DocumentsMainUIState.NoDocuments -> showNoDocuments()
                    }
                }
            }
        }
    }

    /**
     * The when has no else branch, so adding a DocumentType value will not compile until it gets a
     * key here. The result is null whenever localizedStrings is null.
     */
    private fun itemText(documentItem: DocumentType): String? {
        val key = when (documentItem) {
            DocumentType.PersonalDocuments -> "documents"
            DocumentType.Family -> "family"
            DocumentType.Transport -> "transport"
            DocumentType.Health -> "health"
            DocumentType.Job -> "job"
            DocumentType.Education -> "education"
            DocumentType.Football -> "football"
        }
        return localizedStrings?.get(key)
    }

    /**
     * Only Education gets its own icon. PersonalDocuments and every other type share
     * ic_personal_coduments.
     */
    private fun itemIcon(documentItem: DocumentType): Int {
        return when (documentItem) {
            DocumentType.PersonalDocuments -> R.drawable.ic_personal_coduments
            DocumentType.Education -> R.drawable.ic_book
            else -> R.drawable.ic_personal_coduments
        }
    }

    /**
     * Each NoDocuments emission resets the texts and sets new click listeners on both buttons,
     * replacing the earlier ones.
     */
    private fun showNoDocuments() = withViewBinding {
        rvItems.isVisible = false
        llNeedAuthBlock.isVisible = true
        // A missing localizedStrings passes null to setText here, while the button labels below
        // are assigned to text directly.
        tvInfoTitle.setText(localizedStrings?.get("no_documents"))
        tvInfoSubtitle.setText(localizedStrings?.get("no_documents_message"))
        tbRegistration.text = localizedStrings?.get("register")
        tbRegistration.setOnClickListener {
            viewModel.toRegistration()
        }
        tbLogin.text = localizedStrings?.get("login")
        tbLogin.setOnClickListener {
            viewModel.toLogin()
        }
    }

}
