package iit.trustservice.text_recognizing

import android.content.Context
import iit.trustservice.isGmsAvailable
import iit.trustservice.text_recognizing.impl_blank.TextRecognizerImplBlank
import iit.trustservice.text_recognizing.impl_gms.TextRecognizerImplGms

/**
 * Depending on availability of GMS (Google Mobile Services) on the current device,
 * returns text recognition implementation. Semantically,
 * it's expected to be used an extension factory version of constructor.
 * @return text recognizer provider that handles image proxies and returns lists of recognized lines
 */
fun Context.buildTextRecognizer(): TextRecognizer = if (isGmsAvailable()) {
    TextRecognizerImplGms()
} else {
    // Without GMS, every frame reports null, meaning no text was recognized.
    TextRecognizerImplBlank()
}
