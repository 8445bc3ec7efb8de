package com.obnovia.utils.mrz

import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.ANALYZER_FAILURE
import java.time.LocalDate
import timber.log.Timber

/**
 * Runs ML Kit text recognition on each camera frame. Each frame whose recognition succeeds or
 * fails produces one AnalyzerResult; a cancelled task produces none.
 */
class ImageAnalyzer(val onFinished: (AnalyzerResult) -> Unit) : ImageAnalysis.Analyzer {

    sealed class AnalyzerResult {
        /**
         * Carries the parsed date of birth.
         */
        class AnalyzerSuccessful(val result: LocalDate) : AnalyzerResult()
        class AnalyzerFailed(val reason: AnalyzerErrorReason) : AnalyzerResult()
    }

    enum class AnalyzerErrorReason {
        ANALYZER_FAILURE,
        CONFIDENCE_TOO_LOW,
        NO_VALID_TEXTBLOCK,
        NOT_ENOUGH_TEXTBLOCK_LINES,
        NO_TRAVEL_DOCUMENT_DETECTED,
        NO_VALID_DOCUMENT_TYPE,
        INVALID_CHECKSUM,
        INVALID_DATE_OF_BIRTH,
        POSSIBLE_FAKE_ID,
    }

    /**
     * One recognizer client is created per analyzer and reused for every frame.
     */
    private val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    @OptIn(ExperimentalGetImage::class)
    override fun analyze(imageProxy: ImageProxy) {

        //Check if image exists
        imageProxy.image?.apply {
            //Convert imageProxy to InputImage in order to give it to ML kit
            val inputImage = InputImage.fromMediaImage(this, imageProxy.imageInfo.rotationDegrees)

            //Pass the inputImage to the recognizer and start the Text recognition process
            val task = recognizer.process(inputImage)

            // Listeners added without an executor run on the main thread, so onFinished is called
            // there. The complete listener fires after success, failure or cancel, so every frame
            // that reaches recognition is closed exactly once here.
            task
                .addOnSuccessListener { text: Text ->
                    //Continue with analyzing task after success
                    val result = MrzParser.analyzeText(text)
                    onFinished.invoke(result)
                }
                .addOnFailureListener {
                    //Failure -> Report failure in Logger and return a failed result
                    Timber.e(it.cause)
                    onFinished.invoke(AnalyzerResult.AnalyzerFailed(ANALYZER_FAILURE))

                }
                .addOnCanceledListener {
                    //Canceled -> Report canceled in Logger
                    Timber.d("analysis canceled")
                }
                .addOnCompleteListener {
                    //Complete -> Close the imageProxy, that tells the system to analyze the next frame and provide us with the next imageProxy.
                    imageProxy.close()
                }
            //Could not get an Image from the imageProxy -> close the imageProxy
        } ?: imageProxy.close()
    }
}
