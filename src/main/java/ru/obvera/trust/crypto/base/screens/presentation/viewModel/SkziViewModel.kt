/*
 * Drives a loading screen that prepares a crypto container and then sends the user to the next
 * screen. reInit must run first, because it stores the routing target and the back-to-main flag
 * that goNext reads later, and it also starts the loader timer. skziWork then either moves on at
 * once when the dev setting is off, or installs the gamma delegates, asks
 * ContainerLifecycleManager to initialize, and starts one collector of its state. The Ready and
 * Invalid states feed goNext. Failures increase errorTries and publish an Error state through
 * uiState.
 */
package ru.obvera.trust.crypto.base.screens.presentation.viewModel

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Parcelable

import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

import org.lighthousegames.logging.Log
import org.lighthousegames.logging.logging

import ru.welsatec.contracts.gamma.GammaConfiguration
import ru.ixberix.migrant.core.common.BaseDependencies
import ru.ixberix.migrant.core.common.BaseViewModel
import ru.ixberix.migrant.data.prefs.DevPrefs
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleManager
import ru.ixberix.migrant.trust_crypto_base.container.ContainerLifecycleState
import ru.ixberix.migrant.trust_crypto_base.container.GammaDelegateHolder
import ru.obvera.trust.crypto.base.screens.navigation.TcbScreensRouter

class SkziViewModel @Inject constructor(
    baseDependencies: BaseDependencies,
    val containerLifecycleManager: ContainerLifecycleManager,
    private val router: TcbScreensRouter,
    private val devPrefs: DevPrefs,
) : BaseViewModel(baseDependencies) {

    /**
     * The fields are updated with copy, so each change puts a new instance into the StateFlow.
     * Changing the vars in place on the current value would not emit.
     */
    data class LoaderState(var isTextVisible: Boolean = false, var progressText: String = "") {

    }

    /**
     * The timer writes the hint texts here. They become visible after about 3 and about 40
     * seconds.
     */
    var loaderState = MutableStateFlow(LoaderState())
    private val _uiState = MutableStateFlow<SkziUIState>(SkziUIState.Loading)
    val uiState: StateFlow<SkziUIState> = _uiState.asStateFlow()
    /**
     * Stays null until reInit finds a SkziRoutingState under the key. While it is null, goNext
     * does nothing.
     */
    private var routingState: SkziRoutingState? = null
    /** The one collector of the container state: skziWork runs again with every delivery of the strings. */
    private var containerStateJob: Job? = null
    /**
     * Read from the arguments in reInit. If the key is missing, Bundle.getBoolean returns false
     * and overwrites this default of true.
     */
    var isNeedBackToMain: Boolean = true
    /**
     * Created without a looper argument, so it binds to the looper of the thread that builds the
     * view model. The timer runnables run on that thread.
     */
    private val timerHandler = Handler()

    /**
     * Получаем из аргументов значение по к-вому будет происходить
     * переход на тот или иной экран после успешной инициализации СКЗИ
     *
     * @param args аргументы
     */
    override fun reInit(args: Bundle) {
        // On API 33 and above the typed lookup is used. On older versions the untyped result is
        // cast with as?, so a Parcelable of another type becomes null instead of throwing.
        routingState =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                args.getParcelable(SKZI_ROUTING_STATE_KEY, SkziRoutingState::class.java)
            else
                args.getParcelable<Parcelable>(SKZI_ROUTING_STATE_KEY) as? SkziRoutingState
        isNeedBackToMain = args.getBoolean(REGISTRATION_IS_NEED_BACK_TO_MAIN_KEY)
        // Each call posts a new self-repeating runnable with a counter that starts again at 0.
        timerStart()
    }

    /**
     * Если проверка СКЗИ разрешена в настройках, инициализируем контейнер,
     * иначе переходим на след. процесс
     */
    fun skziWork(gammaDescription: String) {
        if (devPrefs.isSkziEnabled) {
            setWelsatecExternalLinkDelegate()
            setOpenGammaDelegate(gammaDescription)
            containerLifecycleManager.initializeContainer()
            observeContainerState()
        } else {
            goNext()
        }
    }

    /**
     * Sets uiState back to Loading and initializes again. It does not install the delegates or
     * start the collector, so those must already come from an earlier skziWork call.
     */
    fun refreshInitialization() {
        _uiState.value = SkziUIState.Loading
        timerStart()
        if (devPrefs.isSkziEnabled) {
            containerLifecycleManager.initializeContainer()
        } else {
            goNext()
        }
    }

    /**
     * Реализация внешнего сценария перехода по ссылке
     */
    private fun setWelsatecExternalLinkDelegate() {
        GammaDelegateHolder.externalLinkDelegate = { link ->
            Log.i("Welsatec", "externalLinkDelegate() with link: $link")
        }
    }

    /**
     * определяем запускать ли скзи сейчас
     *
     * @param routingState куда будет переход после инициализации скзи
     * @param onlyForBio флаг о том только для биометрии вызвана инициализация скзи, или
     * скзи нужно дергать перед любым действием в приложении
     * @return true, если скзи нужно запускать
     */
    private fun shouldExecuteSkzi(
        routingState: SkziRoutingState,
        onlyForBio: Boolean,
    ): Boolean {
        // Uses or, so both sides are evaluated. With onlyForBio false the result is always true.
        // With onlyForBio true, only ToBiometria gives true: for example, ToAuth gives false.
        return !onlyForBio or (routingState == SkziRoutingState.ToBiometria)
    }

    private fun timerStart() {
        val handler = timerHandler
        var secs = 0
        handler.postDelayed(object : Runnable {
            override fun run() {
                // The first run comes one second after posting, so secs is 1 then. The value 3 is
                // reached at about three seconds and 40 at about forty. The runnable keeps posting
                // itself each second until onCleared removes it.
                when (++secs) {
                    3 -> loaderState.value = loaderState.value.copy(
                        isTextVisible = true,
                        progressText = "Ещё чуть-чуть"
                    )

                    40 -> loaderState.value =
                        loaderState.value.copy(isTextVisible = true, progressText = "Почти готово")
                }
                handler.postDelayed(this, 1000)
            }
        }, 1000)
    }

    private fun setOpenGammaDelegate(gammaDescription: String) {
        // Only stores the lambda. The gamma flow starts when the container code calls it with its
        // event and completion handlers. It then builds the configuration with the given hint and
        // empty content descriptions, and routes to the gamma intro.
        GammaDelegateHolder.openGammaDelegate = { eventHandler, completeHandler ->
            val gammaConfiguration = GammaConfiguration(
                hintText = gammaDescription,
                hintContentDesc = "",
                gammaViewContentDesc = "",
                gammaViewLeftDrawingArea = "",
                progressPercentageContentDesc = "",
                eventHandler = eventHandler,
                completeHandler = completeHandler,
                closeGammaHandler = { isSuccess ->
                    if (isSuccess) {
                        router.back()
                    } else {
                        errorTries += 1
                        // The flag is true only on the failure where errorTries equals exactly 5.
                        // Both the fourth and the sixth failures give false.
                        _uiState.value = SkziUIState.Error(errorTries == 5)
                    }
                },
                openScreenMetricsHandler = {
                    logging("GammaConfiguration").info { "openScreenMetricsHandler" }
                },
                gammaCancelledHandler = {
                    router.back()
                    GammaDelegateHolder.isGammaCancelled = true
                },
            )
            logging("GammaConfiguration").info { "toGammaInit" }
            router.toGammaIntro(gammaConfiguration)
        }
    }

    private fun observeContainerState() {
        // Guards against a second collector when skziWork runs again. The job lives in
        // viewModelScope, so it ends when the view model is cleared.
        if (containerStateJob != null) return
        containerStateJob = containerLifecycleManager.containerState
            .onEach { state ->
                when (state) {
                    ContainerLifecycleState.Initializing -> {
                        logger.info { "Tcb Initializing" }
                    }

                    ContainerLifecycleState.Ready -> {
                        logger.info { "Tcb initialized" }
                        goNext()
                    }

                    ContainerLifecycleState.Invalid -> {
                        logger.error { "Tcb invalid" }
                        // Passes the error into goNext. Only the biometrics target turns it into
                        // an Error state. The registration and auth targets still navigate onward.
                        goNext(true)
                    }

                    else -> {}
                }
            }
            .launchIn(viewModelScope)
    }

    /**
     * переход на основную страницу
     */
    fun goToMain() {
        router.finish()
    }

    /**
     * переход на экран авторизации по биометрии
     */
    private fun goToBiometria() {
        router.toBiometria()
    }

    private fun goToAuth() {
        router.toLogin()
    }

    private fun goToReg(isNeedBackToMain: Boolean = true) {
        router.toRegistration(isNeedBackToMain)
    }

    private fun goNext(isError: Boolean = false) {
        when (routingState) {
            SkziRoutingState.ToBiometria ->
                if (isError) {
                    errorTries += 1
                    _uiState.value = SkziUIState.Error(errorTries == 5)
                } else {
                    goToBiometria()
                }

            SkziRoutingState.ToRegistration ->
                goToReg(isNeedBackToMain)

            SkziRoutingState.ToAuth ->
                goToAuth()

            else -> { /* nothing to be done */
            }
        }
    }

    override fun onCleared() {
        // A null token removes every pending callback and message, which stops the self-reposting
        // timer runnable.
        timerHandler.removeCallbacksAndMessages(null)
        super.onCleared()
    }

    companion object {
        /** ключ состояния, определяющего переход после инициализации скзи */
        const val SKZI_ROUTING_STATE_KEY = "SKZI_ROUTING_STATE_KEY"

        /** флаг о том нужно ли после регистрации вернуться на основной экран */
        const val REGISTRATION_IS_NEED_BACK_TO_MAIN_KEY = "REGISTRATION_IS_NEED_BACK_TO_MAIN_KEY"

        /** Логгер для КМ */
        val logger = logging("SKZI")

    }
}
