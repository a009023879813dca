/*
 * Stand-in for Huawei HMS ML Kit face detection (com.huawei.hms:ml-computer-vision-face, served by no
 * registry here): only the members the app calls.
 */
package com.huawei.hms.mlsdk.common;

import android.media.Image;

/** A camera frame handed to an analyzer, with its screen quadrant (0 to 3). */
public class MLFrame {

    private final Image image;
    private final int quadrant;

    private MLFrame(Image image, int quadrant) {
        this.image = image;
        this.quadrant = quadrant;
    }

    public static MLFrame fromMediaImage(Image image, int quadrant) {
        return new MLFrame(image, quadrant);
    }

    /** The camera frame (for the stand-in analyzers). */
    public Image getImage() {
        return image;
    }

    /** Quarters the frame turns clockwise to stand upright (for the stand-in analyzers). */
    public int getQuadrant() {
        return quadrant;
    }
}
