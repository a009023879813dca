/*
 * Draft list item with no fields, whose instances compare by identity.
 */
package ru.ixberix.migrant.feature.services.domain

class DraftError : DraftListContent
