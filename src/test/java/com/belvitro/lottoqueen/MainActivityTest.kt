/*
 * Runs MainActivity under Robolectric against a local MockWebServer, which is set as the base URL
 * through a system property before each test. Each test sets status and body, which the dispatcher
 * reads on every request. open starts the activity and drives the main looper until the request's
 * progress dialog is gone. tableRequest then takes the table query and skips image downloads. Rows
 * are tapped through the list adapter's own getView.
 */
package com.belvitro.lottoqueen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.ListView
import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler
import com.facebook.ads.AdView
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val server = MockWebServer()
    /**
     * These are read on the server's thread at each request, so a test can change them between two
     * opens.
     */
    private var status = 200
    private var body = ""

    @Before
    fun startServer() {
        server.dispatcher = object : Dispatcher() {
            // Any .png path gets the bytes of the app's launcher image. The file is read relative
            // to the working directory, so tests must run from the module root.
            override fun dispatch(request: RecordedRequest) =
                if (request.path!!.endsWith(".png")) MockResponse().setBody(Buffer().write(File("src/main/res/drawable/web_hi_res_512.png").readBytes()))
                else MockResponse().setResponseCode(status).setBody(body)
        }
        server.start()
        // ApiClient reads this property on every getClient call, so each test's server port takes
        // effect. Retrofit needs the trailing slash.
        System.setProperty("lottoqueen.baseUrl", server.url("/v0/base/").toString())
    }

    @After
    fun stopServer() {
        server.shutdown()
        // Clearing the property lets later tests in the same JVM fall back to
        // ApiKeys.URLKey.BaseURL.
        System.clearProperty("lottoqueen.baseUrl")
    }

    private fun image(name: String) = server.url("/$name.png").toString()

    /**
     * records(a, "") gives
     * {"records":[{"id":"rec","fields":{"imageURL":"a"}},{"id":"rec","fields":{"imageURL":""}}]},
     * and records() gives {"records":[]}.
     */
    private fun records(vararg imageUrls: String) =
        imageUrls.joinToString(",", "{\"records\":[", "]}") { "{\"id\":\"rec\",\"fields\":{\"imageURL\":\"$it\"}}" }

    /** Starts MainActivity for the category, its table answering body, and waits until the progress dialog of its request, if any, is gone. */
    private fun open(category: String?, body: String = records()): MainActivity {
        this.body = body
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra(Config.category, category)).setup().get()
        // The condition also holds when no dialog was ever shown.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing != true }
        return activity
    }

    private fun waitFor(condition: () -> Boolean) {
        // At most 500 rounds run. Each sleeps 20 ms so that network threads can work, then
        // advances the looper 100 ms. After the last round it returns without failing.
        for (round in 0 until 500) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
        }
    }

    /**
     * takeRequest waits with no time limit, so a test that sends no table request would hang here.
     */
    private fun tableRequest() = generateSequence { server.takeRequest() }.first { !it.path!!.endsWith(".png") }

    /**
     * A null adapter means the list was never filled, and the failure tests rely on that.
     */
    private fun MainActivity.rows() = findViewById<ListView>(R.id.youtubeList).adapter

    /** Taps the view of that id in the row at position, as bound by the list's own adapter. */
    private fun MainActivity.tap(position: Int, id: Int) =
        rows()!!.getView(position, null, findViewById(R.id.youtubeList)).findViewById<View>(id).performClick()

    @Test
    fun listsOneRowPerRecordOfTheCategoryTableWithTheBanner() {
        val activity = open(Config.category_1, records(image("1"), ""))
        val request = tableRequest()
        // category_1 maps to the lotto_tiger table. The space in the view name is encoded as %20.
        assertEquals("/v0/base/lotto_tiger?view=Grid%20view", request.path)
        assertEquals("Bearer YOUR_API_KEY", request.getHeader("Authorization"))
        // The record with an empty imageURL still gives a row.
        assertEquals(2, activity.rows()!!.count)
        assertTrue(activity.findViewById<LinearLayout>(R.id.ll_adbellow).getChildAt(0) is AdView)

        // Index 0 is category_2, which maps to 3up_sets, and so on up to category_6, which maps to
        // thai_lottery_draw.
        val tables = listOf("3up_sets", "magazine_sets", "lotto_123_sets", "thai_Lottery_maths", "thai_lottery_draw")
        tables.forEachIndexed { index, table ->
            open("category_${index + 2}")
            assertEquals("/v0/base/$table?view=Grid%20view", tableRequest().path)
        }
    }

    @Test
    fun serverErrorsShowAToastAndUnknownCategoriesSendNothing() {
        status = 500
        assertNull(open(Config.category_1).rows())
        assertEquals("Some thing wrong from server side", ShadowToast.getTextOfLatestToast())

        status = 200
        // Resetting makes sure the toast checked next comes from this open.
        ShadowToast.reset()
        assertNull(open(Config.category_2, "not json").rows())
        assertEquals("Some thing wrong from server side", ShadowToast.getTextOfLatestToast())

        // requestCount also counts image downloads. Comparing it before and after shows that
        // neither open sent anything.
        val requests = server.requestCount
        assertNull(open("category_7").rows())
        assertNull(open(null).rows())
        assertEquals(requests, server.requestCount)
    }

    @Test
    fun tappingARowOpensItsImageForZooming() {
        val activity = open(Config.category_1, records(image("1"), image("2")))
        // Position 1 is the second record, so the expected image is image("2").
        activity.tap(1, R.id.itemLayout)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(ZoomImageActivity::class.java.name, intent.component?.className)
        assertEquals(image("2"), intent.getStringExtra("ZOOM_IMAGE"))

        val zoom = Robolectric.buildActivity(ZoomImageActivity::class.java, intent).setup().get()
        assertTrue(shadowOf(zoom.findViewById<View>(R.id.zoomImage)).onTouchListener is ImageMatrixTouchHandler)
    }

    @Test
    fun sharingSavesTheImageAndOffersItToWhatsApp() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val activity = open(Config.category_1, records(image("1")))
        activity.tap(0, R.id.share)
        // The chooser starts some time after the tap, so the looper is driven until one is queued.
        // peek leaves it in the queue for the next line.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }

        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("com.whatsapp", send.`package`)
        val stream = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)
        assertEquals("content://com.belvitro.lottoqueen.provider/images/Image-ThaiLottery.jpg", stream.toString())
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(app.getString(R.string.share_message)))
        assertTrue(File(Environment.getExternalStorageDirectory(), "Android/data/com.belvitro.lottoqueen/Files/Image-ThaiLottery.jpg").exists())
    }

    @Test
    fun sharingStopsWithAToastWhenItCannotGoOn() {
        // No storage permission is granted yet, so the TedPermission stub reports a denial.
        val activity = open(Config.category_1, records(image("1"), ""))
        activity.tap(0, R.id.share)
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Permission Denied"))

        // Row 1's record has an empty imageURL, and tapping it ends in a different toast.
        activity.tap(1, R.id.share)
        assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast())

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With no active network, Utility.isNetworkAvailable returns false.
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setActiveNetworkInfo(null)
        activity.tap(0, R.id.share)
        assertEquals("Please check your internet connection", ShadowToast.getTextOfLatestToast())
        // None of the three taps started an activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
