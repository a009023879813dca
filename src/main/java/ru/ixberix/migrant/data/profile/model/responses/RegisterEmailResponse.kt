/*
 * Carries an email registration result as a serializable value whose properties map to keys of the
 * same name.
 */
package ru.ixberix.migrant.data.profile.model.responses

import kotlinx.serialization.Serializable

/**
 * The nullable properties have no defaults, so decoding still needs their keys present, though
 * null values are accepted.
 */
@Serializable
class RegisterEmailResponse(
    val stateFacts: List<String>,
    val id: Int,
    val type: String,
    val vrfStu: String,
    val value: String,
    val verifyingValue: String,
    val vrfValStu: String,
    val vrfDays: Int?,
    val vrfDate: Long?,
    val repeatTime: Long?,
    val repeatCount: Int?,
    val isCfmCodeExpired: Boolean?,
    val eTag: String
)
