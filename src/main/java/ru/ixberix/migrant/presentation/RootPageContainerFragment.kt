/*
 * Hosts the bottom-tab navigation by wiring the bottom bar to the nested NavHostFragment's
 * controller. Each tab tap is reported to the view model, the page on screen is asked to scroll to
 * top if it implements ScrollToTop, and then the tapped destination is opened. If the fragment has
 * arguments, it opens the requested page once, passing the revoke reason along, and then clears
 * the arguments. processLocalization replaces the three tab titles with localized strings.
 */
package ru.ixberix.migrant.presentation

import android.view.MenuItem

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.navArgs
import androidx.navigation.navOptions
import androidx.navigation.ui.NavigationUI
import androidx.navigation.ui.setupWithNavController

import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import ru.ixberix.migrant.R
import ru.ixberix.migrant.core.common.uiConfigs.ScrollToTop
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.databinding.FragmentRootPageContainerBinding
import ru.ixberix.migrant.viewmodel.RootPageContainerViewModel

@AndroidEntryPoint
class RootPageContainerFragment :
    Hilt_RootPageContainerFragment<FragmentRootPageContainerBinding, RootPageContainerViewModel>(
        FragmentRootPageContainerBinding::inflate
    ) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: RootPageContainerViewModel by viewModels()

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun FragmentRootPageContainerBinding.bindViews() {
        val hostFragment =
            frpcNavHostFragment.getFragment<NavHostFragment>()
        val navController = hostFragment.navController
        // Setting the tint list to null makes the bar draw the menu icons in their own colours
        // rather than applying a tint.
        frpcBottomNavigation.itemIconTintList = null
        frpcBottomNavigation.setupWithNavController(navController)
        // This listener replaces the one installed by setupWithNavController, so it must navigate
        // itself through onNavDestinationSelected. Returning true lets the bar mark the item as
        // selected.
        frpcBottomNavigation.setOnItemSelectedListener { item: MenuItem ->
            viewModel.reportTabbarTaps(item.itemId)
            // This is read before navigating, so it is the page being left. Re-tapping the current
            // tab scrolls that page, and switching tabs scrolls the outgoing page.
            val currentFragment = getCurrentFragment()
            if (currentFragment is ScrollToTop) {
                currentFragment.scrollToTop()
            }
            NavigationUI.onNavDestinationSelected(item, navController)
            true
        }

        // Arguments are set to null once used, so a later bindViews call does not open the page a
        // second time.
        arguments?.let {
            val args by navArgs<RootPageContainerFragmentArgs>()
            val navOptions = navOptions {
                launchSingleTop = true
                // Popping back to the graph's start destination (kept, since inclusive is false)
                // while launching single-top stops repeated entries from piling up on the back
                // stack.
                popUpTo(navController.graph.findStartDestination().id) {
                    inclusive = false
                }
            }
            // The destination gets the reason under "REVOKE_REASON_KEY", which is a different key
            // from the "revokeReasonKey" used in this fragment's own argument bundle.
            navController.navigate(args.pageId, bundleOf("REVOKE_REASON_KEY" to args.revokeReasonKey), navOptions)
            arguments = null
        }
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        super.processLocalization(localizedStrings)
        withViewBinding {
            // The keys "home", "services" and "document" map to the main, services and documents
            // tab items.
            frpcBottomNavigation.menu.findItem(R.id.navMain)
                .setTitle(localizedStrings["home"])
            frpcBottomNavigation.menu.findItem(R.id.navServices)
                .setTitle(localizedStrings["services"])
            frpcBottomNavigation.menu.findItem(R.id.navDocuments)
                .setTitle(localizedStrings["document"])
        }
    }

    /**
     * The primary navigation fragment of the host's child manager is the destination fragment
     * currently shown. It is null if none is set.
     */
    private fun FragmentRootPageContainerBinding.getCurrentFragment(): Fragment? =
        frpcNavHostFragment.getFragment<NavHostFragment>().childFragmentManager.primaryNavigationFragment
}
