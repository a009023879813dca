/*
 * Stand-in for Huawei HMS ML Kit face detection (com.huawei.hms:ml-computer-vision-face, served by no
 * registry here): only the members the app calls.
 */
package com.huawei.hms.mlsdk;

import com.huawei.hms.mlsdk.face.MLFaceAnalyzer;
import com.huawei.hms.mlsdk.face.MLFaceAnalyzerSetting;

/** Makes the analyzers of the ML Kit. */
public class MLAnalyzerFactory {

    private static final MLAnalyzerFactory INSTANCE = new MLAnalyzerFactory();

    private MLAnalyzerFactory() {
    }

    public static MLAnalyzerFactory getInstance() {
        return INSTANCE;
    }

    public MLFaceAnalyzer getFaceAnalyzer(MLFaceAnalyzerSetting setting) {
        return new MLFaceAnalyzer(setting);
    }
}
