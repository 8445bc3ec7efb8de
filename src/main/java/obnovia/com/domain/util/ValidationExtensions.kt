package obnovia.com.domain.util

import android.util.Patterns
import com.google.firebase.crashlytics.FirebaseCrashlytics
import obnovia.com.domain.error.ErrorCode
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

fun String?.isValidEmail(): ErrorCode =
    if (this.isNullOrBlank() || !Patterns.EMAIL_ADDRESS.matcher(this).matches())
        ErrorCode.INVALID_EMAIL_ERROR
    else
        ErrorCode.NO_ERROR

@JvmName("isValidEmailOf")
fun isValidEmail(email: String?): ErrorCode = email.isValidEmail()

fun String?.isValidPassword(): ErrorCode =
    when {
        this.isNullOrBlank() -> ErrorCode.INVALID_PASSWORD_ERROR
        // Non-blank passwords of five characters or fewer are weak.
        this.length <= 5 -> ErrorCode.WEAK_PASSWORD_ERROR
        else -> ErrorCode.NO_ERROR
    }

@JvmName("isValidPasswordOf")
fun isValidPassword(password: String?): ErrorCode = password.isValidPassword()

fun String?.isValidPhoneNumber(): ErrorCode =
    if (this.isNullOrBlank() || !"\\+\\d+".toRegex().matches(this))
        ErrorCode.INVALID_PHONE_NUMBER
    else
        ErrorCode.NO_ERROR

@JvmName("isValidPhoneNumberOf")
fun isValidPhoneNumber(phoneNumber: String?): ErrorCode = phoneNumber.isValidPhoneNumber()

/**
 * Validation for the cumulus number. A cumulus number has the following pattern:
 * - 13 digits in total
 * - all digits
 * - start with '2099'
 */
fun String?.isValidCumulusNumber(): ErrorCode =
    if (this == null || this.isEmpty() || this.length != 13 || !this.startsWith("2099") || !this.all { it in '0'..'9' } || !isEan13ChecksumCorrect(this))
        ErrorCode.INVALID_CUMULUS_NUMBER_ENTERED_ERROR
    else
        ErrorCode.NO_ERROR

/**
 * Checks the EAN-13 check digit: the first 12 digits are weighted alternately with 1 and 3,
 * and the last digit must complete the weighted sum to a multiple of 10.
 */
private fun isEan13ChecksumCorrect(ean13: CharSequence): Boolean {
    return try {
        val digits = ean13.map(Character::getNumericValue)
        val weightedSum = digits
            .dropLast(1)
            .mapIndexed { index: Int, digit: Int ->
                digit * if (index % 2 == 0) 1 else 3
            }
            .sum()
        // The check digit completes the weighted sum to a multiple of 10: a sum of 87 needs 3, and
        // the outer % 10 turns a sum of 90 into 0, not 10.
        digits.last() == (10 - weightedSum % 10) % 10
    } catch (ex: Exception) {
        FirebaseCrashlytics.getInstance().recordException(ex)
        Timber.e(ex)
        false
    }
}

/**
 * @param isAdultsOnly defines if the validation needs to check for the minimum age.
 * @param adultWithYears By default, to be considered an adult is to have 18 years or older.
 */
fun String?.isValidDateOfBirth(isAdultsOnly: Boolean, adultWithYears: Int = 18): ErrorCode {
    return try {

        // Reject the unfilled input mask placeholder.
        if (this == "DD/MM/YYYY") {
            return ErrorCode.INVALID_DATE_OF_BIRTH_ERROR
        }

        val dateFormat = SimpleDateFormat(DateOfBirth.DATE_FORMAT, Locale.getDefault()).apply { isLenient = false }
        // Null becomes an empty string, which parse rejects with an exception, so it ends as
        // INVALID_DATE_OF_BIRTH_ERROR.
        val date = dateFormat.parse(this ?: "")
        // Same month, day and time as now but in 1900; earlier birth dates are rejected.
        val oldestAge = Calendar.getInstance().apply { set(Calendar.YEAR, 1900) }
        // Parsed dates fall at midnight while this cutoff keeps the current time, so an 18th
        // birthday today already counts as adult.
        val calendarAdult = Calendar.getInstance().apply { add(Calendar.YEAR, -adultWithYears) }
        when {
            date == null || date.before(oldestAge.time) -> ErrorCode.INVALID_DATE_OF_BIRTH_ERROR
            isAdultsOnly && date.after(calendarAdult.time) -> ErrorCode.USER_IS_UNDERAGE_ERROR
            date.after(Calendar.getInstance().time) -> ErrorCode.INVALID_DATE_OF_BIRTH_ERROR
            else -> ErrorCode.NO_ERROR
        }
    } catch (ex: Exception) {
        FirebaseCrashlytics.getInstance().recordException(ex)
        Timber.e(ex)
        ErrorCode.INVALID_DATE_OF_BIRTH_ERROR
    }
}

@JvmName("isValidDateOfBirthOf")
fun isValidDateOfBirth(dateOfBirth: String?, isAdultsOnly: Boolean): ErrorCode = dateOfBirth.isValidDateOfBirth(isAdultsOnly)
