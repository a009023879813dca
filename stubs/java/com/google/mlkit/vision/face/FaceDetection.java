/*
 * Stand-in for ML Kit face detection (com.google.mlkit:face-detection, served by no registry here):
 * only the members the app calls, plus setDetectedFaces, the way to give the stand-in detector the
 * faces it should find (none by default).
 */
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Entry point to face detection. */
public final class FaceDetection {

    private static volatile List<Face> detectedFaces = Collections.emptyList();

    private FaceDetection() {
    }

    @NonNull
    public static FaceDetector getClient(@NonNull FaceDetectorOptions options) {
        return new FaceDetector(options);
    }

    /** Sets the faces every detector reports from now on; an empty list means no face is found. */
    public static void setDetectedFaces(@NonNull List<Face> faces) {
        detectedFaces = Collections.unmodifiableList(new ArrayList<>(faces));
    }

    static List<Face> getDetectedFaces() {
        return detectedFaces;
    }
}
