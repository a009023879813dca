package ru.ixberix.migrant.launcher

import android.app.Activity
import android.content.pm.PackageManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * The host's part of the system permission prompt and of the microphone (Robolectric records a runtime
 * permission request but nobody answers it, and its AudioRecord hears silence):
 *
 *     permission:allow    the user allows the permission request on screen (the permission is then granted)
 *     permission:deny     the user denies it; the system then lets the app show its rationale
 *     mic:FILE.wav        the microphone hears the 16-bit PCM samples of FILE (then silence); mic:off, silence again
 */
object BioSteps {
    private var answered: Any? = null

    /** Performs the step; false when there is nothing to answer. */
    fun perform(activity: Activity, step: String): Boolean = when {
        step.startsWith("permission:") -> answer(activity, step.removePrefix("permission:") == "allow")
        step == "mic:off" -> true.also { ShadowAudioRecord.clearSource() }
        step.startsWith("mic:") -> true.also { hear(File(step.removePrefix("mic:"))) }
        else -> false
    }

    private fun answer(activity: Activity, allow: Boolean): Boolean {
        val request = shadowOf(activity).lastRequestedPermission ?: return false
        if (request === answered) return false
        answered = request
        val permissions = request.requestedPermissions
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*permissions)
        else permissions.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        // As the system's answer does: the activity's request is over before the app hears the result.
        Activity::class.java.getDeclaredField("mHasCurrentPermissionsRequest").apply { isAccessible = true }.setBoolean(activity, false)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
        return true
    }

    /** The samples of the WAV file's data chunk go to every AudioRecord read, in order, then silence. */
    private fun hear(file: File) {
        val wav = ByteBuffer.wrap(file.readBytes()).order(ByteOrder.LITTLE_ENDIAN)
        var pos = 12
        var samples = ByteArray(0)
        while (pos + 8 <= wav.limit()) {
            val id = String(wav.array(), pos, 4)
            val size = wav.getInt(pos + 4)
            if (id == "data") { samples = wav.array().copyOfRange(pos + 8, minOf(wav.limit(), pos + 8 + size)); break }
            pos += 8 + size + (size and 1)
        }
        var at = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean): Int {
                val n = minOf(sizeInBytes, samples.size - at).coerceAtLeast(0)
                System.arraycopy(samples, at, audioData, offsetInBytes, n)
                audioData.fill(0, offsetInBytes + n, offsetInBytes + sizeInBytes)
                at += n
                return sizeInBytes
            }

            private fun next(sizeInBytes: Int): ByteBuffer {
                val out = ByteArray(sizeInBytes)
                val n = minOf(sizeInBytes, samples.size - at).coerceAtLeast(0)
                System.arraycopy(samples, at, out, 0, n)
                at += n
                return ByteBuffer.wrap(out).order(ByteOrder.LITTLE_ENDIAN)
            }

            override fun readInShortArray(audioData: ShortArray, offsetInShorts: Int, sizeInShorts: Int, isBlocking: Boolean): Int {
                next(sizeInShorts * 2).asShortBuffer().get(audioData, offsetInShorts, sizeInShorts)
                return sizeInShorts
            }

            override fun readInFloatArray(audioData: FloatArray, offsetInFloats: Int, sizeInFloats: Int, isBlocking: Boolean): Int {
                val pcm = next(sizeInFloats * 2)
                for (i in 0 until sizeInFloats) audioData[offsetInFloats + i] = pcm.getShort(i * 2) / 32768f
                return sizeInFloats
            }

            override fun readInDirectBuffer(buffer: ByteBuffer, sizeInBytes: Int, isBlocking: Boolean): Int {
                val pcm = next(sizeInBytes).array()
                for (i in 0 until sizeInBytes) buffer.put(i, pcm[i])
                return sizeInBytes
            }
        })
    }
}
