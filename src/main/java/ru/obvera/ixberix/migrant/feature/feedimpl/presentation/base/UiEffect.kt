package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.base

/**
 * MVI UI effect
 */
interface UiEffect
