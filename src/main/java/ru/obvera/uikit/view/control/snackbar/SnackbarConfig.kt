package ru.obvera.uikit.view.control.snackbar

import com.google.android.material.snackbar.BaseTransientBottomBar

/** Конфигурация снэкбара
 *
 * @param snackbar снэкбар
 * @param tag тэг
 *
 * @implSpec тэг не уникальный; индекс, найденный по тэгу, можно использовать только на момент вызова функции,
 *           так как нумерация фактически будет меняться по ходу работы очереди
 */
data class SnackbarConfig<T : BaseTransientBottomBar<T>>(
    val snackbar: BaseTransientBottomBar<T>,
    val tag: String? = null
)
