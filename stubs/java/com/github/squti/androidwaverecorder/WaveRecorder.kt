// Stand-in for squti's Android-Wave-Recorder (com.github.squti:Android-Wave-Recorder, served by no
// registry here): only the members the app calls. It records what the device's microphone gives
// through android.media.AudioRecord (source MIC, in the format of its waveConfig) into a WAV file as
// long as the time between startRecording and stopRecording. The samples of that time are read from
// the AudioRecord when the recording stops (the host's AudioRecord hands them out at once).
package com.github.squti.androidwaverecorder

import android.annotation.SuppressLint
import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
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
    private var audioRecord: AudioRecord? = null

    @SuppressLint("MissingPermission")
    fun startRecording() {
        val minBuffer = AudioRecord.getMinBufferSize(waveConfig.sampleRate, waveConfig.channels, waveConfig.audioEncoding)
        audioRecord = AudioRecord(
            MediaRecorder.AudioSource.MIC, waveConfig.sampleRate, waveConfig.channels, waveConfig.audioEncoding,
            maxOf(minBuffer, 8192)
        ).also { it.startRecording() }
        startedAt = SystemClock.elapsedRealtime()
        writeHeader(dataSize = 0L, append = false)
    }

    fun stopRecording() {
        val start = startedAt ?: return
        val record = audioRecord ?: return
        startedAt = null
        audioRecord = null
        val elapsedMs = SystemClock.elapsedRealtime() - start
        val frames = waveConfig.sampleRate.toLong() * elapsedMs / 1000L
        var left = frames * channelCount() * bytesPerSample()
        var written = 0L
        RandomAccessFile(filePath, "rw").use { file ->
            file.seek(44)
            val chunk = ByteArray(8192)
            while (left > 0) {
                val n = record.read(chunk, 0, minOf(left, chunk.size.toLong()).toInt())
                if (n <= 0) break
                file.write(chunk, 0, n)
                left -= n
                written += n
            }
        }
        record.stop()
        record.release()
        writeHeader(dataSize = written, append = true)
    }

    private fun channelCount(): Int =
        if (waveConfig.channels == AudioFormat.CHANNEL_IN_STEREO) 2 else 1

    private fun bytesPerSample(): Int = when (waveConfig.audioEncoding) {
        AudioFormat.ENCODING_PCM_8BIT -> 1
        AudioFormat.ENCODING_PCM_FLOAT -> 4
        else -> 2
    }

    /** Writes the 44-byte header for [dataSize] bytes of samples; [append] keeps the samples already written. */
    private fun writeHeader(dataSize: Long, append: Boolean) {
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
        File(filePath).parentFile?.mkdirs()
        RandomAccessFile(filePath, "rw").use { file ->
            if (!append) file.setLength(0)
            file.seek(0)
            file.write(header)
        }
    }
}
