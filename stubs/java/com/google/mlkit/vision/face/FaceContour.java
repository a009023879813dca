/*
 * Stand-in for ML Kit face detection (com.google.mlkit:face-detection, served by no registry here):
 * only the members the app calls.
 */
package com.google.mlkit.vision.face;

import android.graphics.PointF;
import java.util.ArrayList;
import java.util.List;

/** A contour of one part of a detected face: its type and its points. */
public class FaceContour {

    public static final int LEFT_EYE = 6;
    public static final int RIGHT_EYE = 7;
    public static final int UPPER_LIP_TOP = 8;
    public static final int UPPER_LIP_BOTTOM = 9;
    public static final int LOWER_LIP_TOP = 10;
    public static final int LOWER_LIP_BOTTOM = 11;
    public static final int NOSE_BRIDGE = 12;
    public static final int NOSE_BOTTOM = 13;

    private final int faceContourType;
    private final List<PointF> points;

    public FaceContour(int faceContourType, List<PointF> points) {
        this.faceContourType = faceContourType;
        this.points = new ArrayList<>(points);
    }

    public int getFaceContourType() {
        return faceContourType;
    }
}
