/*
 * Fetches one category of records from a web service, chosen by the "category" intent extra, and
 * shows them in a list under a banner ad; it also downloads an image from a URL, saves it as a
 * JPEG on external storage and opens a share chooser for it. onCreate starts the category request
 * through apiCall, creates the progress dialog and loads the banner. The image path is
 * checkPermission, then permissionlistener, then downloadImage, storeImage, getOutputMediaFile and
 * share. The URL reaches downloadImage through the shared url field, so checkPermission must set
 * it before the permission result arrives.
 */
package com.belvitro.lottoqueen

import android.Manifest
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.support.v4.content.FileProvider
import android.support.v7.app.AppCompatActivity
import android.util.Log
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.ads.AdSize
import com.facebook.ads.AdView
import com.facebook.ads.AudienceNetworkAds
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.TedPermission
import com.belvitro.lottoqueen.model.CategoryRecordsItem
import com.belvitro.lottoqueen.model.CategoryResponse
import com.belvitro.lottoqueen.webservice.WS_Manager
import com.belvitro.lottoqueen.webservice.WebserviceCallBack
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

class MainActivity : AppCompatActivity() {
    /**
     * Container that receives the banner AdView; it is looked up in loadBannerAd, not in onCreate.
     */
    var ll_adbellow: LinearLayout? = null
    private var adView: AdView? = null
    var mWS_Manager: WS_Manager? = null
    /**
     * Created non-cancelable in onCreate; shown only while an image download runs and dismissed in
     * both Glide callbacks.
     */
    var pg: ProgressDialog? = null
    private val RECOVERY_REQUEST = 1
    /**
     * Replaced by each CategoryResponse; it is not appended to.
     */
    var recordList = ArrayList<CategoryRecordsItem>()
    /**
     * The permission callbacks take no URL, so checkPermission stores it here and downloadImage
     * reads it after the grant.
     */
    var url: String = ""
    var TAG: String = "MainActivity"
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mWS_Manager = WS_Manager(this)
        // Each known value maps to one endpoint with a grid-view query; for example "category_3"
        // requests "magazine_sets?view=Grid%20view" ("%20" is an encoded space). A missing or
        // unknown value sends no request, so the list stays empty.
        if (intent?.getStringExtra("category") != null) {
            if (intent.getStringExtra("category").equals("category_1")) {
                apiCall("lotto_tiger?view=Grid%20view")
            } else if (intent.getStringExtra("category").equals("category_2")) {
                apiCall("3up_sets?view=Grid%20view")
            } else if (intent.getStringExtra("category").equals("category_3")) {
                apiCall("magazine_sets?view=Grid%20view")
            } else if (intent.getStringExtra("category").equals("category_4")) {
                apiCall("lotto_123_sets?view=Grid%20view")
            } else if (intent.getStringExtra("category").equals("category_5")) {
                apiCall("thai_Lottery_maths?view=Grid%20view")
            } else if (intent.getStringExtra("category").equals("category_6")) {
                apiCall("thai_lottery_draw?view=Grid%20view")
            }
        }

        // Created after apiCall starts, which is fine because the category request does not use
        // the dialog.
        pg = ProgressDialog(this);
        pg?.setCancelable(false)

        // FB Ads initialization
        loadBannerAd()

    }

    /**
     * Initializes the ad SDK, then builds a 50dp-high banner whose placement id comes from the
     * fb_Banner string resource.
     */
    private fun loadBannerAd() {
        // initialize facebook ad networks
        AudienceNetworkAds.initialize(this)

        ll_adbellow = findViewById(R.id.ll_adbellow)
        adView = AdView(
            this,
            resources.getString(R.string.fb_Banner),
            AdSize.BANNER_HEIGHT_50
        )
        // If the layout has no ll_adbellow, the banner is not attached, but loadAd below still
        // runs.
        ll_adbellow?.addView(adView)
        adView?.loadAd()
    }

    /**
     * Passes the relative endpoint path to WS_Manager and fills the list from the callback; any
     * response that is not a CategoryResponse is ignored without a message.
     */
    private fun apiCall(url: String) {

        mWS_Manager!!.call_getCategory(url, object : WebserviceCallBack {
            override fun onResponse(response: Any?) {
                try {
                    when (response) {
                        is CategoryResponse -> {
                            // If records is not an ArrayList, the cast throws, the catch below
                            // logs it and tells the user.
                            recordList = response.records as ArrayList<CategoryRecordsItem>
                            // A new adapter is built for each response and replaces the list's
                            // previous adapter.
                            val adapter = AdptSongList(this@MainActivity, recordList)
                            val songList: ListView = findViewById(R.id.youtubeList)
                            songList.adapter = adapter
                        }

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Reached for any exception while handling the response, such as a failed cast
                    // or a missing list view.
                    Toast.makeText(this@MainActivity, "Some thing wrong from server side", Toast.LENGTH_SHORT).show()

                }
            }
        })

    }

    /**
     * Callback for the storage permission check: a grant starts the download, and a denial shows
     * which permissions were refused.
     */
    var permissionlistener: PermissionListener = object : PermissionListener {
        override fun onPermissionGranted() {
            downloadImage()
        }

        override fun onPermissionDenied(deniedPermissions: List<String>) {
            Toast.makeText(
                this@MainActivity,
                "Permission Denied\n$deniedPermissions",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    /**
     * Entry point for saving and sharing an image; url must be stored before check() because the
     * grant callback reads it.
     */
    fun checkPermission(urlParameter: String) {
        url = urlParameter
        TedPermission.with(this)
            .setPermissionListener(permissionlistener)
            .setDeniedMessage("If you reject permission,you can not use this service\n\nPlease turn on permissions at [Setting] > [Permission]")
            .setPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            .check()
    }

    private fun downloadImage() {

        // Without a network, no download starts and the dialog is never shown.
        if (Utility.isNetworkAvailable(this)) {

            pg?.show()
            // submit() runs the load without a view target, so the result is used only through
            // this listener.
            Glide.with(this)
                .asBitmap()
                .load(url)
                .listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        pg?.dismiss()
                        // Returning false leaves Glide's normal failure handling in place; the
                        // user sees no message here.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap?,
                        model: Any?,
                        target: Target<Bitmap>?,
                        dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        pg?.dismiss()
                        if (resource != null) {
                            // Saving the bitmap also triggers the share step.
                            storeImage(resource)
                        } else {
                            Toast.makeText(this@MainActivity, "someting went wrong", Toast.LENGTH_LONG).show()
                        }
                        return false
                    }
                }).submit()
        } else {
            Toast.makeText(this, "Please check your internet connection", Toast.LENGTH_LONG).show()
        }
    }

    private fun storeImage(image: Bitmap) {
        val pictureFile = getOutputMediaFile()
        // Null means the storage directory could not be created, so nothing is saved or shared.
        if (pictureFile == null) {
            Log.d(
                TAG, "Error creating media file, check storage permissions: ")
            return
        }
        try {
            val fos = FileOutputStream(pictureFile)
            // Saved as JPEG to match the .jpg name and the image/jpeg type it is shared with.
            image.compress(Bitmap.CompressFormat.JPEG, 90, fos)
            // Closed before sharing so the file is fully written when the receiving app reads it.
            fos.close()
            Log.d(TAG, "img dir: $pictureFile")
            share(this, pictureFile, getString(R.string.share_message) + " https://play.google.com/store/apps/details?id=" +packageName)
        } catch (e: FileNotFoundException) {
            Log.d(TAG, "File not found: " + e.message)
        } catch (e: IOException) {
            Log.d(TAG, "Error accessing file: " + e.message)
        }
    }

    /** Create a File for saving an image  */
    private fun getOutputMediaFile(): File? {
        // For example, with package com.belvitro.lottoqueen this is <external
        // storage>/Android/data/com.belvitro.lottoqueen/Files.
        val mediaStorageDir = File(
            Environment.getExternalStorageDirectory()
                .toString() + "/Android/data/"
                    + applicationContext.packageName
                    + "/Files"
        )

        // Create the storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null
            }
        }
        // Create a media file name
        // The name is fixed, so each saved image overwrites the previous one.
        val mImageName = "Image-ThaiLottery.jpg"
        return File(mediaStorageDir.path + File.separator + mImageName)
    }

    /**
     * Builds a send intent limited to one app package; when the file exists, it is shared as a
     * content URI from FileProvider with authority "<package>.provider", which must match a
     * declared provider.
     */
    fun share(theCtx: Context, myImageFile: File, theText: String) {
        val myShareIntent = Intent()
        myShareIntent.setPackage("com.whatsapp")
        myShareIntent.action = Intent.ACTION_SEND
        if (myImageFile.exists()) {
            val screenshotUri: Uri? = FileProvider.getUriForFile(
                this,
                "$packageName.provider",
                myImageFile
            )
            myShareIntent.type = "image/jpeg"
            myShareIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri)
        } else {
            // With no file and empty text, the intent gets no MIME type at all.
            if (theText.isNotEmpty()) myShareIntent.type =
                "text/*"
        }
        /** If no text passed, this will be just an Image send */
        myShareIntent.putExtra(Intent.EXTRA_SUBJECT, "")
        myShareIntent.putExtra(Intent.EXTRA_TEXT, theText)
        myShareIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
        try {
            // The chooser fails with ActivityNotFoundException when no activity in the set package
            // can take the intent, which is caught below.
            theCtx.startActivity(Intent.createChooser(myShareIntent, "Share via"))
        } catch (e: ActivityNotFoundException){
            Toast.makeText(theCtx, "Whatsapp have not been installed.", Toast.LENGTH_LONG).show()
        } catch (e: Exception) { e.printStackTrace() }
    }
}
