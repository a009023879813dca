/*
 * Stand-in for Huawei HMS ML Kit face detection (com.huawei.hms:ml-computer-vision-face, served by no
 * registry here): only the members the app calls. The settings are kept as given; the stand-in analyzer reads none.
 */
package com.huawei.hms.mlsdk.face;

/** Settings of an {@link MLFaceAnalyzer}, built with {@link Factory}. */
public class MLFaceAnalyzerSetting {

    private final int performanceType;
    private final int featureType;
    private final int tracingMode;

    private MLFaceAnalyzerSetting(int performanceType, int featureType, int tracingMode) {
        this.performanceType = performanceType;
        this.featureType = featureType;
        this.tracingMode = tracingMode;
    }

    public static class Factory {
        private int performanceType = 1;
        private int featureType = 1;
        private int tracingMode = 0;

        public Factory setPerformanceType(int performanceType) {
            this.performanceType = performanceType;
            return this;
        }

        public Factory setFeatureType(int featureType) {
            this.featureType = featureType;
            return this;
        }

        public Factory allowTracing(int tracingMode) {
            this.tracingMode = tracingMode;
            return this;
        }

        public MLFaceAnalyzerSetting create() {
            return new MLFaceAnalyzerSetting(performanceType, featureType, tracingMode);
        }
    }
}
