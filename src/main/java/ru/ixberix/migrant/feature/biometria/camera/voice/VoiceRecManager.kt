/*
 * Contract for recording named clips, joining them into one file, and deleting them.
 */
package ru.ixberix.migrant.feature.biometria.camera.voice

interface VoiceRecManager {
    fun startRecording(name: String)
    fun stopRecording()
    fun mixAllAudio()
    fun clearData()
}
