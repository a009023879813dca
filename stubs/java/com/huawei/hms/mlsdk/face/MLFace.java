/*
 * Stand-in for Huawei HMS ML Kit face detection (com.huawei.hms:ml-computer-vision-face, served by no
 * registry here): only the members the app calls. A face is made by the stand-in analyzer (see MLFaceAnalyzer).
 */
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;
import java.util.ArrayList;
import java.util.List;

/** A face found in a frame: its border and its key points. */
public class MLFace {

    private final Rect border;
    private final List<MLFaceKeyPoint> keyPoints;

    public MLFace(Rect border, List<MLFaceKeyPoint> keyPoints) {
        this.border = new Rect(border);
        this.keyPoints = new ArrayList<>(keyPoints);
    }

    public Rect getBorder() {
        return border;
    }

    /** The key point of the given type id, or null when the face has none. */
    public MLFaceKeyPoint getFaceKeyPoint(int type) {
        for (MLFaceKeyPoint keyPoint : keyPoints) {
            if (keyPoint.getType() == type) {
                return keyPoint;
            }
        }
        return null;
    }
}
