/*
 * Stand-in for Huawei HMS ML Kit face detection (com.huawei.hms:ml-computer-vision-face, served by no
 * registry here): only the members the app calls.
 */
package com.huawei.hms.mlsdk.face;

import android.graphics.PointF;

/** One key point of a detected face: its type id and its position. */
public class MLFaceKeyPoint {

    private final int type;
    private final PointF point;

    public MLFaceKeyPoint(int type, PointF point) {
        this.type = type;
        this.point = new PointF(point.x, point.y);
    }

    int getType() {
        return type;
    }
}
