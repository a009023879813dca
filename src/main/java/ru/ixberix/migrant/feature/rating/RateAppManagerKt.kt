package ru.ixberix.migrant.feature.rating

/**
 * Пороговое значение значения счетчика.
 */
const val SHARING_TIMES_THRESHOLD = 2

/**
 * Значение для сброса счетчика.
 */
const val SHARING_TIMES_RESET_COUNT = 1
