package ru.ixberix.migrant.feature.digitalprofiledata.domain.models

/**
 * There is no error state; DELETED covers a document not found in ГД.
 */
enum class GosDocStateResponse {
    /**
    Загружаются данные документов
     */
    LOADING,

    /**
    Данные документов успешно получены
     */
    SUCCESS,

    /**
    Документ не найден в ГД
     */
    DELETED,
}
