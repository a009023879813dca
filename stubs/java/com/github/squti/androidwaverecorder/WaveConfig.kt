// Stand-in for squti's Android-Wave-Recorder (com.github.squti:Android-Wave-Recorder, served by no
// registry here): only the members the app calls.
package com.github.squti.androidwaverecorder

import android.media.AudioFormat

/**
 * Format of the WAV file a [WaveRecorder] writes: sample rate in Hz, an `AudioFormat.CHANNEL_IN_*`
 * channel mask and an `AudioFormat.ENCODING_PCM_*` encoding.
 */
data class WaveConfig(
    var sampleRate: Int = 16000,
    var channels: Int = AudioFormat.CHANNEL_IN_MONO,
    var audioEncoding: Int = AudioFormat.ENCODING_PCM_16BIT,
)
