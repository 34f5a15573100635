// Stand-in for input-mask-android's MaskedTextChangedListener (com.redmadrobot.inputmask), which no
// registry here serves. Written from this app's callers. Mask syntax kept to what the app uses:
// inside [] each 0 is a required digit and each 9 an optional digit; characters outside [] are
// literals, put in by the mask (and added at the end while the user types forward).
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import com.redmadrobot.inputmask.helper.AffinityCalculationStrategy

open class MaskedTextChangedListener(
    private val primaryFormat: String,
    private val affineFormats: List<String>,
    @Suppress("unused") private val affinityCalculationStrategy: AffinityCalculationStrategy,
    private val field: EditText,
    private val valueListener: ValueListener?
) : TextWatcher {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private class Result(val formatted: String, val extracted: String, val complete: Boolean, val affinity: Int)

    private var editing = false
    private var inserting = false
    private var caret = 0

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (editing) return
        inserting = count > before
        caret = start + count
    }

    override fun afterTextChanged(edit: Editable?) {
        if (editing || edit == null) return
        val text = edit.toString()
        // The first format with the highest affinity wins.
        val format = (listOf(primaryFormat) + affineFormats).maxByOrNull { apply(it, text, inserting).affinity }!!
        val result = apply(format, text, inserting)
        if (result.formatted != text) {
            val newCaret = apply(format, text.substring(0, minOf(caret, text.length)), inserting).formatted.length
            editing = true
            edit.replace(0, edit.length, result.formatted)
            editing = false
            field.setSelection(minOf(newCaret, edit.length))
        }
        valueListener?.onTextChanged(result.complete, result.extracted, result.formatted)
    }

    /**
     * Only [] slots are read here: every slot character except 9 takes one digit, and only 0
     * counts as required. input-mask-android also reads letter and alphanumeric slots such as A
     * and _, and keeps literals inside {} in the extracted value.
     */
    private fun apply(format: String, text: String, autocomplete: Boolean): Result {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        var i = 0
        var dropped = 0
        var required = 0
        var filled = 0
        var inSlots = false
        var stopped = false
        for (c in format) {
            when {
                c == '[' -> inSlots = true
                c == ']' -> inSlots = false
                inSlots -> {
                    if (c == '0') required++
                    if (stopped) continue
                    if (c == '9') {
                        if (i < text.length && text[i].isDigit()) {
                            formatted.append(text[i]); extracted.append(text[i]); i++
                        }
                        continue
                    }
                    while (i < text.length && !text[i].isDigit()) { i++; dropped++ }
                    if (i == text.length) { stopped = true; continue }
                    formatted.append(text[i]); extracted.append(text[i]); i++; filled++
                }
                stopped -> {}
                i < text.length -> {
                    if (text[i] == c) i++
                    formatted.append(c)
                }
                autocomplete -> formatted.append(c)
                else -> stopped = true
            }
        }
        dropped += text.length - i
        return Result(formatted.toString(), extracted.toString(), filled == required, text.length - 2 * dropped)
    }

    companion object {
        /** Formats the field's text with the mask from now on and reports every change to valueListener. */
        @JvmStatic
        fun installOn(
            editText: EditText,
            primaryFormat: String,
            affineFormats: List<String>,
            affinityCalculationStrategy: AffinityCalculationStrategy,
            valueListener: ValueListener?
        ): MaskedTextChangedListener {
            val listener = MaskedTextChangedListener(
                primaryFormat, affineFormats, affinityCalculationStrategy, editText, valueListener
            )
            editText.addTextChangedListener(listener)
            return listener
        }
    }
}
