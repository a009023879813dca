package ru.obvera.ixberix.migrant.feature.feedimpl.network.models.feeds

/**
 * Данные о сетевой организации
 * @property netOrgName Наименование сетевой организации
 * @property netOrgAddress Адрес сетевой организации
 * @property subjectRF Наименование субъекта РФ
 * @property netOrgCode Код сетевой организации
 */
internal data class ElectricitySupplyInfo(
    val netOrgName: String?,
    val netOrgAddress: String?,
    val subjectRF: String?,
    val netOrgCode: String?
)
