package ru.ixberix.migrant.feature.purposeoftripflow.ui.childPersonalInfo

import kotlinx.datetime.format

import ru.ixberix.migrant.core.common.forms.FormFieldMarker
import ru.ixberix.migrant.core.common.forms.FormFieldState
import ru.ixberix.migrant.core.common.forms.toFormFieldState
import ru.ixberix.migrant.core.validations.base.FormField
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDomainModel
import ru.ixberix.migrant.utils.DDMMYYYYFormat

/**
 * Валидация каждого поля на форме ChildPersonalInfo
 */
internal fun ChildDomainModel.toFormMap(
    validatorsMap: Map<ChildPersonalInfoForm.Field, FormField>,
): Map<FormFieldMarker, FormFieldState> =
    mapOf(
        ChildPersonalInfoForm.Field.Name to name,
        ChildPersonalInfoForm.Field.Surname to surname,
        ChildPersonalInfoForm.Field.Patronymic to patronymic,
        ChildPersonalInfoForm.Field.Gender to gender.name,
        ChildPersonalInfoForm.Field.Birthday to birthDay?.format(DDMMYYYYFormat()),
    ).mapNotNull { (key, text) ->
        validatorsMap[key]
            ?.process(text.orEmpty())
            ?.toFormFieldState()
            ?.let { key to it }
    }.toMap()
