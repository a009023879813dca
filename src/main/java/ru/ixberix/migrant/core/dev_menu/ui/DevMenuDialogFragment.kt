/*
 * Shows the developer menu as a full-screen dialog whose body is Compose UI inside an XML host
 * layout. onCreate sets a full-screen light theme. onCreateView inflates the host binding and adds
 * a ComposeView to its root container, which renders DevMenuContent inside MaterialTheme using the
 * view model's sections. The view model comes from viewModels(), whose default factory is supplied
 * by the Hilt base class.
 */
package ru.ixberix.migrant.core.dev_menu.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.AndroidEntryPoint
import ru.ixberix.migrant.core.dev_menu.DevMenuContent
import ru.ixberix.migrant.core.dev_menu.databinding.DevMenuHostBinding
import ru.ixberix.migrant.core.dev_menu.viewModel.DevMenuViewModel

/**
 * Полноэкранный диалог dev-меню: в корневой контейнер разметки dev_menu_host встраивается
 * [DevMenuContent] с секциями из [DevMenuViewModel].
 */
@AndroidEntryPoint(DialogFragment::class)
class DevMenuDialogFragment : Hilt_DevMenuDialogFragment() {

    /**
     * Created on first access and scoped to this fragment, so the sections outlive recreation of
     * the dialog's view.
     */
    private val viewModel: DevMenuViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style must be set before onCreateDialog builds the dialog with it.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Material_Light_NoActionBar_Fullscreen)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment attaches the returned root itself; attaching
        // here would add it twice.
        val binding = DevMenuHostBinding.inflate(inflater, container, false)
        binding.dmhRoot.addView(
            ComposeView(requireContext()).apply {
                // The composition lives as long as the fragment's view, like ComposeUiFragment.
                setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))
                setContent {
                    MaterialTheme {
                        // rememberNavController keeps one controller per composition, so
                        // navigation state starts over when the view is recreated.
                        DevMenuContent(
                            navController = rememberNavController(),
                            sections = viewModel.sections,
                        )
                    }
                }
            }
        )
        return binding.root
    }

    companion object {
        const val TAG = "DevMenuDialogFragment"
    }
}
