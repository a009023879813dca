package ru.ixberix.migrant.feature.elapdata.domain.usecase

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.ixberix.migrant.core.common.di.IoDispatcher
import ru.ixberix.migrant.feature.elapdata.data.storage.ElapDatabase
import ru.ixberix.migrant.feature.elapdata.data.storage.mapping.toChildDocumentDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentDomainModel
import ru.ixberix.migrant.utils.UseCase

/**
 * Usecase получения данных комплексного объекта документа ребенка.
 */
class LoadLocalChildDocumentUseCase @Inject constructor(
    private val storage: ElapDatabase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : UseCase<Long, ChildDocumentDomainModel>(dispatcher) {

    /**
     * Получение комплексного объекта документа.
     *
     * @param childId идентификатор комплексного объекта документа.
     * @return  [ChildDocumentDomainModel] модель с данными документа ребенка
     */
    override suspend fun execute(childId: Long): ChildDocumentDomainModel {
        // childId is passed to the DAO unchecked, so zero or unknown ids are left to
        // getChildDocument and the mapper.
        val childDocumentDao = storage.childDocumentDao()
        val childWithDocument = childDocumentDao.getChildDocument(childId)
        // Mapping happens here so callers get the domain model, never the storage entity.
        return childWithDocument.toChildDocumentDomainModel()
    }
}
