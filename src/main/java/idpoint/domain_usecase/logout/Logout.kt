package idpoint.domain_usecase.logout

import idpoint.domain_presentation.common.EntryPresenter

/**
 * Оболочка для очистки всех данных на устройстве.
 */
interface Logout: EntryPresenter {

    /**
     * Обозреватель шагов выхода.
     */
    var stepObserver: ((LogoutStep) -> Unit)?

    /**
     * Требует полностью удалить данные т.е. очисть все стейты, все бд, все хранилища,
     * результатом будет переход на экрна авторизации.
     */
    fun deleteData()
}
