package ru.obvera.analytics

/**
 * Класс для расширения возможности отправки аналитического события по первичному
 * идентификатору (eventId)
 */
class AnalyticsUtils(
    val analyticsManager: AnalyticsManager,
) : AnalyticsUtilsDelegate {
    
    /**
     * With AnalyticsManagerImpl this returns before the event is sent.
     */
    override fun Event.report() {
        analyticsManager.report(this)
    }
}
