// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), whose OCR runs in
// native code that cannot run here. Plain stand-in written from utils/mrz/ImageAnalyzer.kt and
// MrzParser.kt:
// hands out a TextRecognizer.
package com.google.mlkit.vision.text

import com.google.mlkit.vision.text.latin.TextRecognizerOptions

object TextRecognition {

    @JvmStatic
    fun getClient(options: TextRecognizerOptions): TextRecognizer = TextRecognizer()
}
