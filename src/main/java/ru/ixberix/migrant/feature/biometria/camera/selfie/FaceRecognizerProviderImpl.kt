/*
 * Chooses the recognizer by mobile services source: Google gets GmsFaceRecognizer, and any other
 * value gets HmsFaceRecognizer. The getter builds a new instance on every read.
 */
package ru.ixberix.migrant.feature.biometria.camera.selfie

import android.content.Context
import javax.inject.Inject
import ru.ixberix.migrant.platform.AppEnvironmentInfo
import ru.ixberix.migrant.platform.MobileServicesSource

class FaceRecognizerProviderImpl @Inject constructor(
    val context: Context,
    private val appEnvironmentInfo: AppEnvironmentInfo
) : FaceRecognizerProvider {

    override val faceRecognizer: FaceRecognizer
        get() = when (appEnvironmentInfo.mobileServicesSource) {
            MobileServicesSource.Google -> GmsFaceRecognizer()
            else -> HmsFaceRecognizer()
        }
}
