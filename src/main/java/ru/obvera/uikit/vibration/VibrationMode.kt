package ru.obvera.uikit.vibration

import android.os.VibrationEffect

/**
 * Вибрационные эффекты
 */
enum class VibrationMode(
    val delay: Long = 0,
    // Длительность виброотклика
    val vibrationDuration: Long = 0,
    // Длительность паузы вибраций
    val sleepDuration: Long = 0,
    // Количество вибрационных сессий
    val vibrationSessionsCount: Int = 0,
    // Амплитуда вибраций в поддерживаемом диапозоне
    val amplitude: Int = VibrationEffect.DEFAULT_AMPLITUDE
) {
    // Последовательная отправка двух вибросигналов с паузой 140 мс. Сила 100
    ERROR(15, 20, 140, 2, 100),

    // Короткая одиночная отправка вибросигнала. Сила 40
    CONTROL_SELECTION(0, 16, vibrationSessionsCount = 1, amplitude = 40)
}
