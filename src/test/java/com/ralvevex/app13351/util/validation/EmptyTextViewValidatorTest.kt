/*
 * Checks under Robolectric that EmptyTextViewValidator fails for a TextView with no text and sets
 * the given string as its error, and passes for a single space.
 */
package com.ralvevex.app13351.util.validation

import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class EmptyTextViewValidatorTest {

    @Test
    fun emptyTextFailsWithTheErrorShownAndBlankTextPasses() {
        val context = RuntimeEnvironment.getApplication()
        val tv = TextView(context)
        val validator = EmptyTextViewValidator(tv, android.R.string.cancel)

        assertFalse(validator.isValid())
        assertEquals(context.getString(android.R.string.cancel), tv.error.toString())

        // Clearing the error first lets the null check below show that a passing call sets no
        // error.
        tv.error = null
        tv.text = " "
        assertTrue(validator.isValid())
        assertNull(tv.error)
    }
}
