/*
 * Shows a splash screen with a blinking icon, then after a fixed delay opens CategoryActivity and
 * closes itself. The handler posts that delayed start, and onDestroy removes anything still
 * pending, so the next screen opens only while the splash is still alive.
 */
package com.belvitro.lottoqueen

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.v7.app.AppCompatActivity
import android.view.animation.AnimationUtils
import android.widget.ImageView

class SplashActivity : AppCompatActivity() {
    /**
     * Created while the activity is constructed, so it posts to the main thread.
     */
    private val handler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        val animation = AnimationUtils.loadAnimation(this, R.anim.blink)
        val imageViewIcon = findViewById<ImageView>(R.id.splashIcon)
        imageViewIcon.startAnimation(animation)

        handler.postDelayed(object : Runnable {
            override fun run() {

                /* Create an Intent that will start the CategoryActivity. */
                val intent = Intent(this@SplashActivity, CategoryActivity::class.java)
                startActivity(intent)
                // Finishing keeps the back button from returning to the splash.
                finish()
            }
        }, SPLASH_DISPLAY_LENGTH.toLong())
    }

    override fun onDestroy() {
        // Leaving the splash before the delay ends must not start CategoryActivity.
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    companion object{
        /**
         * Delay in milliseconds before CategoryActivity starts.
         */
        private const val SPLASH_DISPLAY_LENGTH = 3000
    }
}
