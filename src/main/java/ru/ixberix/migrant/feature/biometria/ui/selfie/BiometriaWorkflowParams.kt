/*
 * Holds the state of one biometric binding flow: JPEG bytes of the selfie and an optional document
 * face, an image/signature pair, and one-way flags for storage and validation. Bitmaps go in
 * through importSelfieBitmap and come back out through exportSelfieBitmap. Import is refused once
 * a signed photo has been set.
 */
package ru.ixberix.migrant.feature.biometria.ui.selfie

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Parcelable
import java.io.ByteArrayOutputStream
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Параметры текущего флоу привязки биометрии.
 * Хранит информацию о фотографии, если она есть.
 */
@Parcelize
class BiometriaWorkflowParams : Parcelable {

    /**
     * Parcelize writes only primary-constructor properties and this class has none, so an instance
     * restored from a parcel has every field at its default.
     */
    @IgnoredOnParcel
    private var signedPhoto: Pair<ByteArray, ByteArray>? = null
    @IgnoredOnParcel
    private var selfiePhoto: ByteArray? = null
    @IgnoredOnParcel
    private var documentFacePhoto: ByteArray? = null

    val hasSignedPhoto get() = signedPhoto != null

    var isPhotoStored: Boolean = false
        private set

    var isPhotoValidated: Boolean = false
        private set

    val getPhoto: ByteArray?
        get() = selfiePhoto

    var timeStart: String = ""
    var isShortBiometriaFlow = false

    /**
     * Setters return the same instance for chaining; the flags can only be switched on.
     */
    fun setSignedPhoto(image: ByteArray, signature: ByteArray): BiometriaWorkflowParams {
        this.signedPhoto = image to signature
        return this
    }

    fun setPhotoStored(): BiometriaWorkflowParams {
        this.isPhotoStored = true
        return this
    }

    fun setPhotoValidated(): BiometriaWorkflowParams {
        this.isPhotoValidated = true
        return this
    }

    fun importSelfieBitmap(selfie: Bitmap, faceFromDoc: Bitmap? = null) {
        // Throws IllegalStateException if setSignedPhoto was called first.
        check(signedPhoto == null)
        ByteArrayOutputStream().apply {
            selfie.compress(Bitmap.CompressFormat.JPEG, 100, this)
            faceFromDoc?.let {
                ByteArrayOutputStream().apply {
                    faceFromDoc.compress(Bitmap.CompressFormat.JPEG, 100, this)
                    // The inner apply's this is the inner stream, so this holds only the document
                    // face; with a null faceFromDoc the previous document face is kept.
                    documentFacePhoto = toByteArray()
                }
            }
            selfiePhoto = toByteArray()
        }
    }

    fun setFlow(isShortFlow: Boolean) {
        this.isShortBiometriaFlow = isShortFlow
    }

    companion object {
        const val SELFIE_WORKFLOW_PARAM_KEY = "SELFIE_WORKFLOW_PARAM_KEY"
    }

    /**
     * Returns null when nothing was imported for the requested kind or the bytes fail to decode.
     */
    fun exportSelfieBitmap(isDocument: Boolean = false): Bitmap? {
        return if (isDocument) {
            documentFacePhoto?.run { BitmapFactory.decodeByteArray(this, 0, size) }
        } else {
            selfiePhoto?.run { BitmapFactory.decodeByteArray(this, 0, size) }
        }
    }
}
