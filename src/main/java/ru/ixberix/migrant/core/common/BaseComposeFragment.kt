/*
 * Hosts a Compose screen inside a view-binding fragment. After the base view setup, it fills the
 * binding's rootComposeView with the app theme and background, draws the subclass's ScreenContent,
 * and overlays whatever dialog the view model's dialog flow last emitted. When a subclass returns
 * a LocalizationProvider, each update is cached in localizedStrings and then handed to
 * processLocalization.
 */
package ru.ixberix.migrant.core.common

import android.os.Bundle
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.databinding.FragmentBaseComposeBinding
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.ui_components.compose.MigrantAppBackground
import ru.ixberix.migrant.ui_components.compose.MigrantAppTheme

/**
 * Класс для отображения экранов на Compose
 * @param VM - Типизированная ViewModel для фрагмента
 */
abstract class BaseComposeFragment<VM : BaseViewModel> :
    RootFragment<FragmentBaseComposeBinding, VM>(FragmentBaseComposeBinding::inflate) {

    /** Модификатор фона экрана */
    protected open val modifier: Modifier = Modifier.fillMaxSize()

    /** Контент */
    @Composable
    protected abstract fun ScreenContent()

    /** Используем ли локлизцаию с сервера */
    open fun localizationProvider(): LocalizationProvider? = null
    /** Обработчик события об обновлении локализации */
    open fun processLocalization(localizedStrings: LocalizedStrings) = Unit
    /** Кеш локализации */
    protected var localizedStrings: LocalizedStrings? = null

    /**
     * Final, so subclasses change the screen only through modifier, ScreenContent and the
     * localization hooks. The super call runs first so that viewBinding is already inflated.
     */
    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the binding is null, nothing is subscribed and no content is set.
        viewBinding?.rootComposeView?.apply {
            // Ties disposal of the composition to the fragment's view lifecycle instead of window
            // detachment.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnLifecycleDestroyed(viewLifecycleOwner))

            // Подписываемся на событие об обновлении локализации, если таковое есть
            viewLifecycleOwner.lifecycleScope.launch {
                // The block runs while the view lifecycle is at least CREATED and is cancelled
                // when the view is destroyed.
                viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // With the default null provider, no subscription is made.
                    localizationProvider()?.subscribeToLocalizationUpdates { localizedStrings ->
                        this@BaseComposeFragment.localizedStrings = localizedStrings
                        // The cache is written first, so processLocalization and later code see
                        // the same strings.
                        processLocalization(localizedStrings)
                    }
                }
            }

            setContent {
                MigrantAppTheme {
                    MigrantAppBackground(modifier = this@BaseComposeFragment.modifier) {
                        ScreenContent()

                        // Collected against the fragment's own lifecycle. Until the flow emits,
                        // the value is null, so no dialog is shown.
                        val dialogController = viewModel.dialog.collectAsStateWithLifecycle(
                            initialValue = null,
                            lifecycle = this@BaseComposeFragment.lifecycle
                        ).value
                        // Composed after ScreenContent inside the same background, so the dialog
                        // draws on top. A null emission removes it.
                        dialogController?.Dialog()
                    }
                }
            }
        }
    }

}
