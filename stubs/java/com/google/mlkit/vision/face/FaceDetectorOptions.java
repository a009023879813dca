/*
 * Stand-in for ML Kit face detection (com.google.mlkit:face-detection, served by no registry here):
 * only the members the app calls. The options are kept as given; the stand-in detector reads none.
 */
package com.google.mlkit.vision.face;

/** Settings of a {@link FaceDetector}, built with {@link Builder}. */
public class FaceDetectorOptions {

    public static final int LANDMARK_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int PERFORMANCE_MODE_FAST = 1;

    private final int performanceMode;
    private final int landmarkMode;
    private final int classificationMode;
    private final boolean trackingEnabled;

    private FaceDetectorOptions(int performanceMode, int landmarkMode, int classificationMode,
                                boolean trackingEnabled) {
        this.performanceMode = performanceMode;
        this.landmarkMode = landmarkMode;
        this.classificationMode = classificationMode;
        this.trackingEnabled = trackingEnabled;
    }

    public static class Builder {
        private int performanceMode = PERFORMANCE_MODE_FAST;
        private int landmarkMode = LANDMARK_MODE_NONE;
        private int classificationMode = CLASSIFICATION_MODE_NONE;
        private boolean trackingEnabled = false;

        public Builder setPerformanceMode(int performanceMode) {
            this.performanceMode = performanceMode;
            return this;
        }

        public Builder setLandmarkMode(int landmarkMode) {
            this.landmarkMode = landmarkMode;
            return this;
        }

        public Builder setClassificationMode(int classificationMode) {
            this.classificationMode = classificationMode;
            return this;
        }

        public Builder enableTracking() {
            this.trackingEnabled = true;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(performanceMode, landmarkMode, classificationMode, trackingEnabled);
        }
    }
}
