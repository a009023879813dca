/*
 * Shows a list of services in a RecyclerView that is rebuilt each time the view model's services
 * flow emits. When localization is delivered, the fragment re-initializes the view model from its
 * arguments and then starts collecting. Each item's title and description are looked up in the
 * current localized strings, and tapping an item hands its service type back to the view model.
 */
package ru.ixberix.migrant.feature.services.ui.serviceWidget

import android.os.Bundle
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.services.databinding.FragmentServicesWidgetBinding
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.obvera.uikit.R

@AndroidEntryPoint
class ServiceWidgetFragment :
    Hilt_ServiceWidgetFragment<FragmentServicesWidgetBinding, ServiceWidgetViewModel>(
        FragmentServicesWidgetBinding::inflate
    ) {

    companion object {
        const val SERVICE_IS_AUTHORED = "FAQ_IS_AUTHORED"
        const val MEDICAL_INSURANCE_SERVICE_CODE = "610067"
        const val WORK_PATENT_SERVICE_CODE = "600490"
        const val EMPLOYMENT_NOTICE_SERVICE_CODE = "600585"
        const val REGISTRATION_SERVICE_CODE = "600380"
    }

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: ServiceWidgetViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        // Passes an empty Bundle when the fragment was created without arguments, so reInitial
        // always gets a non-null bundle.
        viewModel.reInitial(arguments ?: Bundle())
        observeViewModel()
    }

    /**
     * Created once per fragment instance; item clicks are forwarded to the view model's
     * toServiceDetail.
     */
    val adapter: ServicesWidgetAdapter = ServicesWidgetAdapter { serviceType ->
        viewModel.toServiceDetail(serviceType)
    }

    override fun FragmentServicesWidgetBinding.bindViews() {
        fswRvServicesList.adapter = adapter
        // getDimension returns pixels as a float, which toInt truncates; five margins use padding8
        // and the last one uses padding20.
        fswRvServicesList.addItemDecoration(
            MarginItemDecorator(
                resources.getDimension(R.dimen.padding8).toInt(),
                resources.getDimension(R.dimen.padding8).toInt(),
                resources.getDimension(R.dimen.padding8).toInt(),
                resources.getDimension(R.dimen.padding8).toInt(),
                resources.getDimension(R.dimen.padding8).toInt(),
                resources.getDimension(R.dimen.padding20).toInt()
            )
        )
    }

    override fun observeViewModel() {
        super.observeViewModel()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection follows the view lifecycle: it is cancelled when the view stops and
            // restarts from scratch on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.servicesList.collect {
                    adapter.setupItems(it.map {
                        ServicesListItem(
                            icon = it.iconRes,
                            title = localizedStrings?.get(it.titleRes) ?: "",
                            description = localizedStrings?.get(it.descriptionRes) ?: "",
                            servicePostfixUrl = it.serviceId
                        )
                    })
                }
            }
        }
    }
}
