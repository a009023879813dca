/*
 * Shows a blocking screen whose content depends on the BlockReason put into the launch intent by
 * open. For USB it shows fixed debug strings and subscribes to DebuggerManager, returning to a
 * fresh MainActivity task once the callback reports false. For any other reason, or a missing or
 * unreadable extra, it asks the view model for a screen config on first creation and renders each
 * emitted config while started. In that branch, null title or text fields fall back to the
 * root-block strings.
 */
package ru.ixberix.migrant.safety

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.MainActivity
import ru.ixberix.migrant.R
import ru.ixberix.migrant.data.prefs.CorePrefs
import ru.ixberix.migrant.di.ViewModelFactory
import ru.ixberix.migrant.ui_components.common.utils.setupNavBar
import ru.obvera.safety.BlockReason
import ru.obvera.safety.debugger.DebuggerManager

/**
 * Экран с соображением об ошибке, блокирующей работу приложения (напр. подключение к ПК по USB)
 */
@AndroidEntryPoint
class SafetyBlockActivity : Hilt_SafetyBlockActivity(R.layout.activity_safety_error) {

    companion object {
        private const val PERMANENT_BLOCK_KEY = "permanentBlock"

        fun open(context: Context, permanentBlock: BlockReason) {
            val intent = Intent(context, SafetyBlockActivity::class.java)
            // Clearing the task together with NEW_TASK leaves this activity as the only one in its
            // task, so no earlier app screen stays underneath it.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            intent.putExtra(PERMANENT_BLOCK_KEY, permanentBlock)
            context.startActivity(intent)
        }
    }

    @Inject
    lateinit var corePrefs: CorePrefs

    @Inject
    lateinit var usbConnectionStatus: DebuggerManager

    @Inject
    lateinit var viewModelFactory: ViewModelFactory<SafetyBlockActivityViewModel>

    val vm: SafetyBlockActivityViewModel by lazy {
        ViewModelProvider(
            this,
            viewModelFactory
        )[SafetyBlockActivityViewModel::class.java]
    }

    private val titleTv get() = findViewById<TextView>(R.id.aseTvTitle)
    private val descriptionTv get() = findViewById<TextView>(R.id.aseTvDescription)
    private val image get() = findViewById<View>(R.id.aseIv)

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme and nav bar are applied before super.onCreate, which inflates the layout
        // passed to the constructor.
        setTheme(R.style.Theme_AppTheme)
        window.setupNavBar()
        super.onCreate(savedInstanceState)

        // The night mode comes from the stored preference, so this screen matches the app theme
        // even when it is the only activity.
        AppCompatDelegate.setDefaultNightMode(corePrefs.appTheme)

        val reason =
            intent.extras?.run {
                // From API 33 the typed overload is used. On older versions the safe cast turns an
                // extra of another type into null, and a null reason takes the else branch.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    getSerializable(PERMANENT_BLOCK_KEY, BlockReason::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    getSerializable(PERMANENT_BLOCK_KEY) as? BlockReason?
                }
            }

        if (reason == BlockReason.USB) {
            val title: String = getString(R.string.blocking_error_debug_title)
            val description: String = getString(R.string.blocking_error_debug_body)
            setupContent(title, description)
            // When the callback reports false, MainActivity is started in a cleared task and this
            // screen finishes.
            usbConnectionStatus.subscribe(this) { attached ->
                if (!attached) {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                    finish()
                }
            }
        } else {

            // The config is loaded only on first creation. After a configuration change the
            // retained view model still holds the loaded value, so the load is not repeated.
            if (savedInstanceState == null) {
                vm.loadConfig()
            }

            lifecycleScope.launch {
                // Collection stops below STARTED and restarts on each return. The state flow
                // replays its latest config, so the texts are set again right away.
                repeatOnLifecycle(Lifecycle.State.STARTED) {
                    vm.config.collect { config ->
                        val title = config.title ?: getString(R.string.blocking_error_root_title)
                        val description =
                            config.text ?: getString(R.string.blocking_error_root_body)

                        setupContent(title, description)
                    }
                }
            }
        }
    }

    private fun setupContent(
        title: String,
        description: String
    ) {
        titleTv.text = title
        descriptionTv.text = description
        // The image stays hidden until some title and description have been set.
        image.visibility = View.VISIBLE
    }
}
