package idpoint.domain_usecase.unionList

import idpoint.domain_presentation.common.EntityPresenter
import idpoint.domain_presentation.entity.UnionListItemPresentation

import iit.trustlib.kotlin.ListLoadMethod
import iit.trustlib.kotlin.ListStateDescription

/**
 * Порт для взаимодействия с реестром объединений как списком, отображаемым объектом в presentation-слое
 */
interface UnionList: EntityPresenter {

    /**
     * Кол-во объединений для загрузки
     */
    var numberOfUnionsForLoad: Int

    /**
     * Загрузка списка объединений
     */
    fun loadUnions(method: ListLoadMethod)

    /**
     * Установка наблюдателя за учетным списком объединений
     */
    fun setUnionListObserver(newValue: (List<UnionListItemPresentation>) -> Unit)

    /**
     * Перестраивание учетного списка
     * @param numberOfPrefetchedItems количество предварительно загруженных элементов
     */
    fun rebuildUnionList(numberOfPrefetchedItems: Int)

    /**
     * Установка/получение обработчика изменения состояния списка объединений
     */
    var unionsStateObserver: ((ListStateDescription) -> Unit)?
}
