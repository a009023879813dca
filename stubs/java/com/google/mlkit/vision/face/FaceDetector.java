/*
 * Stand-in for ML Kit face detection (com.google.mlkit:face-detection, served by no registry here):
 * only the members the app calls. No ML model runs: the detector finds no face in any image unless
 * faces were handed to FaceDetection.setDetectedFaces, which it then reports for every image.
 */
package com.google.mlkit.vision.face;

import androidx.annotation.NonNull;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;
import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/** Finds faces in images; made by {@link FaceDetection#getClient(FaceDetectorOptions)}. */
public class FaceDetector implements Closeable {

    private final FaceDetectorOptions options;
    private boolean closed = false;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    /** A completed task with the faces found in the image (see the class comment). */
    @NonNull
    public Task<List<Face>> process(@NonNull InputImage image) {
        if (closed) {
            return Tasks.forException(new IllegalStateException("This detector is already closed!"));
        }
        return Tasks.forResult(new ArrayList<>(FaceDetection.getDetectedFaces()));
    }

    @Override
    public void close() {
        closed = true;
    }
}
