/*
 * Stand-in for Huawei HMS ML Kit face detection (com.huawei.hms:ml-computer-vision-face, served by no
 * registry here): only the members the app calls. No ML model runs: the analyzer finds no face in any frame
 * unless faces were handed to setDetectedFaces, which it then reports for every frame.
 */
package com.huawei.hms.mlsdk.face;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Finds faces in frames; made by MLAnalyzerFactory.getFaceAnalyzer. */
public class MLFaceAnalyzer {

    private static volatile List<MLFace> detectedFaces = Collections.emptyList();

    private final MLFaceAnalyzerSetting setting;
    private boolean stopped = false;

    public MLFaceAnalyzer(MLFaceAnalyzerSetting setting) {
        this.setting = setting;
    }

    /** Sets the faces every analyzer reports from now on; an empty list means no face is found. */
    public static void setDetectedFaces(List<MLFace> faces) {
        detectedFaces = Collections.unmodifiableList(new ArrayList<>(faces));
    }

    /** A completed task with the faces found in the frame (see the class comment). */
    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        if (stopped) {
            return Task.forException(new IllegalStateException("The analyzer is stopped"));
        }
        return Task.forResult(new ArrayList<>(detectedFaces));
    }

    public void stop() {
        stopped = true;
    }
}
