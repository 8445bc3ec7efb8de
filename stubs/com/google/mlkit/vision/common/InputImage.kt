// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), whose OCR runs in
// native code that cannot run here. Plain stand-in written from utils/mrz/ImageAnalyzer.kt and
// MrzParser.kt:
// a camera frame and its rotation, as handed to TextRecognizer.process.
package com.google.mlkit.vision.common

import android.media.Image

class InputImage private constructor(val mediaImage: Image, val rotationDegrees: Int) {

    companion object {
        @JvmStatic
        fun fromMediaImage(image: Image, rotationDegrees: Int): InputImage {
            require(rotationDegrees in listOf(0, 90, 180, 270)) { "rotation must be 0, 90, 180 or 270: $rotationDegrees" }
            return InputImage(image, rotationDegrees)
        }
    }
}
