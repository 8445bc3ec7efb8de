package com.obnovia.verification

import com.google.mlkit.vision.text.Text
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.CONFIDENCE_TOO_LOW
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.INVALID_CHECKSUM
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.INVALID_DATE_OF_BIRTH
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.NOT_ENOUGH_TEXTBLOCK_LINES
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.NO_TRAVEL_DOCUMENT_DETECTED
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.NO_VALID_DOCUMENT_TYPE
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.NO_VALID_TEXTBLOCK
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerErrorReason.POSSIBLE_FAKE_ID
import com.obnovia.utils.mrz.ImageAnalyzer.AnalyzerResult
import com.obnovia.utils.mrz.MrzParser
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Test

/** The MRZ rules: document type, check digit, date of birth (made-up documents). */
class MrzParserTest {

    private val idLine1 = "IDCHEA123456784<<<<<<<<<<<<<<<"
    private val idLine3 = "MUSTER<<ANNA<<<<<<<<<<<<<<<<<<"

    private fun block(vararg lines: String, confidence: Float = 0.9f) =
        Text.TextBlock(lines.map { Text.Line(it, confidence) })

    private fun parse(vararg blocks: Text.TextBlock) = MrzParser.analyzeText(Text(blocks.toList()))

    private fun dateOf(vararg blocks: Text.TextBlock) = (parse(*blocks) as AnalyzerResult.AnalyzerSuccessful).result

    private fun reasonOf(vararg blocks: Text.TextBlock): AnalyzerErrorReason =
        (parse(*blocks) as AnalyzerResult.AnalyzerFailed).reason

    private fun id(line2: String) = block(idLine1, line2, idLine3)

    @Test
    fun readsTheDateOfBirthOfIdCardsAndPassports() {
        assertEquals(LocalDate.of(1990, 1, 15), dateOf(id("9001158F3001019CHE<<<<<<<<<<<8")))
        // Spaces and lower case from the recognition are cleaned up in the date line.
        assertEquals(LocalDate.of(1990, 1, 15), dateOf(id("900115 8f3001019che<<<<<<<<<<<8")))
        // A two-digit year up to the current decade's digit is this century: an under-18 ID.
        assertEquals(LocalDate.of(2010, 3, 15), dateOf(id("1003156M3001019CHE<<<<<<<<<<<4")))
        assertEquals(
            LocalDate.of(1985, 7, 22),
            dateOf(block("P<CHEMUSTER<<ANNA<<<<<<<<<<<<<<<<<<<<<<<<<<<", "X1234567<7CHE8507228F3001019<<<<<<<<<<<<<<02")),
        )
        // The first block that reads wins over blocks that fail.
        assertEquals(LocalDate.of(1990, 1, 15), dateOf(block("Kein Ausweis hier", "nur Text"), id("9001158F3001019CHE<<<<<<<<<<<8")))
    }

    @Test
    fun rejectsWhatIsNoReadableMrzWithItsReason() {
        assertEquals(NO_VALID_TEXTBLOCK, reasonOf())
        assertEquals(CONFIDENCE_TOO_LOW, reasonOf(block(idLine1, "9001158F3001019CHE<<<<<<<<<<<8", idLine3, confidence = 0.5f)))
        assertEquals(NOT_ENOUGH_TEXTBLOCK_LINES, reasonOf(block(idLine1)))
        assertEquals(NO_TRAVEL_DOCUMENT_DETECTED, reasonOf(block("Kassenbon Filiale Zentrum", "Total CHF 12.90")))
        assertEquals(NO_TRAVEL_DOCUMENT_DETECTED, reasonOf(block(idLine1, "900115", idLine3)))
        // An ID card needs three lines, a passport two.
        assertEquals(NO_VALID_DOCUMENT_TYPE, reasonOf(block(idLine1, "9001158F3001019CHE<<<<<<<<<<<8")))
        assertEquals(NO_VALID_TEXTBLOCK, reasonOf(block("P<CHEMUSTER<<ANNA<<<<<<<<<<<<<<<<<<<<<<<<<<<", "X1234567<7CHE850")))
        // The check digit: wrong, not a digit; the date: not digits, no such month.
        assertEquals(POSSIBLE_FAKE_ID, reasonOf(id("9001151F3001019CHE<<<<<<<<<<<8")))
        assertEquals(INVALID_CHECKSUM, reasonOf(id("900115<F3001019CHE<<<<<<<<<<<8")))
        assertEquals(INVALID_DATE_OF_BIRTH, reasonOf(id("90O1158F3001019CHE<<<<<<<<<<<8")))
        assertEquals(INVALID_DATE_OF_BIRTH, reasonOf(id("9013153F3001019CHE<<<<<<<<<<<8")))
        // With several failing blocks the first one's reason is reported.
        assertEquals(CONFIDENCE_TOO_LOW, reasonOf(block(idLine1, idLine3, confidence = 0.1f), block(idLine1)))
    }
}
