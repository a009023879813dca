/*
 * Helpers for rebuilding a contact as an email request body. actualValue returns verifyingValue
 * while vrfValStu is named VERIFYING, and value otherwise. toEmailContactBody copies each field
 * from a contact that may be null, forces the type to EMAIL and puts the given address into value.
 */
@file:JvmName("CancelChangeEmailUseCaseKt")

package ru.ixberix.migrant.feature.profile.domain.usecase

import ru.ixberix.migrant.data.profile.model.ContactApiModel
import ru.ixberix.migrant.data.profile.model.ContactTypeApi

val ContactApiModel.actualValue: String?
    get() = if (vrfValStu?.name == "VERIFYING") verifyingValue else value


/**
 * On a null receiver every copied field is null, so only value and type are set.
 */
fun ContactApiModel?.toEmailContactBody(emailAddress: String?) =
     ContactApiModel(
        eTag = this?.eTag,
        id = this?.id,
        value = emailAddress,
        isCfmCodeExpired =  this?.isCfmCodeExpired,
        vrfStu = this?.vrfStu,
        type = ContactTypeApi.EMAIL,
        verifyingValue = this?.verifyingValue,
        vrfValStu = this?.vrfValStu,
        vrfDate = this?.vrfDate,
        vrfDays = this?.vrfDays,
        stateFacts = this?.stateFacts,
        repeatCount = this?.repeatCount,
        repeatTime = this?.repeatTime
    )
