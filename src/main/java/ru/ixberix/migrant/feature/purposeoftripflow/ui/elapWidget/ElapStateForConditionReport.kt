/*
 * Lists the widget states reported for analytics; each constant carries the title that
 * toAnalyticsState returns for a matching item state.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.elapWidget

/**
 * Code reads only title, so editing a title changes the returned value.
 */
enum class ElapStateForConditionReport(val title: String) {
    CREATE("Заполнить"),
    BIOMETRIA_ADD("Сдать биометрию"),
    BIOMETRIA_ON_CHECK("Биометрия на проверке"),
    BIOMETRIA_ADD_RETRY("Повторная сдача биометрии"),
    ELAP_EDIT("Редактируемая поездка в Россию"),
    ELAP_TRIP_TO_RUSSIA("Доступен для просмотра не в РФ (Поездка в Россию)"),
    ELAP_BORDER_CROSSED("Доступен для просмотра в РФ (Пребывание в РФ)"),
    ELAP_SHOW_QR("Предъявить куаркод"),
    ENTRY_RESTRICTIONS("Ограничения на въезд")
}
