package ru.obvera.healthcheck.internal.room

import androidx.room.TypeConverter
import java.time.Instant

/**
 * Конвертер для [Instant] для хранения его в формате Unix-времени в Room.
 */
internal class InstantRoomConverter {

    @TypeConverter
    fun fromRoom(epochMilli: Long?): Instant? {
        return epochMilli?.let { Instant.ofEpochMilli(it) }
    }

    @TypeConverter
    fun toRoom(instant: Instant?): Long? {
        // Sub-millisecond precision is dropped, so a round trip truncates the Instant.
        return instant?.toEpochMilli()
    }
}
