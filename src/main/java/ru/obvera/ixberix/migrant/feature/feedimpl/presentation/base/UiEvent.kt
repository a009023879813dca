package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.base

/**
 * MVI UI event
 */
interface UiEvent
