package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toChildDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.utils.UseCase

/**
 * Usecase получения данных комплексного объекта ребенка.
 */
class LoadLocalChildUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, ChildDomainModel>(dispatcher) {

    /**
     * Получение комплексного объекта ребенка.
     *
     * @param childId идентификатор комплексного объекта ребенка.
     * @return  [ChildDomainModel] модель с данными.
     */
    override suspend fun execute(childId: Long): ChildDomainModel {
        val childDao = storage.childDao()
        // childId goes to the DAO unchecked. Unlike the birth-country use case, no empty or
        // missing check is done here.
        val childWithDocuments = childDao.getChild(childId)
        // Mapping to the domain model keeps the storage type out of callers.
        return childWithDocuments.toChildDomainModel()


    }
}
