package ru.ixberix.migrant.core.common.snackbar

/**
 * Тег snackbar'а, показывающий об отсутствии интернета
 */
const val NO_CONNECTION_SNACKBAR_TAG = "no_connection_snackbar"

/**
 * Тег snackbar'а, показывающий о подключении к интернету
 */
const val CONNECTION_RESTORED_SNACKBAR_TAG = "connection_restored_snackbar"

/**
 * Тег snackbar'а, показывающий о включении VPN
 */
const val VPN_SNACKBAR_TAG = "vpn_snackbar"
