package com.belvitro.lottoqueen

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * The start: plays the phone's part for the app under Robolectric, its host here. It grants the
 * permissions that the manifest asks for (the user allowing them), starts the launcher activity with
 * the launcher intent, lets the app's clock and background work run until the screen settles, opens
 * each activity that the app starts and prints each screen, any toast or dialog and any intent that
 * leaves the app. The taps of -Dtaps=id,id:n,... (n: the n-th view of that id) go in order to the
 * screen in front. Run: mvn test -Dtest=LaunchApp [-Dtaps=...] [-Dlottoqueen.baseUrl=...]
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LaunchApp {
    private val app = RuntimeEnvironment.getApplication()
    private var toasts = 0

    @Test
    fun start() {
        val packageInfo = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS)
        shadowOf(app).grantPermissions(*packageInfo.requestedPermissions!!)
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val activityInfo = app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo
        var front = open(launcher.setClassName(app, activityInfo.name))
        for (tap in System.getProperty("taps", "").split(",").filter { it.isNotBlank() }) {
            val (name, index) = tap.split(":") + "0"
            val id = app.resources.getIdentifier(name, "id", app.packageName)
            println("== tap $tap")
            views(front.window.decorView).filter { it.id == id }[index.toInt()].performClick()
            front = settle(front)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent): Activity {
        val type = Class.forName(intent.component!!.className) as Class<Activity>
        return settle(Robolectric.buildActivity(type, intent).setup().get())
    }

    /** Runs the clock and the background work for up to 6 s of app time, or until an activity starts. */
    private fun settle(activity: Activity): Activity {
        repeat(60) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            val next = shadowOf(app).nextStartedActivity ?: return@repeat
            show(activity)
            if (next.component?.packageName == app.packageName) return open(next)
            val inner = next.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java) ?: next
            println("leaves the app: $next\n  ${inner.action} package=${inner.`package`} type=${inner.type}" +
                    " stream=${inner.extras?.get(Intent.EXTRA_STREAM)} text=${inner.getStringExtra(Intent.EXTRA_TEXT)}")
            return activity
        }
        show(activity)
        return activity
    }

    private fun show(activity: Activity) {
        println("== ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}: ${activity.title}")
        views(activity.window.decorView).mapNotNull(::describe).forEach { println("  $it") }
        if (ShadowToast.shownToastCount() > toasts) println("  toast: ${ShadowToast.getTextOfLatestToast()}")
        toasts = ShadowToast.shownToastCount()
        val dialog = ShadowDialog.getLatestDialog()
        if (dialog != null && dialog.isShowing) views(dialog.window!!.decorView).mapNotNull(::describe).forEach { println("  dialog: $it") }
    }

    /** The view's class, id, text and image, or null for an Android view with none of these. */
    private fun describe(view: View): String? {
        val id = if (view.id > 0) runCatching { app.resources.getResourceEntryName(view.id) }.getOrDefault("") else ""
        val text = (view as? TextView)?.text?.let { " \"$it\"" } ?: ""
        val bitmap = ((view as? ImageView)?.drawable as? BitmapDrawable)?.bitmap
        val image = bitmap?.let { " image ${it.width}x${it.height} colour #%08X".format(it.getPixel(it.width / 2, it.height / 2)) } ?: ""
        val rows = (view as? AdapterView<*>)?.let { " rows ${it.adapter?.count ?: 0}" } ?: ""
        val animated = if (view.animation != null) " (animated)" else ""
        return if ("$id$text$image".isEmpty() && view.javaClass.name.startsWith("android")) null else "${view.javaClass.simpleName} $id$text$image$rows$animated"
    }

    private fun views(view: View): List<View> =
        if (view.visibility != View.VISIBLE) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())
}
