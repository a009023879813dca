/*
 * Backs the information sheet: each reInit reports a screen-open analytics event and then
 * publishes a Data state holding a fixed, ordered list of text rows and a map of indexed links.
 * Screen state is kept by a UDFDelegateImpl that starts at Initial, and the UDFDelegate members
 * below only forward to it, so the state lives in one place. closeDialog hands dismissal to the
 * registration router.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet

import android.os.Bundle
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.feature.registration.navigation.RegistrationRouter
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl
import ru.obvera.analytics.metrics.RuidRegistationMetrics

class SnilsInfoViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    private val router: RegistrationRouter
) : BaseViewModel(baseDependencies), UDFDelegate<SnilsInfoFragmentUIState> {

    /**
     * Sole holder of screen state; currentState and uiState read from it, and emitState and emit
     * write to it.
     */
    private val udfDelegate = UDFDelegateImpl<SnilsInfoFragmentUIState>(SnilsInfoFragmentUIState.Initial)

    /**
     * The base reInit runs first; the report and state emission follow, so each reInit sends one
     * more event and replaces the state.
     */
    override fun reInit(args: Bundle) {
        super.reInit(args)
        baseDependencies.analyticManager.report(RuidRegistationMetrics.openScreenFaqSnils())
        emitState(
            SnilsInfoFragmentUIState.Data(
                textItems(),
                links()
            )
        )
    }

    /**
     * Thirteen rows, positions 0 to 12: each Head opens a section, and ListItem or Data rows
     * follow it. The order is relied on positionally by CustomMarginItemDecorator, so inserting or
     * removing a row shifts every later margin.
     */
    private fun textItems(): List<SnilsInfoItem> =
        listOf(
            SnilsInfoItem(type = SnilsInfoItemType.Data, stringKey = "snils_definition"),
            SnilsInfoItem(type = SnilsInfoItemType.Head, stringKey = "snils_purpose"),
            SnilsInfoItem(type = SnilsInfoItemType.ListItem, stringKey = "snils_use_for_account_level"),
            SnilsInfoItem(type = SnilsInfoItemType.ListItem, stringKey = "snils_use_for_sim"),
            SnilsInfoItem(type = SnilsInfoItemType.ListItem, stringKey = "snils_use_for_employment"),
            SnilsInfoItem(type = SnilsInfoItemType.Head, stringKey = "snils_how_to_get"),
            SnilsInfoItem(type = SnilsInfoItemType.Data, stringKey = "snils_auto_by_border_entry"),
            SnilsInfoItem(type = SnilsInfoItemType.Data, stringKey = "snils_manual_application"),
            SnilsInfoItem(type = SnilsInfoItemType.Head, stringKey = "where_to_check_snils"),
            SnilsInfoItem(type = SnilsInfoItemType.ListItem, stringKey = "check_snils_sfr"),
            SnilsInfoItem(type = SnilsInfoItemType.ListItem, stringKey = "check_snils_mfc"),
            SnilsInfoItem(type = SnilsInfoItemType.ListItem, stringKey = "check_snils_ixberix"),
            SnilsInfoItem(type = SnilsInfoItemType.Data, stringKey = "snils_confirmation_note")
        )

    /**
     * Keys run 0 to 6, one entry each; keys 1, 2 and 3 map to the same address.
     */
    private fun links(): Map<Int, String> =
        mapOf(
            0 to "https://www.ixberix.ru/help/faq/general/2373?priorityParentCategory=about_ixberix",
            1 to "https://sfr.gov.ru/grazhdanam/social_fond~8333/",
            2 to "https://sfr.gov.ru/grazhdanam/social_fond~8333/",
            3 to "https://sfr.gov.ru/grazhdanam/social_fond~8333/",
            4 to "https://xn--d1achjhdicc8bh4h.xn--p1ai/search/mfc",
            5 to "https://esia.ixberix.ru/login/",
            6 to "https://es.pfrf.ru/login/",
        )

    fun closeDialog() {
        router.closeSnilsInfoDialog()
    }

    /**
     * Runs the delegate's emit with this state as receiver, so this@emit points at the state, not
     * the view model.
     */
    override fun SnilsInfoFragmentUIState.emit() {
        udfDelegate.apply { this@emit.emit() }
    }

    override fun emitState(newState: SnilsInfoFragmentUIState) {
        udfDelegate.emitState(newState)
    }

    override val currentState: SnilsInfoFragmentUIState
        get() = udfDelegate.currentState

    override val uiState: StateFlow<SnilsInfoFragmentUIState>
        get() = udfDelegate.uiState
}
