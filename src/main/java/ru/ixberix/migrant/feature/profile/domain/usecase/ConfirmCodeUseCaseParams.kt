/*
 * Carries an optional code and an optional document id together as one parameter object.
 */
package ru.ixberix.migrant.feature.profile.domain.usecase

class ConfirmCodeUseCaseParams(
    val code: String?,
    val docId: Int?,
)
