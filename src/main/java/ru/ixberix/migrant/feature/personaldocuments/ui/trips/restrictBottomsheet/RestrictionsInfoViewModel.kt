/*
 * Backs the restrictions info bottom sheet. reInit reads the trip id from the arguments and starts
 * loadData in viewModelScope. loadData asks ElapInteractor for that trip and, on success, emits a
 * Data state that combines the restriction flag and date with a URL chosen by the current
 * language. On failure it only logs the error, so the state stays Initial. State storage and
 * emission go through a UDFDelegateImpl, and closeDialog hands dismissal to the router.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.restrictBottomsheet

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging

import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.core.localization.domain.api.LanguageInteractor
import ru.ixberix.migrant.feature.PersonalDocumentsRouter
import ru.ixberix.migrant.feature.elapdata.domain.interactor.ElapInteractor
import ru.ixberix.migrant.utils.udf.UDFDelegate
import ru.ixberix.migrant.utils.udf.UDFDelegateImpl

class RestrictionsInfoViewModel @Inject constructor(
	baseDependencies: BaseDependencies,
	private val router: PersonalDocumentsRouter,
	private val elapInteractor: ElapInteractor,
	private val languageInteractor: LanguageInteractor,
) : BaseViewModel(baseDependencies), UDFDelegate<RestrictionsInfoUIState> {
	private val delegate = UDFDelegateImpl<RestrictionsInfoUIState>(RestrictionsInfoUIState.Initial)

	override fun reInit(args: Bundle) {
		super.reInit(args)
		viewModelScope.launch {
			// If the TRIPS_ITEM_ID argument is missing, "0" is used as the trip id.
			loadData(args.getString("TRIPS_ITEM_ID", "0")!!)
		}
	}

	fun closeDialog() {
		router.closeRestrictionsInfoDialog()
	}

	private suspend fun loadData(tripId: String) {
		elapInteractor.getElapInfo(tripId)
			.onSuccess { elap ->
				emitState(
					RestrictionsInfoUIState.Data(
						tripId,
						elap.tripRestricted,
						getUrl(),
						elap.tripRestrictionsDateTime
					)
				)
			}
			.onFailure { error ->
				logger.e { "error: $error" }
			}
	}

	/**
	 * Only a current language code of exactly "ru" selects MVD_URL_RU; any other code, such as
	 * "en", gets MVD_URL_ANOTHER.
	 */
	fun getUrl(): String = if (
		languageInteractor.currentLanguage().langCode.code == "ru"
	) MVD_URL_RU else MVD_URL_ANOTHER

	override val currentState: RestrictionsInfoUIState
		get() = delegate.currentState

	override val uiState: StateFlow<RestrictionsInfoUIState>
		get() = delegate.uiState

	override fun RestrictionsInfoUIState.emit() {
		// Inside with(delegate) the delegate is the innermost receiver, so this call resolves to
		// its emit rather than back to this override.
		with(delegate) { this@emit.emit() }
	}

	override fun emitState(newState: RestrictionsInfoUIState) {
		delegate.emitState(newState)
	}

	companion object {
		const val  MVD_URL_RU = "https://xn--b1aew.xn--p1ai/mvd/structure1/Glavnie_upravlenija/guvm/%D1%80%D0%B5%D0%B3%D0%B8%D0%BE%D0%BD%D0%B0%D0%BB%D1%8C%D0%BD%D1%8B%D0%B5-%D1%83%D0%B2%D0%BC"
		const val MVD_URL_ANOTHER = "https://en.mvd.ru/structure/Territorial_divisions"

		/**
		 * One logger is shared by all instances and is used for load failures.
		 */
		val logger: KmLog = logging("RestrictionsInfoViewModel")
	}
}
