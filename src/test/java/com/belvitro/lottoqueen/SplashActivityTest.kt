/*
 * Checks that the splash icon is animated as soon as the activity is set up and that nothing
 * starts at first. After three seconds of main-looper time, CategoryActivity starts and the splash
 * is finishing.
 */
package com.belvitro.lottoqueen

import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun blinksThenStartsCategoriesAfterThreeSeconds() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNotNull(splash.findViewById<ImageView>(R.id.splashIcon).animation)

        assertNull(shadowOf(splash).nextStartedActivity)

        // idleFor moves Robolectric's paused clock forward three seconds and runs the delayed
        // posts that fall due by then.
        shadowOf(splash.mainLooper).idleFor(Duration.ofSeconds(3))
        assertEquals(CategoryActivity::class.java.name, shadowOf(splash).nextStartedActivity.component?.className)
        assertTrue(splash.isFinishing)
    }
}
