package idpoint.impl_collaboration.authentication_points

import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.domain_interactor.authentication.AuthenticationPointsFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.authentication_points.AuthenticationPoints

import iit.trustlib.kotlin.Coordinate
import iit.trustlib.kotlin.ListState

/**
 * Набор пунктов клиентской аутентификации
 * @param authenticationPointsFetchingCtor конструктор интерактора для загрузки списка пунктов аутентификации
 * @param infrastructureRepositoryCtor хранилище данных инфраструктуры
 */
class AuthenticationPointsCollaboration(
    authenticationPointsFetchingCtor: () -> AuthenticationPointsFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
): AuthenticationPoints {

    /////////////////////////
    // Общее
    //

    /**
     * Интерактор для загрузки списка пунктов аутентификации
     */
    private val authenticationPointsFetching = authenticationPointsFetchingCtor()

    /**
     * Репозиторий данных инфраструктуры
     */
    private val infrastructureRepository = infrastructureRepositoryCtor()

    override fun close() {
        authenticationPointsFetching.close()
    }

    ////////////////////////////////////////////////////
    // Конфигурация работы и состояние загрузки списка
    //

    /**
     * Состояние загрузки списка пунктов аутентификации
     */
    override var pointListStateObserver: ((ListState) -> Unit)? = null
        set(value) {
            field = value
            // A new observer immediately receives the current loading state.
            field?.invoke(listState)
        }

    /**
     * Состояние загрузки учетного списка пунктов аутентификации
     */
    private val listState: ListState
        get() = if (isReloadList != null) if (isReloadList!!) ListState.RELOADING else ListState.SUBLOADING else ListState.REGULAR

    /**
     * Флаг признака, что загрузка учетного списка пунктов аутентификации является перезагрузкой, когда имеет
     * значение TRUE, и подзагрузкой, когда имеет значение FALSE. Если значение NULL, то обновление или
     * подзагрузка списка пунктов аутентификации не производится
     */
    private var isReloadList: Boolean? = null

    /**
     * Флаг окончания загрузки всех пунктов аутентификации
     */
    private var listLoaded: Boolean = false

    /////////////////////////////////////////////////////////////////////////////
    // Работа со списоком пунктов аутентификации пользователя
    //

    /**
     * Наблюдение за списком пунктов аутентификации
     */
    override var pointsObserver: ((List<IDPointAuthenticationPoint>) -> Unit)? = null
        set(value) {
            field = value
            // Observers get a copy made by toList(), never the mutable list itself.
            field?.invoke(points.toList())
        }

    /**
     * Учетный список пунктов аутентификации
     */
    private val points = mutableListOf<IDPointAuthenticationPoint>()

    /**
     * Количество загруженных пунктов аутентификации (смещение для следующего запроса)
     */
    private var numberOfLoadedItems = 0

    /**
     * Загрузка списка пунктов аутентификации
     * @param subload флаг подзагрузки, когда имеет значение TRUE. В противном случае list сбрасывается в состояние отсутствия
     *
     */
    override fun loadPointList(location: Coordinate?, keyword: String?, subload: Boolean, limit: Int) {
        var clearList = false
        if (subload)
        {
            // A subload is dropped while any load is in flight or after the final page has
            // arrived.
            if (isReloadList != null)
                return
            if (listLoaded)
                return
        }
        else {
            // A reload cancels the running fetch and restarts from offset 0 with an empty list.
            authenticationPointsFetching.cancel()
            listLoaded = false
            numberOfLoadedItems = 0
            if (points.isNotEmpty()) {
                points.clear()
                clearList = true
            }
            isReloadList = null
        }
        // True marks a reload, false a subload; listState reports RELOADING or SUBLOADING until
        // the callback resets this to null (REGULAR).
        isReloadList = !subload
        infrastructureRepository.log("AuthenticationPoints: загрузка доступных пунктов клиентской аутентификации")
        authenticationPointsFetching.isActive
        authenticationPointsFetching.fetchAuthenticationPoints (
            location, keyword, numberOfLoadedItems, limit) { loadedPoints, allPointsFetched ->
            val isLoadedReload = isReloadList
            // The offset grows by each page: 20 loaded plus a page of 15 makes the next subload
            // start at 35.
            numberOfLoadedItems += loadedPoints.size
            if (subload)
                points.addAll(loadedPoints)
            else
            {
                // A reload replaces the contents with the first page instead of appending.
                points.clear()
                points.addAll(loadedPoints)
            }
            pointsObserver?.invoke(points.toList())
            // Once the source reports the end, later subloads return early.
            listLoaded = allPointsFetched
            isReloadList = null
            pointListStateObserver?.invoke(listState)
        }
        // Reports the loading state right after the request is issued; the callback reports the
        // state again when it finishes.
        pointListStateObserver?.invoke(listState)
        // An empty list is pushed only if items were actually cleared, and only after the state
        // change has been reported.
        if (clearList)
            pointsObserver?.invoke(listOf())
    }
}
