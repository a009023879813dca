/*
 * Stand-in for Huawei HMS ML Kit face detection (com.huawei.hms:ml-computer-vision-face, served by no
 * registry here): only the members the app calls. No ML model runs: a plain rule finds at most one face in the
 * frame's luminance (Y) plane: the box of the rows and columns where the picture stands out from its background
 * (the mean of the frame's edge), when that box is big enough and mostly filled. A blank frame has none.
 */
package com.huawei.hms.mlsdk.face;

import android.graphics.Rect;
import android.media.Image;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.mlsdk.common.MLFrame;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Finds faces in frames; made by MLAnalyzerFactory.getFaceAnalyzer. */
public class MLFaceAnalyzer {

    /** Luminance difference from the background that counts as part of the picture's subject. */
    private static final int CONTRAST = 40;

    private final MLFaceAnalyzerSetting setting;

    public MLFaceAnalyzer(MLFaceAnalyzerSetting setting) {
        this.setting = setting;
    }

    /** A completed task with the faces found in the frame (see the class comment). */
    public Task<List<MLFace>> asyncAnalyseFrame(MLFrame frame) {
        Rect border = findFace(frame.getImage(), frame.getQuadrant());
        List<MLFace> faces = new ArrayList<>();
        if (border != null) faces.add(new MLFace(border, Collections.<MLFaceKeyPoint>emptyList()));
        return Task.forResult(faces);
    }

    /** The face's border in the upright frame (the frame turned by quadrant quarters clockwise), or null. */
    static Rect findFace(Image image, int quadrant) {
        if (image == null || image.getPlanes().length == 0) return null;
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer y = plane.getBuffer().duplicate();
        int w = image.getWidth(), h = image.getHeight(), stride = plane.getRowStride(), step = plane.getPixelStride();
        if (w < 8 || h < 8) return null;
        long edge = 0;
        int edges = 0;
        for (int x = 0; x < w; x++) { edge += luma(y, x, 0, stride, step) + luma(y, x, h - 1, stride, step); edges += 2; }
        for (int r = 0; r < h; r++) { edge += luma(y, 0, r, stride, step) + luma(y, w - 1, r, stride, step); edges += 2; }
        int background = (int) (edge / edges);
        int[] rows = new int[h], cols = new int[w];
        int count = 0;
        for (int r = 0; r < h; r++)
            for (int x = 0; x < w; x++)
                if (Math.abs(luma(y, x, r, stride, step) - background) > CONTRAST) { rows[r]++; cols[x]++; count++; }
        int top = first(rows, w / 20), bottom = last(rows, w / 20), left = first(cols, h / 20), right = last(cols, h / 20);
        if (top < 0 || left < 0) return null;
        int bw = right - left + 1, bh = bottom - top + 1;
        // Big enough (a tenth of the frame) and mostly filled (half of its box), as a face close to the camera is.
        if ((long) bw * bh < (long) w * h / 10 || count < (long) bw * bh / 2) return null;
        switch (((quadrant % 4) + 4) % 4) {
            case 1: return new Rect(h - 1 - bottom, left, h - top, right + 1);
            case 2: return new Rect(w - 1 - right, h - 1 - bottom, w - left, h - top);
            case 3: return new Rect(top, w - 1 - right, bottom + 1, w - left);
            default: return new Rect(left, top, right + 1, bottom + 1);
        }
    }

    private static int luma(ByteBuffer y, int x, int r, int stride, int step) {
        return y.get(r * stride + x * step) & 0xFF;
    }

    private static int first(int[] counts, int min) {
        for (int i = 0; i < counts.length; i++) if (counts[i] > min) return i;
        return -1;
    }

    private static int last(int[] counts, int min) {
        for (int i = counts.length - 1; i >= 0; i--) if (counts[i] > min) return i;
        return -1;
    }

    /** Releases the analyzer's resources; a later frame takes them again (the app stops it on every camera restart). */
    public void stop() {
    }
}
