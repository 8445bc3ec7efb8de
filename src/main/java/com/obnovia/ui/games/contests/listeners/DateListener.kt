/*
 * Reformats a date field as the user types, turning whatever digits are present into a DD/MM/YYYY
 * string and writing it back with the cursor moved to match. Each change strips everything but
 * digits and pads short input with letters from DATE_FORMAT. Once eight digits exist, it clamps
 * the month, year and day into a real date. Because setText re-enters onTextChanged, current keeps
 * the last written text so that the echoed call returns at once.
 */
package com.obnovia.ui.games.contests.listeners

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar

class DateListener(private val field: TextInputEditText) : TextWatcher {

    companion object {
        /**
         * Supplies the letters that pad missing digits; its eight characters line up with the
         * eight digits of a full date, so "1203" becomes "1203YYYY".
         */
        private const val DATE_FORMAT = "DDMMYYYY"
    }

    private var current = ""
    private val calendar = Calendar.getInstance()
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (s.toString() == current) {
            return
        }
        val clean = s.toString().replace("[^\\d.]|\\.".toRegex(), "")
        val cleanC = current.replace("[^\\d.]|\\.".toRegex(), "")
        val cl = clean.length
        var sel = cl
        var i = 2
        // Adds one to the cursor for each slash the digits pass: four digits ("1203") give sel 6,
        // just after "12/03/".
        while (i <= cl && i < 6) {
            sel++
            i += 2
        }
        //Fix for pressing delete next to a forward slash
        if (clean == cleanC) sel--
        val ddmmyyyy = if (clean.length < 8) {
            clean + DATE_FORMAT.substring(clean.length)
        } else {
            //This part makes sure that when we finish entering numbers
            //the date is correct, fixing it otherwise
            val day = Integer.parseInt(clean.substring(0, 2))
            val mon = Integer.parseInt(clean.substring(2, 4))
            var year = Integer.parseInt(clean.substring(4, 8))
            var correctedMonth = mon
            when {
                mon < 1 -> {
                    correctedMonth = 1
                }
                mon > 12 -> {
                    correctedMonth = 12
                }
            }
            // Day is set to 1 before month and year so that a leftover large day cannot roll the
            // calendar into the next month before getActualMaximum reads it; 31022023 thus becomes
            // 28/02/2023.
            calendar[Calendar.DAY_OF_MONTH] = 1
            calendar[Calendar.MONTH] = correctedMonth-1
            year = when {
                year > Calendar.getInstance()[Calendar.YEAR] -> {
                    Calendar.getInstance()[Calendar.YEAR]
                }
                year < 1900 -> {
                    1900
                }
                else -> {
                    year
                }
            }
            calendar[Calendar.YEAR] = year
            val correctedDay: Int = when {
                day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH) -> {
                    calendar.getActualMaximum(Calendar.DAY_OF_MONTH)
                }
                else -> {
                    day
                }
            }
            String.format("%02d%02d%02d", correctedDay, correctedMonth, year)
        }
        val dayG = ddmmyyyy.substring(0, 2)
        val monthG = ddmmyyyy.substring(2, 4)
        val yearG = ddmmyyyy.substring(4, 8)

        val ddmmyyyyF = String.format("%s/%s/%s", dayG, monthG, yearG)
        if (sel < 0) {
            sel = 0
        }
        current = ddmmyyyyF
        field.setText(ddmmyyyyF)
        field.setSelection(if (sel < current.length) sel else current.length)
    }

    override fun afterTextChanged(s: Editable?) {}
}
