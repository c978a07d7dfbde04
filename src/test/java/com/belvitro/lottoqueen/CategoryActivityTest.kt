/*
 * Checks under Robolectric that each of the six category controls shows non-blank text and that a
 * click on it starts MainActivity with the key for its position.
 */
package com.belvitro.lottoqueen

import android.widget.Button
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CategoryActivityTest {

    @Test
    fun eachControlStartsMainActivityWithItsKey() {
        val activity = Robolectric.buildActivity(CategoryActivity::class.java).setup().get()
        val controls = listOf(R.id.category_1, R.id.category_2, R.id.category_3, R.id.category_4, R.id.category_5, R.id.category_6)
        controls.forEachIndexed { index, id ->
            val button = activity.findViewById<Button>(id)
            assertTrue(button.text.isNotBlank())
            button.performClick()
            // nextStartedActivity removes the intent it returns, so each pass sees only the
            // activity started by its own click.
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(MainActivity::class.java.name, intent.component?.className)
            // The key is built from the position: index 0 expects "category_1", and index 5
            // expects "category_6".
            assertEquals("category_${index + 1}", intent.getStringExtra(Config.category))
        }
    }
}
