/*
 * Stand-in for ML Kit face detection (com.google.mlkit:face-detection, served by no registry here):
 * only the members the app calls. A face is made by whoever hands it to the stand-in detector
 * (see FaceDetection.setDetectedFaces).
 */
package com.google.mlkit.vision.face;

import android.graphics.Rect;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import java.util.ArrayList;
import java.util.List;

/** A face found in an image: its bounds, its contours and the eye-open probabilities. */
public class Face {

    private final Rect boundingBox;
    private final List<FaceContour> contours;
    @Nullable
    private final Float leftEyeOpenProbability;
    @Nullable
    private final Float rightEyeOpenProbability;

    public Face(@NonNull Rect boundingBox, @NonNull List<FaceContour> contours,
                @Nullable Float leftEyeOpenProbability, @Nullable Float rightEyeOpenProbability) {
        this.boundingBox = new Rect(boundingBox);
        this.contours = new ArrayList<>(contours);
        this.leftEyeOpenProbability = leftEyeOpenProbability;
        this.rightEyeOpenProbability = rightEyeOpenProbability;
    }

    @NonNull
    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** The contour of the given {@link FaceContour} type, or null when the face has none. */
    @Nullable
    public FaceContour getContour(int contourType) {
        for (FaceContour contour : contours) {
            if (contour.getFaceContourType() == contourType) {
                return contour;
            }
        }
        return null;
    }

    @Nullable
    public Float getLeftEyeOpenProbability() {
        return leftEyeOpenProbability;
    }

    @Nullable
    public Float getRightEyeOpenProbability() {
        return rightEyeOpenProbability;
    }
}
