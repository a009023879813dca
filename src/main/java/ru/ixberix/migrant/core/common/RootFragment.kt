package ru.ixberix.migrant.core.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import javax.inject.Inject
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.snackbar.SnackbarObserver
import ru.obvera.sentry.SentryTransactionHolder
import ru.obvera.sentry.createSentryTransactionHolder
import ru.obvera.uimessages.RemoteUiMessagesProvider
import ru.obvera.uimessages.UiMessagesHostConfig
import ru.obvera.uimessages.UiMessagesHostConfigProvider
import ru.obvera.uimessages.UiMessagesViewAnchorInfo
import ru.obvera.uimessages.UiMessagesViewAnchorPositionProvider

/**
 * Общий корень экранов приложения: держит ViewBinding, подписывает экран на snackbar'ы его
 * ViewModel и, если задан [uiMessagesScreenId], делает экран хостом UI-сообщений.
 * @param T - тип ViewBinding экрана
 * @param VM - Типизированная ViewModel для фрагмента
 */
open class RootFragment<T : ViewBinding, VM : BaseViewModel>(
    private val viewInflater: (
        inflater: LayoutInflater,
        parent: ViewGroup?,
        attachToRoot: Boolean,
    ) -> T,
) : Fragment(), UiMessagesHostConfigProvider {

    @Inject
    lateinit var snackbarObserver: SnackbarObserver

    @Inject
    lateinit var remoteUiMessagesProvider: RemoteUiMessagesProvider

    // will be initialized in child class
    protected open val viewModel: VM by lazy {
        error("viewModel should be initialized in child class")
    }

    /** Транзакция sentry, в которой выполняются шаги жизненного цикла экрана */
    protected val sentryTransaction: SentryTransactionHolder by lazy {
        createSentryTransactionHolder()
    }

    /** Binding живёт от onCreateView до onDestroyView */
    protected var _viewBinding: T? = null

    protected val viewBinding: T?
        get() = _viewBinding

    /** Идентификатор экрана для UI-сообщений; null - экран не является их хостом */
    open val uiMessagesScreenId: String? = null

    /** View, над которыми должны показываться UI-сообщения экрана */
    open val uiMessagesViewAnchorInfo: UiMessagesViewAnchorInfo? = null

    /**
     * Built once, on first access, so the host sees the same config (and configId) from create to
     * destroy. Events are read from the view model only when the host asks for them.
     */
    override val uiMessagesHostConfig: UiMessagesHostConfig? by lazy {
        uiMessagesScreenId?.let { screenId ->
            UiMessagesHostConfig(
                screenId = screenId,
                eventsProvider = { viewModel.uiMessageEvents },
                anchorPositionProvider = uiMessagesViewAnchorInfo?.let(::UiMessagesViewAnchorPositionProvider),
                extraMessagesProvider = { remoteUiMessagesProvider },
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each new view of the fragment gets the view model's snackbars; the observer ties its
        // collection to that view's lifecycle.
        viewLifecycleOwnerLiveData.observe(this) { owner ->
            if (owner != null) {
                snackbarObserver.observe(this, viewModel)
            }
        }
    }

    /**
     * The binding is created with attachToRoot false because the fragment attaches the returned
     * root itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        viewInflater.invoke(inflater, container, false).also {
            _viewBinding = it
        }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun onDestroyView() {
        _viewBinding = null
        super.onDestroyView()
    }

    protected open fun observeViewModel() = Unit

    /**
     * When no binding is held, the block is skipped and an error is logged instead of throwing, so
     * late callbacks cannot crash.
     */
    fun withViewBinding(block: T.() -> Unit) {
        _viewBinding?.block() ?: logger.e(
            err = Throwable("No active view binding"),
            tag = "NullBindingAccess[${javaClass.canonicalName}]"
        ) {
            "No active view binding"
        }
    }

    companion object {
        val logger: KmLog = logging("RootFragment")
    }
}
