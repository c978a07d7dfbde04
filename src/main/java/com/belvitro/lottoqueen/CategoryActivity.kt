/*
 * Maps six layout controls to the six Config category keys and gives each a click listener that
 * starts MainActivity with its key in the Config.category extra. The listeners are set once, in
 * onCreate.
 */
package com.belvitro.lottoqueen

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.View

/**
 * Offers the six categories; a tap opens MainActivity with that category's key.
 */
class CategoryActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or they find no views.
        setContentView(R.layout.activity_category)

        val categories = mapOf(
            R.id.category_1 to Config.category_1,
            R.id.category_2 to Config.category_2,
            R.id.category_3 to Config.category_3,
            R.id.category_4 to Config.category_4,
            R.id.category_5 to Config.category_5,
            R.id.category_6 to Config.category_6
        )
        for ((id, key) in categories) {
            findViewById<View>(id).setOnClickListener {
                // Inside this lambda, this is still the activity, so it serves as the Context for
                // the Intent.
                startActivity(Intent(this, MainActivity::class.java).putExtra(Config.category, key))
            }
        }
    }
}
