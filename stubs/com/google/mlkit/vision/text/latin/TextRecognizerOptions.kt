// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), whose OCR runs in
// native code that cannot run here. Plain stand-in written from utils/mrz/ImageAnalyzer.kt and
// MrzParser.kt:
// the options of the Latin-script recognizer (only the defaults are used).
package com.google.mlkit.vision.text.latin

class TextRecognizerOptions private constructor() {

    companion object {
        @JvmField
        val DEFAULT_OPTIONS = TextRecognizerOptions()
    }
}
