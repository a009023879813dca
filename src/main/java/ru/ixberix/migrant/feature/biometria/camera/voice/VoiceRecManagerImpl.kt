/*
 * Records voice clips as 16 kHz, 16-bit mono WAV files in the app cache and joins three of them
 * into a fourth. A clip's path is the cache directory path with a name appended. The single
 * waveRecorder field holds only the recorder started last, because a new start replaces the
 * reference, so stopRecording reaches only that latest recorder. mixAllAudio copies the PCM
 * samples of the FIRST_REC, SECOND_REC and THIRD_REC files, in that order, into FULL_REC, then
 * writes a 44-byte WAV header over the start of that file. clearData deletes all four files.
 */
package ru.ixberix.migrant.feature.biometria.camera.voice

import android.content.Context
import android.media.AudioFormat
import com.github.squti.androidwaverecorder.WaveRecorder
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder
import javax.inject.Inject

/**
 * mixAllAudio reads only the three companion names, so callers must record under exactly those
 * names for their clips to be joined.
 */
class VoiceRecManagerImpl @Inject constructor(
    @ApplicationContext val context: Context
) : VoiceRecManager {

    /**
     * The names are appended directly to cacheDir.path, which java.io.File keeps without a
     * trailing separator; this is why each name starts with a slash.
     */
    companion object {
        const val FIRST_REC = "/bs2.wav"
        const val SECOND_REC = "/bs3.wav"
        const val THIRD_REC = "/bs4.wav"
        const val FULL_REC = "/bs5.wav"
    }

    /**
     * Holds the recorder of the clip started last. It is null until the first startRecording, and
     * stopRecording does nothing while it is null.
     */
    var waveRecorder: WaveRecorder? = null

    override fun startRecording(name: String) {
        // Removes any earlier clip of the same name first, so a retake starts from an empty file.
        // delete just returns false when no such file exists.
        File(context.cacheDir.path + name).delete()

        waveRecorder = WaveRecorder(context.cacheDir.path + name)
        // These settings must match the header that mixAllAudio writes (16000 Hz, 16 bit, one
        // channel), because it copies samples without converting them. They are set before
        // startRecording is called.
        waveRecorder?.waveConfig?.sampleRate = 16000
        waveRecorder?.waveConfig?.audioEncoding = AudioFormat.ENCODING_PCM_16BIT
        waveRecorder?.waveConfig?.channels = AudioFormat.CHANNEL_IN_MONO
        waveRecorder?.startRecording()
    }

    override fun stopRecording() {
        waveRecorder?.stopRecording()
    }

    override fun mixAllAudio() {
        try {
            val files =
                arrayOf("$FIRST_REC", "$SECOND_REC", "$THIRD_REC")
            // Opening the output creates or truncates FULL_REC before any input is opened. If a
            // clip is missing, FileInputStream then throws, and the outer catch deletes this
            // partly written file.
            val outputStream = DataOutputStream(
                BufferedOutputStream(
                    FileOutputStream(
                        context.cacheDir.path + FULL_REC
                    )
                )
            )
            val inputStreams: Array<DataInputStream?> = arrayOfNulls(files.size)
            try {
            val sizes = LongArray(files.size)
            for (i in files.indices) { val file = File(context.cacheDir.path + files[i])
                // Sample count per clip is the bytes after the 44-byte header, at two bytes per
                // sample. A 32044-byte file gives 16000 samples, which is one second. A 32045-byte
                // file also gives 16000, because integer division drops the odd trailing byte.
                sizes[i] = (file.length() - 44) / 2
            }
            for (i in files.indices) {
                inputStreams[i] = DataInputStream(
                    BufferedInputStream(
                        FileInputStream(context.cacheDir.path + files[i])
                    )
                )
                if (i == files.size - 1) { //skip headers for bs4
                    // Skips 24 bytes, reads 4 and skips 16, consuming the same 44 header bytes as
                    // the other branch, so copying starts at the same offset in every file.
                    inputStreams[i]!!.skip(24)
                    val bitsPerSample = ByteArray(4)
                    inputStreams[i]!!.read(bitsPerSample)
                    ByteBuffer.wrap(bitsPerSample).order(ByteOrder.LITTLE_ENDIAN).int
                    inputStreams[i]!!.skip(16)
                } else {
                    inputStreams[i]!!.skip(44)
                }
            }
            for (i in files.indices) { //writing data to output file
                val longSize: Int = sizes[i].toInt()
                // Copies sizes[i] samples byte for byte, so samples keep their little-endian order
                // and the clips follow each other with no gap.
                for (j in 0 until longSize) {
                    val buffer = ByteArray(2)
                    try {
                        buffer[0] = inputStreams[i]!!.readByte()
                        buffer[1] = inputStreams[i]!!.readByte()
                    } catch (eofException: EOFException) {
                        outputStream.close()
                        break
                    }
                    ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).short
                    outputStream.write(buffer, 0, 2)
                }
            }
            } finally {
                // Runs after success and failure alike. It closes the output and every input
                // opened so far; null slots are inputs that were never opened.
                outputStream.close()
                for (i in files.indices) { inputStreams[i]?.close() }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // After any failure the partly joined file is removed and the method returns before a
            // header is written.
            File(context.cacheDir.path + FULL_REC).delete()
            return
        }


        // The joined file has no header yet; the header below overwrites its first 44 bytes
        // instead of being prepended, so the file keeps its length and the declared data size is that
        // length minus 44.
        val file = File(context.cacheDir.path + FULL_REC)
        var fileSize = file.length()
        fileSize -= 44


        // Worked case: three 32044-byte clips give a 96000-byte joined file, so fileSize is 95956
        // and riffSize is 95992.
        val header = ByteArray(44)
        val sampleRate = 16000
        val sampleSize = 16
        val channels = 1
        // 32000 bytes per second here: 16000 samples of one channel at two bytes each.
        val byteRate = sampleRate * channels * (sampleSize / 8)
        // The RIFF chunk size counts the file after its first 8 bytes: 36 header bytes and the data.
        val riffSize = fileSize + 36

        // 44-byte WAV header: PCM, mono, 16 kHz, 16 bit
        header[0] = 'R'.code.toByte()
        header[1] = 'I'.code.toByte()
        header[2] = 'F'.code.toByte()
        header[3] = 'F'.code.toByte()
        // Multi-byte fields are written little-endian, low byte first, as WAV requires. Each
        // shift-and-mask step extracts one byte.
        header[4] = (riffSize and 0xff).toByte()
        header[5] = (riffSize shr 8 and 0xff).toByte()
        header[6] = (riffSize shr 16 and 0xff).toByte()
        header[7] = (riffSize shr 24 and 0xff).toByte()
        header[8] = 'W'.code.toByte()
        header[9] = 'A'.code.toByte()
        header[10] = 'V'.code.toByte()
        header[11] = 'E'.code.toByte()
        header[12] = 'f'.code.toByte()
        header[13] = 'm'.code.toByte()
        header[14] = 't'.code.toByte()
        header[15] = ' '.code.toByte()
        // Bytes 16–19 hold the fmt chunk length, which is 16 for plain PCM. Bytes 20–21 hold
        // format code 1, meaning uncompressed PCM.
        header[16] = 16
        header[17] = 0
        header[18] = 0
        header[19] = 0
        header[20] = 1
        header[21] = 0
        header[22] = channels.toByte()
        header[23] = 0
        header[24] = (sampleRate and 0xff).toByte()
        header[25] = (sampleRate shr 8 and 0xff).toByte()
        header[26] = (sampleRate shr 16 and 0xff).toByte()
        header[27] = (sampleRate shr 24 and 0xff).toByte()
        header[28] = (byteRate and 0xff).toByte()
        header[29] = (byteRate shr 8 and 0xff).toByte()
        header[30] = (byteRate shr 16 and 0xff).toByte()
        header[31] = (byteRate shr 24 and 0xff).toByte()
        // Block align is the bytes per sample frame: 1 channel times 2 bytes gives 2.
        header[32] = (channels * (sampleSize / 8)).toByte()
        header[33] = 0
        header[34] = sampleSize.toByte()
        header[35] = 0
        header[36] = 'd'.code.toByte()
        header[37] = 'a'.code.toByte()
        header[38] = 't'.code.toByte()
        header[39] = 'a'.code.toByte()
        // The data chunk size comes from fileSize and, like riffSize, only its low 32 bits are
        // written.
        header[40] = (fileSize and 0xff).toByte()
        header[41] = (fileSize shr 8 and 0xff).toByte()
        header[42] = (fileSize shr 16 and 0xff).toByte()
        header[43] = (fileSize shr 24 and 0xff).toByte()


        try {
            // Mode "rw" opens the existing file without truncating it, so writing at offset 0
            // replaces only the first 44 bytes.
            val output = RandomAccessFile(context.cacheDir.path + FULL_REC, "rw")
            output.seek(0)
            output.write(header)
            output.close()
        } catch (e: FileNotFoundException) { e.printStackTrace() } catch (e: IOException) { e.printStackTrace() }
    }

    /**
     * Deletes the three clips and the joined file. Missing files are passed over, since delete
     * just returns false for them.
     */
    override fun clearData() {
        listOf(
            File(context.cacheDir.path + FIRST_REC),
            File(context.cacheDir.path + SECOND_REC),
            File(context.cacheDir.path + THIRD_REC),
            File(context.cacheDir.path + FULL_REC),
        ).forEach {
            it.delete()
        }
    }
}
