/*
 * Supplies the face recognizer that the camera manager uses.
 */
package ru.ixberix.migrant.feature.biometria.camera.selfie

interface FaceRecognizerProvider {
    val faceRecognizer: FaceRecognizer
}
