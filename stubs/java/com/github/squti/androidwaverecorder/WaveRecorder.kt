// Stand-in for squti's Android-Wave-Recorder (com.github.squti:Android-Wave-Recorder, served by no
// registry here): only the members the app calls. No microphone is read: the recorder writes a valid
// WAV file of silence, as long as the time between startRecording and stopRecording, in the format
// of its waveConfig.
package com.github.squti.androidwaverecorder

import android.media.AudioFormat
import android.os.SystemClock
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * Records to the WAV file at [filePath]; the file is complete once [stopRecording] returns.
 */
class WaveRecorder(private val filePath: String) {

    var waveConfig: WaveConfig = WaveConfig()

    private var startedAt: Long? = null

    fun startRecording() {
        startedAt = SystemClock.elapsedRealtime()
        writeWave(dataSize = 0L)
    }

    fun stopRecording() {
        val start = startedAt ?: return
        startedAt = null
        val elapsedMs = SystemClock.elapsedRealtime() - start
        val frames = waveConfig.sampleRate.toLong() * elapsedMs / 1000L
        writeWave(dataSize = frames * channelCount() * bytesPerSample())
    }

    private fun channelCount(): Int =
        if (waveConfig.channels == AudioFormat.CHANNEL_IN_STEREO) 2 else 1

    private fun bytesPerSample(): Int = when (waveConfig.audioEncoding) {
        AudioFormat.ENCODING_PCM_8BIT -> 1
        AudioFormat.ENCODING_PCM_FLOAT -> 4
        else -> 2
    }

    /** Writes the 44-byte header and [dataSize] bytes of silence. */
    private fun writeWave(dataSize: Long) {
        val channels = channelCount()
        val bytes = bytesPerSample()
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).apply {
            put("RIFF".toByteArray())
            putInt((36 + dataSize).toInt())
            put("WAVE".toByteArray())
            put("fmt ".toByteArray())
            putInt(16)
            putShort((if (waveConfig.audioEncoding == AudioFormat.ENCODING_PCM_FLOAT) 3 else 1).toShort())
            putShort(channels.toShort())
            putInt(waveConfig.sampleRate)
            putInt(waveConfig.sampleRate * channels * bytes)
            putShort((channels * bytes).toShort())
            putShort((bytes * 8).toShort())
            put("data".toByteArray())
            putInt(dataSize.toInt())
        }.array()
        // 8-bit PCM is unsigned, so its silence is 0x80; the other encodings are silent at zero.
        val silence = if (waveConfig.audioEncoding == AudioFormat.ENCODING_PCM_8BIT) 0x80.toByte() else 0
        File(filePath).parentFile?.mkdirs()
        RandomAccessFile(filePath, "rw").use { file ->
            file.setLength(0)
            file.write(header)
            val chunk = ByteArray(8192) { silence }
            var left = dataSize
            while (left > 0) {
                val n = minOf(left, chunk.size.toLong()).toInt()
                file.write(chunk, 0, n)
                left -= n
            }
        }
    }
}
