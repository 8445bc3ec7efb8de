// Stand-in for ML Kit text recognition (com.google.mlkit:text-recognition), whose OCR runs in
// native code that cannot run here. Plain stand-in written from utils/mrz/ImageAnalyzer.kt and
// MrzParser.kt:
// recognised text: blocks of lines, each line with its text and confidence. Public constructors,
// so that a test or the start's host can give the recognizer the text it should "see".
package com.google.mlkit.vision.text

class Text(val textBlocks: List<TextBlock>) {
    /** The blocks' texts, one block a line. */
    val text: String = textBlocks.joinToString("\n") { it.text }

    class TextBlock(val lines: List<Line>) {
        /** The lines' texts, joined with line breaks. */
        val text: String = lines.joinToString("\n") { it.text }
    }

    /** [confidence] is 0..1. */
    class Line(val text: String, val confidence: Float)
}
