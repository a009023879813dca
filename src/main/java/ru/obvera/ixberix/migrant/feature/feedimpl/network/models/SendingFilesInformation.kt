/*
 * Data holder for sending files, where only links may be omitted and then defaults to null.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.network.models

data class SendingFilesInformation(
    val attacheComment: Boolean,
    val cc: String,
    val links: List<String>? = null,
    val to: String
)
