package ru.ixberix.migrant.feature.auth.screen.check_pin

import kotlinx.coroutines.flow.FlowCollector
import ru.ixberix.migrant.core.common.dialogs.showAlertDialog

/**
 * Shows the no-internet alert on every emission; the emitted value itself is ignored.
 */
internal class NoInternetAlertCollector(
    private val fragment: CheckPinFragment
) : FlowCollector<Any> {

    override suspend fun emit(value: Any) {
        fragment.viewModel.showAlertDialog(NoInternetAlertConfigurator(fragment))
    }
}
