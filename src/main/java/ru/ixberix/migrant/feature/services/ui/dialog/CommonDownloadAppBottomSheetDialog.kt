package ru.ixberix.migrant.feature.services.ui.dialog

/**
 * Declares an internal class with no members or behavior.
 */
internal class CommonDownloadAppBottomSheetDialog
