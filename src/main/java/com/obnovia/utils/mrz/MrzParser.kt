package com.obnovia.utils.mrz

import com.google.mlkit.vision.text.Text
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.CONFIDENCE_TOO_LOW
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.INVALID_CHECKSUM
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.INVALID_DATE_OF_BIRTH
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.NOT_ENOUGH_TEXTBLOCK_LINES
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.NO_TRAVEL_DOCUMENT_DETECTED
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.NO_VALID_DOCUMENT_TYPE
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.NO_VALID_TEXTBLOCK
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.POSSIBLE_FAKE_ID
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import timber.log.Timber

/**
 * Reads a date of birth from the machine readable zone of an ID card or passport found in
 * recognized text.
 */
object MrzParser {

    enum class DocumentType {
        ID,
        PASSPORT,
        UNKNOWN,
    }


    fun analyzeText(text: Text): ImageAnalyzer.AnalyzerResult {
        val errors = mutableListOf<ImageAnalyzer.AnalyzerResult.AnalyzerFailed>()

        //Return the first successful TextBlock; otherwise collect the errors and return the first one
        for (textBlock in text.textBlocks) {
            val parseTextResult = parseText(textBlock)

            when (parseTextResult) {
                is ImageAnalyzer.AnalyzerResult.AnalyzerFailed -> {
                    errors.add(parseTextResult)
                    Timber.d("result: ${parseTextResult.reason}")

                }

                is ImageAnalyzer.AnalyzerResult.AnalyzerSuccessful -> return parseTextResult
            }
        }

        // An empty text with no blocks gives NO_VALID_TEXTBLOCK.
        return if (errors.size < 1) {
            ImageAnalyzer.AnalyzerResult.AnalyzerFailed(NO_VALID_TEXTBLOCK)
        } else {
            errors.first()
        }
    }

    private fun parseText(textBlock: Text.TextBlock): ImageAnalyzer.AnalyzerResult {
        // With zero lines the average is NaN, which passes the confidence check below; the line
        // count check then rejects the block.
        val textConfidence = calculateAverageConfidence(textBlock)
        val lines = textBlock.lines

        //Confidence is the precision, the algorithm has, that the extracted Text is correct
        //MRZ-Detection only continues if the confidence is at least 70%
        if (textConfidence < 0.7f) {
            Timber.d("Confidence: $textConfidence")
            return ImageAnalyzer.AnalyzerResult.AnalyzerFailed(CONFIDENCE_TOO_LOW)
        }

        //A MRZ has at least 2 lines
        if (textBlock.lines.size < 2) {
            return ImageAnalyzer.AnalyzerResult.AnalyzerFailed(NOT_ENOUGH_TEXTBLOCK_LINES)
        }

        // Must follow the line count check, because isTravelDocument and determineDocumentType
        // call first() on the lines.
        if (!isTravelDocument(lines)) {
            return ImageAnalyzer.AnalyzerResult.AnalyzerFailed(NO_TRAVEL_DOCUMENT_DETECTED)
        }

        //Log all lines of a passed TextBlock
        logLinesWithConfidence(lines)

        return when (determineDocumentType(lines)) {
            DocumentType.ID -> {
                // On an ID card the second line starts with the date of birth and its check digit.
                extractDateOfBirth(cleanedUpString(lines[1]))
            }

            DocumentType.PASSPORT -> {
                // On a passport the first 13 characters of the second line come before the date of
                // birth. That line needs at least 20 characters after cleanup; shorter ones fail
                // with NO_VALID_TEXTBLOCK in extractDateOfBirth.
                extractDateOfBirth(cleanedUpString(lines[1]).drop(13))
            }

            DocumentType.UNKNOWN -> {
                ImageAnalyzer.AnalyzerResult.AnalyzerFailed(NO_VALID_DOCUMENT_TYPE)
            }
        }
    }


    private fun calculateAverageConfidence(block: Text.TextBlock): Float {
        var confidence = 0f
        for (line in block.lines) {
            confidence += line.confidence
        }
        return confidence / block.lines.size
    }

    private fun isTravelDocument(lines: List<Text.Line>): Boolean {
        //Every line of a MRZ has to be at least 8 characters long
        lines.forEach {
            if (it.text.length < 8) return false
        }
        val validStartCharacters = listOf('A', 'C', 'I', 'P')
        // Checked on the raw text, so a lowercase or space first character fails. text[0] cannot
        // throw because every line has at least 8 characters.
        return lines.first().text[0] in validStartCharacters
    }

    private fun determineDocumentType(lines: List<Text.Line>): DocumentType {

        //The first line of each MRZ can hold the information about the document family
        val firstCharacterOfLine = lines.first().text[0]

        //ID cards have 3 lines, the second one has to be at least 8 characters long
        if (lines.size == 3 && firstCharacterOfLine in listOf('I', 'C')) {
            if (cleanedUpString(lines[1]).length >= 8) {
                return DocumentType.ID
            }
        }

        if (lines.size == 2 && firstCharacterOfLine in listOf('A', 'P')) {
            if (cleanedUpString(lines[0]).length >= 21) {
                return DocumentType.PASSPORT
            }
        }

        return DocumentType.UNKNOWN
    }

    private fun logLinesWithConfidence(lines: List<Text.Line>) {
        for (line in lines) {
            Timber.d(line.text.uppercase().replace(" ", "") + "   :" + line.confidence)
        }
        Timber.d("###########")
    }

    /**
     * Extracts the date of birth from the passed MRZ line and performs an checksum validation
     */
    private fun extractDateOfBirth(dateOfBirthLine: String): ImageAnalyzer.AnalyzerResult {

        //Before starting the analysis ensure that the line is long enough (should be checked before calling this function)
        if (dateOfBirthLine.length < 7) {
            // Six date digits plus one check digit are needed.
            return ImageAnalyzer.AnalyzerResult.AnalyzerFailed(NO_VALID_TEXTBLOCK)
        }

        //Weights for each digit of the dateOfBirth used in the check digit calculation
        val weightSequence = listOf(7, 3, 1, 7, 3, 1)

        val dateOfBirthString = dateOfBirthLine.subSequence(0, 6)
        val checkSum = dateOfBirthLine[6]

        //First step of checksum validation
        //The check digit has to be checked if it is an integer
        if (!checkSum.isDigit()) return ImageAnalyzer.AnalyzerResult.AnalyzerFailed(INVALID_CHECKSUM)

        //Check if DateOFBirthString consists of only integers
        for (i in 0..dateOfBirthString.lastIndex) {
            // Both digit checks must run before digitToInt, which throws on non-digits.
            if (!dateOfBirthString[i].isDigit()) {
                return ImageAnalyzer.AnalyzerResult.AnalyzerFailed(INVALID_DATE_OF_BIRTH)
            }
        }

        //Calculate the checkSumResult:
        // Loop through all digits of dateOfBirthString and add them. But pay attention to the weight by multiplying each digit with its passed weightSequence
        var checkSumResult = 0
        for (i in dateOfBirthString.indices) {
            // Example: 740812 gives 7*7 + 4*3 + 0*1 + 8*7 + 1*3 + 2*1 = 122, so the check digit
            // must be 2.
            checkSumResult += (weightSequence[i] * dateOfBirthString[i].digitToInt())
        }

        //The check digit is the weighted sum modulo 10
        if (checkSumResult % 10 != checkSum.digitToInt()) {
            return ImageAnalyzer.AnalyzerResult.AnalyzerFailed(POSSIBLE_FAKE_ID)
        }

        //Building the date
        val dateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")

        //Years whose first digit is above the tens digit of the current year are taken as 19xx, otherwise 20xx
        val currentYear = LocalDate.now().year
        // Only the first digit of the two-digit year is compared. With a current-year tens digit
        // of 2, 74 becomes 1974 and 05 becomes 2005.
        val currentYearTensDigit = currentYear.toString()[2].digitToInt()
        val century = if (dateOfBirthString[0].digitToInt() > currentYearTensDigit) {
            "19"
        } else {
            "20"
        }

        val dateString = "$century$dateOfBirthString"
        // A month above 12 or a day above 31 fails to parse and gives INVALID_DATE_OF_BIRTH.
        return try {
            ImageAnalyzer.AnalyzerResult.AnalyzerSuccessful(
                LocalDate.parse(
                    dateString,
                    dateTimeFormatter,
                )
            )
        } catch (e: DateTimeParseException) {
            ImageAnalyzer.AnalyzerResult.AnalyzerFailed(INVALID_DATE_OF_BIRTH)
        }
    }

    /**
     * Used for the ID and passport date lines and the length checks, but not for isTravelDocument.
     */
    private fun cleanedUpString(line: Text.Line): String {
        //MRZ is written in upper letters. All Spaces are possible mistakes and have to be removed
        return line.text.uppercase().replace(" ", "")
    }
}
