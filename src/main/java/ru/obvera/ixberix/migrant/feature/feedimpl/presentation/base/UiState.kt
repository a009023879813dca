package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.base

/**
 * MVI UI state
 */
interface UiState
