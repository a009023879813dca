/*
 * Pairs a contact value with its ContactTypeApi kind and a DocumentStatus value.
 */
package ru.ixberix.migrant.data.profile.model

data class ContactCreateRequest(
    val value: String,
    val type: ContactTypeApi,
    val vrfStu: DocumentStatus
)
