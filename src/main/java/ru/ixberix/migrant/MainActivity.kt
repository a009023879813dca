/*
 * Hosts the app's activity: it shows UI message events as toasts and sends navigation commands
 * from a Navigator to the controllers of the nav host fragments it finds. Hilt fills the lateinit
 * fields during super.onCreate and then calls the two @Inject methods, each of which starts a
 * collector that runs only while the activity is at least STARTED. A command whose handling throws
 * a retry signal runs again once the matching fragment manager's back stack changes. In test
 * builds volume-down can open a developer menu. Outside them, a flag-gated safety check can open a
 * block screen.
 */
package ru.ixberix.migrant

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver
import ru.ixberix.migrant.core.navigation.NavigationCommand
import ru.ixberix.migrant.core.navigation.Navigator
import ru.ixberix.migrant.core.navigation.PendingNavigationManager
import ru.ixberix.migrant.core.navigation.RetryNavigationThrowable
import ru.ixberix.migrant.core.navigation.findNavHostFragments
import ru.ixberix.migrant.core.ui_messages.UiMessageEvent
import ru.ixberix.migrant.safety.SafetyBlockActivity
import ru.obvera.safety.SafetyManager
import ru.obvera.toggle.scopes.UnauthToggleFlags
import ru.obvera.toggle.scopes.UnauthorizedToggleScope
import ru.obvera.uimessages.UiMessagesController
import ru.obvera.uimessages.UiMessagesControllerImpl
import ru.obvera.uimessages.UiMessagesHostConfig
import ru.obvera.uimessages.UiMessagesHostConfigProvider

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity(R.layout.activity_main),
    UiMessagesHostConfigProvider {
    /**
     * Built with the activity itself and used only from onKeyDown, so it has no effect outside
     * test builds.
     */
    private val devMenuHostController = DevMenuHostController(this)

    private val uiMessagesController: UiMessagesController = UiMessagesControllerImpl()

    /**
     * Names this host by the activity's simple class name and reads the controller's event stream
     * through a lambda, not a captured value.
     */
    override val uiMessagesHostConfig: UiMessagesHostConfig = UiMessagesHostConfig(
        this::class.java.simpleName,
        { uiMessagesController.uiMessageEvents }
    )

    @Inject
    lateinit var coordinator: MainActivityCoordinator

    @Inject
    lateinit var safetyManager: SafetyManager

    @Inject
    lateinit var unauthorizedToggleFlags: UnauthToggleFlags

    @Inject
    lateinit var unauthorizedToggleScope: UnauthorizedToggleScope

    @Inject
    lateinit var pendingNavigationManager: PendingNavigationManager

    @Inject
    lateinit var snackbarObserver: SnackbarObserver

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Volume-down is consumed only when openMenu returns true; otherwise the key goes on to
        // default handling.
        if (BuildConfig.TEST) {
            when (keyCode) {
                KeyEvent.KEYCODE_VOLUME_DOWN -> {
                    if (devMenuHostController.openMenu()) {
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so that views created during it get the app theme.
        setTheme(R.style.Theme_AppTheme)
        super.onCreate(savedInstanceState)

        // Injected fields are first read here, after super.onCreate, where Hilt injects them;
        // reading them earlier would throw UninitializedPropertyAccessException.
        pendingNavigationManager.processPendingNavigation()

        if (unauthorizedToggleFlags.rootCheckIsEnabled && !BuildConfig.TEST) {
            // On a reported threat the block screen opens and this activity finishes, so the user
            // can't go back to it.
            safetyManager.checkAppSafetyThreats(this) { blockReason ->
                SafetyBlockActivity.open(this, blockReason)
                finish()
            }
        }

        // Later intents delivered to this running activity are handed to the coordinator.
        addOnNewIntentListener {
            coordinator.onNewIntent(it)
        }

        // фиксируем светлую тему
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
    }

    override fun onDestroy() {
        // The coordinator is told before the superclass tears the activity down.
        coordinator.onDestroy()
        super.onDestroy()
    }

    override fun onCreateView(
        parent: View?,
        name: String,
        context: Context,
        attrs: AttributeSet
    ): View? {
        snackbarObserver.observeAnalytics(this)
        return super.onCreateView(parent, name, context, attrs)
    }

    companion object {
        val logger = logging("MainActivity")
    }

    /**
     * This controller is a different type from the uiMessagesController field. ShowSnackbar events
     * appear as long toasts with text resolved against resources. HideSnackbar is ignored. The
     * collector is cancelled on stop and started again on start.
     */
    @Inject
    fun setupUiMessages(controller: ru.ixberix.migrant.core.ui_messages.UiMessagesController) {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                controller.uiMessageEvents
                    .collect { event ->
                        when (event) {
                            is UiMessageEvent.ShowSnackbar -> {
                                val message = event.message.text.getText(resources)
                                Toast.makeText(this@MainActivity, message, Toast.LENGTH_LONG).show()
                            }

                            is UiMessageEvent.HideSnackbar -> {}
                        }

                    }
            }
        }
    }

    @Inject
    fun setupNavigation(
        navigator: Navigator
    ) {
        // Uses the same STARTED-scoped pattern, so commands are handled only while the activity is
        // visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                navigator.navigationCommands
                    .collect { navigationCommand ->
                        logger.info { "navigation command: $navigationCommand" }
                        processNavigationCommand(navigationCommand)
                    }
            }
        }
    }

    /**
     * Gives the command the controllers of every nav host found. If none of them handles Back or
     * Exit, the activity finishes. Any other unhandled command is dropped.
     */
    fun processNavigationCommand(navigationCommand: NavigationCommand) {
        val navHostFragments = findNavHostFragments()
        val navControllers = navHostFragments.map { it.navController }
        logger.debug { "processNavigationCommand $navigationCommand" }
        logger.debug { "\tnavHostFragments size: ${navHostFragments.size}." }
        try {
            if (navigationCommand.process(navControllers)) {
                logger.debug {
                    "\tcommand processed in navControllers. return from processNavigationCommand"
                }
                return
            } else {
                logger.debug { "\tprocess another command $navigationCommand" }
                when (navigationCommand) {
                    is NavigationCommand.Back, is NavigationCommand.Exit -> {
                        finish()
                        return
                    }

                    else -> {
                        return
                    }
                }
            }
        } catch (e: RetryNavigationThrowable) {
            // The exception names the controller that must wait. Its position in navControllers
            // picks the matching host, so position 1 means navHostFragments[1]. That host's child
            // fragment manager gets a one-shot listener.
            logger.error(e) { "\terror in processNavigationCommand" }
            val wrongFragmentManager =
                navHostFragments[navControllers.indexOf(e.navController)].childFragmentManager
            val listener = object : FragmentManager.OnBackStackChangedListener {
                override fun onBackStackChanged() {
                    logger.debug {
                        "\t\tonBackStackChanged. processNavigationCommand $navigationCommand"
                    }
                    // Removed before the retry so the back-stack changes caused by the retry don't
                    // call it again. A retry that throws again registers a new listener.
                    wrongFragmentManager.removeOnBackStackChangedListener(this)
                    processNavigationCommand(navigationCommand)
                }
            }
            wrongFragmentManager.addOnBackStackChangedListener(listener)
        }
    }
}
