/*
 * Holds the safety-screen config for SafetyBlockActivity in a nullable state flow. The flow starts
 * empty and is filled by loadConfig, which callers trigger once.
 */
package ru.ixberix.migrant.safety

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.ixberix.migrant.feature.configs.domain.safetyScreen.SafetyScreenConfig
import ru.ixberix.migrant.feature.configs.usecase.LoadSafetyScreenConfigUseCase

class SafetyBlockActivityViewModel @Inject constructor(
    private val loadConfigUseCase: LoadSafetyScreenConfigUseCase
) : ViewModel() {

    companion object {
        private const val TIME_TO_LOAD_DATA_MILLIS = 1000L
    }

    private val _config: MutableStateFlow<SafetyScreenConfig?> = MutableStateFlow(null)
    /**
     * Dropping nulls means collectors receive nothing until loadConfig stores a value, then always
     * the latest one.
     */
    val config: Flow<SafetyScreenConfig> = _config.asStateFlow().filterNotNull()

    fun loadConfig() {
        viewModelScope.launch {
            loadConfigUseCase.invoke().run {
                // A successful result stores its value.
                if (isSuccess) {
                    _config.value = getOrNull()
                }

                // A failed load stores a default-constructed config so the screen still renders.
                // The activity uses its fallback strings for any null title or text.
                if (exceptionOrNull() != null) {
                    _config.value = SafetyScreenConfig()
                }
            }
        }
    }
}
