package ru.ixberix.migrant.feature.profile.initializer

import dagger.hilt.android.EntryPointAccessors
import ru.ixberix.migrant.core.deeplink.BaseDeeplinkRegistryInitializer
import ru.ixberix.migrant.core.deeplink.DeeplinkRegistryBuilder

class ProfileDeeplinkRegistryInitializer : BaseDeeplinkRegistryInitializer() {

    override fun DeeplinkRegistryBuilder.configure() {
        appPath("/profile") { _, _ ->
            EntryPointAccessors.fromApplication(
                this,
                ProfileExternalNavigationEntryPoint::class.java
            ).profileExternalNavigation.rootProfileScreen()
        }
        // The escaped question mark makes the query match literally; type must be EML. The link
        // (with its cnfCode) opens in the app WebView with the sign-in cookies, where EPGU confirms it.
        appPath("/profile/user/cnfCtt\\?type=EML&cnfCode=(?<cnfCode>\\w+)") { _, input ->
            EntryPointAccessors.fromApplication(
                this,
                ProfileExternalNavigationEntryPoint::class.java
            ).profileExternalNavigation.webViewScreen(input)
        }
    }
}
