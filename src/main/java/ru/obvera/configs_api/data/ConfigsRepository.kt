/*
 * Supplies the safety screen configuration by suspending on the injected API service's
 * getSafetyScreenConfig call and returning its response unchanged, so callers need a coroutine.
 */
package ru.obvera.configs_api.data

import android.app.Application
import com.google.gson.Gson
import javax.inject.Inject
import ru.ixberix.migrant.feature.configs.network.GustApiService
import ru.ixberix.migrant.feature.configs.network.responses.SafetyScreenConfigResponse

class ConfigsRepository @Inject constructor(
    private val gustApiService: GustApiService,
    private val app: Application,
    private val gson : Gson ){

     suspend fun  getSafetyConfig(): SafetyScreenConfigResponse = gustApiService.getSafetyScreenConfig()
}
