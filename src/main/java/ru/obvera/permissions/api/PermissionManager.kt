package ru.obvera.permissions.api

import android.content.Context
import android.os.Build
import androidx.core.app.NotificationManagerCompat
import kotlin.collections.ArrayDeque
import ru.ixberix.migrant.data.prefs.permissions.model.PermissionType
import ru.obvera.permissions.internal.PermissionActivity
import ru.obvera.permissions.internal.extensions.isAnyPermissionsGranted
import ru.obvera.permissions.internal.extensions.isPermissionGranted

/**
 * Класс реализующий проверку/получение необходимых разрешений
 *
 * @param context Контекст приложения
 */
open class PermissionManager(private val context: Context) {

    /**
     * Слушатели получения разрешений
     * Если есть потребность в слушателях для конкретного разрешения - нужно их добавить сюда
     */
    val permissionsEventListeners: MutableMap<PermissionType, OnPermissionEventListener> =
        LinkedHashMap()

    /**
     * Колбеки запросов, ожидающих результата проверки разрешения
     */
    private val grantPermissionCallbacks: MutableMap<PermissionType, ArrayDeque<(PermissionDialogResult) -> Unit>> =
        LinkedHashMap()

    /**
     * Listener событий флоу(от отображения до получения/не получения разрешения)
     */
    interface OnPermissionEventListener {
        /**
         * Колл-бэк события разрешения
         *
         * @param permission тип разрешения
         * @param event тип события
         */
        fun onPermissionFlowEvent(permission: PermissionType, event: PermissionEvent)
    }

    /**
     * Создается колл-бэк после запроса разрешения, для дальнейшей передачи
     * результата разреения(получено/не получено).
     *
     * Колл-бэки складываются по порядку, т.е. в последовательном порядке каждый запрос разрешения
     * на обработку
     *
     * @param permission наименование разрешения
     * @param callback колл-бэк запроса
     */
    private fun addGrantPermissionCallback(
        permission: PermissionType,
        callback: (PermissionDialogResult) -> Unit
    ) {
        // The key stays present while any callback waits, which checkPermission reads as a request
        // already in progress for that type.
        grantPermissionCallbacks.getOrPut(permission) { ArrayDeque() }.add(callback)
    }

    /**
     * Запуск экрана запроса разрешения
     *
     * @param permission наименование разрешения
     * @param isSimpleDialog необходим ли простой диалог
     * @param title заголовок диалога
     * @param description текст диалога
     * @param allowText текст кнопки разрешить
     * @param denyText текст кнопки запретить
     * @param notNowText текст кнопки не сейчас
     * @param settingsText текст кнопки перейти в настройки
     * @param onResultAction колбэк результата
     */
    private fun showPermission(
        permission: PermissionType,
        isSimpleDialog: Boolean?,
        title: String?,
        description: String?,
        allowText: String?,
        denyText: String?,
        notNowText: String?,
        settingsText: String?,
        onResultAction: (PermissionDialogResult) -> Unit,
    ) {
        // The activity reports each event with the permission type first, and that value is used
        // as the listener map key.
        PermissionActivity.startActivity(
            context,
            permission,
            isSimpleDialog,
            title,
            description,
            allowText,
            denyText,
            notNowText,
            settingsText
        ) { granted, answer ->
            permissionsEventListeners[granted]?.run {
                // A registered listener sees every event; onResultAction runs whenever the event
                // is a PermissionDialogResult; user actions leave callbacks queued.
                onPermissionFlowEvent(granted, answer)
            }
            (answer as? PermissionDialogResult)?.let(onResultAction)
        }
    }

    /**
     * Проверка доступности оповещений
     *
     * @param isSimpleDialog Флаг показа простого диалога
     * @param showBlock Флаг показа диалога
     * @param title Заголовок диалога
     * @param description Текст диалога
     */
    private fun checkNotificationState(
        isSimpleDialog: Boolean? = false,
        showBlock: Boolean = true,
        title: String? = "",
        description: String?
    ) {
        // For notifications the system enabled flag decides, not a runtime permission check.
        val type = PermissionType.NOTIFICATION
        val isEnabled = NotificationManagerCompat.from(context).areNotificationsEnabled()

        // With showBlock false a disabled state resolves callbacks at once as
        // PermissionNotGranted, with no dialog.
        if (!isEnabled && showBlock) {
            showPermission(
                type,
                false,
                title,
                description,
                "",
                "",
                "",
                "",
            ) { result -> invokePermissionCallback(type, result) }
        } else {
            // Enabled maps to PermissionGranted, not PermissionAlreadyGranted.
            invokePermissionCallback(type, isEnabled.toPermissionDialogResult())
        }
    }

    /**
     * Выполнение колбека разрешения
     *
     * @param permission Наименование разрешения
     * @param result Результат проверки разрешения
     */
    private fun invokePermissionCallback(permission: PermissionType, result: PermissionDialogResult) {
        // The queue is detached before invoking, so a callback that calls checkPermission again
        // starts a fresh request. Callbacks run newest first, and nothing happens when none are
        // queued.
        grantPermissionCallbacks.remove(permission)?.run {
            while (isNotEmpty()) {
                removeLast().invoke(result)
            }
        }
    }

    /**
     * Проверка наличие разрешения
     *
     * @param permission Наименование разрешения
     * @param isSimpleDialog Флаг показа простого диалога (для разрешения Геопозиция)
     * @param title Заголовок диалога
     * @param description Текст диалога
     * @param showBlock Флаг отоброжения блока
     * @param onResult Колбек, который выполняется при проверки доступности разрешения
     */
    fun checkPermission(
        permission: PermissionType,
        isSimpleDialog: Boolean?,
        title: String? = null,
        description: String? = null,
        showBlock: Boolean = true,
        onResult: (PermissionDialogResult) -> Unit
    ) {
        // если колбека нет, значит гарантированно можно показать диалог с разрешением
        val showDialog = permission !in grantPermissionCallbacks
        // сохраняем последовательно колбеки, чтобы исполнить их в конце
        addGrantPermissionCallback(permission, onResult)

        val isNotificationRequested = permission == PermissionType.NOTIFICATION
        val isWriteStorageRequested = permission == PermissionType.WRITE_STORAGE
        // Q is API 29; from there WRITE_STORAGE is reported as already granted without any check.
        val isAndroid10 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
        val isPermissionGranted = when {
            // API 31 and above let users grant only approximate location, so precise location
            // needs fine location itself.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
                    permission == PermissionType.PRECISE_LOCATION -> {
                context.isPermissionGranted(PermissionType.LOCATION_FINE.type)
            }
            // Below API 31, and for LOCATION_FINE on any level, either fine or coarse location
            // counts as granted.
            permission in arrayOf(PermissionType.LOCATION_FINE, PermissionType.PRECISE_LOCATION) -> {
                val locationPermissions = listOf(
                    PermissionType.LOCATION_FINE.type,
                    PermissionType.LOCATION_COARSE.type
                )
                context.isAnyPermissionsGranted(locationPermissions)
            }
            else -> context.isPermissionGranted(permission.type)
        }

        // Уведомления проверяются отдельно через NotificationManagerCompat
        if (isNotificationRequested) {
            if (showDialog) checkNotificationState(isSimpleDialog, showBlock, title, description)
        } else if (isPermissionGranted || isWriteStorageRequested && isAndroid10) {
            // && binds tighter than ||, so this means granted, or WRITE_STORAGE on API 29+.
            // Callbacks run here before checkPermission returns.
            invokePermissionCallback(permission, PermissionDialogResult.PermissionAlreadyGranted)
        } else if (showBlock && showDialog) {
            // Only a caller finding nothing pending opens the dialog; its result resolves every
            // callback still queued for this type.
            showPermission(
                permission,
                isSimpleDialog,
                title,
                description,
                "",
                "",
                "",
                ""
            ) { result -> invokePermissionCallback(permission, result) }
        } else if (showDialog) {
            // Reached when showBlock is false and no request for this type is pending; the
            // callbacks queued for the type receive PermissionNotGranted. A pending request
            // resolves the queued callbacks with its own result.
            invokePermissionCallback(permission, PermissionDialogResult.PermissionNotGranted)
        }
    }
}
