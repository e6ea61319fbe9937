/*
 * Phone-number input helpers. stripPhoneNumber removes every "+86" and every non-digit.
 * bindPhoneFormat attaches a TextWatcher that inserts spaces as the user types, giving a 3-4-4
 * layout such as "138 1234 5678", and keeps the cursor at the end.
 */
package app.util

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import java.util.regex.Pattern

object PhoneFormatter {
    fun stripPhoneNumber(phone: String): String {
        // Example: "+86 138-1234-5678" becomes "13812345678". The alternation removes "+86"
        // wherever it occurs, not only at the start.
        return Pattern.compile("(\\+86)|[^0-9]").matcher(phone).replaceAll("")
    }

    /**
     * 绑定输入框与手机号输入格式
     *
     * @param etPhone
     */
    fun bindPhoneFormat(etPhone: EditText) {
        etPhone.addTextChangedListener(PhoneTextWatcher(etPhone))
    }

    private class PhoneTextWatcher : TextWatcher {
        private val editText: EditText

        constructor(editText: EditText) {
            this.editText = editText
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            val length = charSequence.toString().length
            // count == 0 means text was only removed. When that leaves a trailing space, the space
            // is dropped too: "138 1" cut to "138 " becomes "138", and "138 1234 5" cut to "138
            // 1234 " becomes "138 1234".
            if (count == 0) {
                if (length == 4) {
                    editText.setText(charSequence.subSequence(0, 3))
                }
                if (length == 9) {
                    editText.setText(charSequence.subSequence(0, 8))
                }
            }
            // A single typed character triggers a split: "1381" (length 4) becomes "138 1", and
            // "138 12345" (length 9) becomes "138 1234 5". setText re-enters this watcher, but the
            // new lengths 5 and 10 match no branch.
            if (count == 1) {
                if (length == 4) {
                    val head = charSequence.subSequence(0, 3).toString()
                    val tail = charSequence.subSequence(3, length).toString()
                    editText.setText("$head $tail")
                }
                if (length == 9) {
                    val head = charSequence.subSequence(0, 8).toString()
                    val tail = charSequence.subSequence(8, length).toString()
                    editText.setText("$head $tail")
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun afterTextChanged(editable: Editable) {
            // setText in onTextChanged resets the cursor, so it is moved back to the end after
            // every change.
            editText.setSelection(editText.text.toString().length)
        }
    }
}
