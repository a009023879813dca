/*
 * Keeps the toggle list as JSON in one file, written and read through AtomicFile. A set of
 * absolute paths, shared by every instance and locked on itself, makes a second storage for the
 * same path throw at construction. save and load catch failures into Result and log them instead
 * of throwing.
 */
package ru.obvera.toggle.engine.internal

import android.util.AtomicFile

import androidx.core.util.readText
import androidx.core.util.writeText

import java.io.File

import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.lighthousegames.logging.logging

import ru.obvera.toggle.engine.internal.data.Toggle

internal class ToggleStorage(
    private val file: File
) {
    private companion object {

        private val activeFiles = mutableSetOf<String>()
        private val logger = logging("ToggleStorage")
    }

    /**
     * Unknown keys are ignored, so files with extra fields still decode.
     */
    private val json = Json { ignoreUnknownKeys = true }

    private val atomicFile = AtomicFile(file)

    init {
        synchronized(activeFiles) {
            if (activeFiles.contains(file.absolutePath)) {
                throw IllegalStateException("There are multiple ToggleScopes active for the same file: $file")
            }
            activeFiles.add(file.absolutePath)
        }
    }

    fun isExists(): Boolean = file.exists()

    fun save(toggles: List<Toggle>): Result<Unit> = runCatching {
        val data = Data(toggles)
        atomicFile.writeText(json.encodeToString(data))
    }.onFailure {
        logger.e(it) { "Can't save toggle file" }
    }

    fun load(): Result<List<Toggle>> = runCatching {
        val content = atomicFile.readText()
        json.decodeFromString<Data>(content).toggles
    }.onFailure {
        logger.e(it) { "Can't load toggle file" }
    }

    /**
     * Wrapper type, so the JSON root is an object with a toggles field rather than a bare array.
     */
    @Serializable
    private class Data(
        val toggles: List<Toggle>
    )
}
