// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), whose OCR runs in
// native code that cannot run here. Plain stand-in written from utils/mrz/ImageAnalyzer.kt and
// MrzParser.kt:
// it reads no pixels: process answers, as a gms Task, the Text set in TextRecognizer.nextResult
// (default: no text), so MrzParser runs on the lines it is given. The text stays set for every
// later frame until it is set again.
package com.google.mlkit.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage

class TextRecognizer internal constructor() {

    fun process(image: InputImage): Task<Text> = Tasks.forResult(nextResult)

    companion object {
        /** What every recognizer answers for the next frames. */
        @JvmStatic
        @Volatile
        var nextResult: Text = Text(emptyList())
    }
}
