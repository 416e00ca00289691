/*
 * Shows a poster's thumbnail at the poster's aspect ratio, then downloads the background, sticker
 * and font files it needs before allowing editing. onCreate reads the poster from the companion's
 * posterConfig, sets up the layout and an optional banner, and then calls initializeDownloading.
 * That method builds the URL lists on the main thread and fetches missing files in an IO
 * coroutine. Any failure sets a flag so that the main-thread step shows a retry button instead of
 * enabling the edit button. posterConfig has to be set before the activity starts. If it is null,
 * nothing loads and the edit button stays disabled.
 */
package com.evlenor.postermaker.activity.ui

import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.adapter.ActionClickListener
import app.binding.CardRowBinding
import app.callbacks.LocaleAppCompatActivity
import app.callbacks.NoOpAdListener
import app.font.PosterCo
import app.photopicker.ActivityClickHandler
import app.photopicker.NavigationClickHandler
import app.poster.PreferenceStore
import com.bumptech.glide.Glide
import com.evlenor.postermaker.AppMainApplication
import com.evlenor.postermaker.admanage.AdsBanner
import java.io.File
import java.io.FileOutputStream
import java.io.InputStream
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.koin.android.ext.android.inject

class EditActivity : LocaleAppCompatActivity() {
    var binding: CardRowBinding? = null
    /**
     * Holds the poster's "w:h" ratio string once initializeDownloading runs, and "0" before that.
     */
    var aspectRatio = "0"
    private lateinit var imageUrlList: ArrayList<String>
    /**
     * Stays null when every font is already present on disk or in assets, so the download loop
     * skips fonts. Once assigned, it refers to the same list that later missing fonts are added
     * to.
     */
    private var fontUrlList: ArrayList<String>? = null
    private val purchaseStoreLazy: PreferenceStore by inject()
    private val adsBannerLazy: AdsBanner by inject()

    /**
     * Does nothing when posterConfig is null, so the progress bar keeps showing and the edit
     * button stays disabled.
     */
    fun initializeDownloading() {
        val poster = posterConfig
        if (poster != null) {
            aspectRatio = poster.ratio
            imageUrlList = ArrayList()

            val directory =
                File(getExternalFilesDir(Environment.DIRECTORY_DCIM), "/Vividpostermaker")
            directory.mkdirs()

            // Adds a background URL only when the poster has no back image. backColor is appended
            // to the path, so it becomes the downloaded file name.
            if (poster.backImage
                    .isEmpty() || poster.backImage.equals("", ignoreCase = true)
            ) {
                imageUrlList.add(
                    AppMainApplication.imageUrl + AppMainApplication.tempBackgroundColor + poster.backColor
                )
            }
            // Stickers with an empty stImage are skipped.
            for (i in poster.stickerInfo.indices) {
                if (poster.stickerInfo[i].stImage != "") {
                    imageUrlList.add(
                        AppMainApplication.imageUrl + AppMainApplication.tempStickerList + poster.stickerInfo[i].stImage
                    )
                }
            }

            val fonts = ArrayList<String>()
            for (i in poster.textInfo.indices) {
                val fontName = poster.textInfo[i].fontFamily
                val fontsDirectory =
                    applicationContext.getExternalFilesDir(null).toString() + File.separator + "font"
                val dirFile = File(fontsDirectory)
                dirFile.mkdirs()
                val fontFile = File(dirFile, fontName)

                // A font counts as present if it is in the external font folder or bundled under
                // assets/font. For example, "abc.ttf" listed in assets is never downloaded.
                val isFontExist = if (fontFile.exists()) {
                    true
                } else {
                    val assetFontList: ArrayList<String> =
                        ArrayList(this.assets.list("font")!!.toList())
                    assetFontList.contains(fontName)
                }

                // If two text items use the same missing font, its URL is added twice. The second
                // pass in the download loop finds the file already exists and skips it.
                if (!isFontExist) {
                    fonts.add(AppMainApplication.imageUrl + "font/" + poster.textInfo[i].fontFamily)
                    fontUrlList = fonts
                }
            }

            // Runs in lifecycleScope, so the work is cancelled when the activity is destroyed.
            lifecycleScope.launch(Dispatchers.IO) {
                var response: Response
                var output: FileOutputStream
                // 200 means every file was fetched, and 404 is only a failure marker. It is set on
                // any unsuccessful response or exception.
                var statusCode = 200
                try {
                    if (fontUrlList != null) {
                        for (i in 0 until fontUrlList!!.size) {
                            val url = fontUrlList!![i]
                            // Takes the text after the last '/' as the file name. For example,
                            // ".../font/abc.ttf" gives "abc.ttf", the same name the existence
                            // check used.
                            val nameStart = fontUrlList!![i].lastIndexOf('/') + 1
                            val fileName = url.substring(nameStart)

                            val fontsDirectory =
                                applicationContext.getExternalFilesDir(null)
                                    .toString() + File.separator + "font"
                            val dirFile = File(fontsDirectory)
                            dirFile.mkdirs()
                            val downloadedFile =
                                File("" + dirFile.path + "/" + fileName)
                            // Any file that already exists is treated as complete. This is why a
                            // partial file is deleted when its copy fails.
                            if (!downloadedFile.exists()) {
                                val client: OkHttpClient =
                                    OkHttpClient.Builder().callTimeout(60, TimeUnit.SECONDS)
                                        .build()
                                val request: Request =
                                    Request.Builder().url(fontUrlList!![i]).build()
                                response = client.newCall(request).execute()
                                // An unsuccessful response closes the response, marks failure and
                                // moves on to the next URL instead of stopping.
                                if (response.isSuccessful) {
                                    val input: InputStream? = response.body?.byteStream()
                                    output = FileOutputStream(downloadedFile)
                                    try {
                                        val data = ByteArray(1024)
                                        var count: Int

                                        // Copies the body in 1024-byte chunks until read returns
                                        // -1 at the end of the stream.
                                        while (input!!.read(data).also { count = it } != -1) {
                                            // writing data to file
                                            output.write(data, 0, count)
                                        }
                                        output.flush()
                                        // closing streams
                                        output.close()
                                        input.close()
                                    } catch (e: Exception) {
                                        output.close()
                                        input?.close()
                                        downloadedFile.delete()
                                        throw e
                                    }
                                } else {
                                    response.close()
                                    statusCode = 404
                                }
                            }
                        }
                    }
                    // Images are saved in the DCIM-based directory and use the same last-segment
                    // naming rule as fonts.
                    for (i in 0 until imageUrlList.size) {
                        val url = imageUrlList[i]
                        val nameStart = imageUrlList[i].lastIndexOf('/') + 1
                        val fileName = url.substring(nameStart)
                        val downloadedFile =
                            File("" + directory.path + "/" + fileName)
                        if (!downloadedFile.exists()) {
                            val client: OkHttpClient =
                                OkHttpClient.Builder().callTimeout(60, TimeUnit.SECONDS).build()
                            val request: Request =
                                Request.Builder().url(imageUrlList[i]).build()
                            response = client.newCall(request).execute()
                            if (response.isSuccessful) {
                                val input: InputStream? = response.body?.byteStream()
                                output = FileOutputStream(downloadedFile)
                                try {
                                    val data = ByteArray(1024)
                                    var count: Int

                                    while (input!!.read(data)
                                            .also { count = it } != -1
                                    ) {
                                        // writing data to file
                                        output.write(data, 0, count)
                                    }
                                    output.flush()
                                    // closing streams
                                    output.close()
                                    input.close()
                                } catch (e: Exception) {
                                    output.close()
                                    input?.close()
                                    downloadedFile.delete()
                                    throw e
                                }
                            } else {
                                response.close()
                                statusCode = 404
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    statusCode = 404
                }
                // Switches to the main thread because the views can only be touched there.
                withContext(Dispatchers.Main) {
                    // On failure, hides the progress bar, shows the retry button and keeps the
                    // edit button disabled.
                    if (statusCode == 404) {
                        binding!!.progressBar.visibility = View.GONE
                        binding!!.btnReTry.visibility = View.VISIBLE
                        binding!!.btnEdit.isEnabled = false
                    } else {
                        // On success, waits one second, then hides the progress bar and overlay
                        // and enables the edit button.
                        delay(1000)
                        binding!!.progressBar.visibility = View.GONE
                        binding!!.layDisableView.visibility = View.GONE
                        binding!!.btnEdit.isEnabled = true
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bindingDownload = CardRowBinding.inflate(layoutInflater)
        binding = bindingDownload
        setContentView(bindingDownload.root)

        // Loads the bottom banner only when the stored "isPurchase" flag is false.
        if (!purchaseStoreLazy.getBoolean("isPurchase")) {
            adsBannerLazy.mLoadBannerAds(
                binding!!.bannerAdView.bannerAdView,
                this, true,
                AdsBanner.Direction.BOTTOM,
                NoOpAdListener()
            )
        }

        val poster = posterConfig
        if (poster != null) {
            // Splits the ratio into width and height. For example, "4:5" gives w=4 and h=5, so
            // setRatio receives 0.8, 4 and 5.
            val ratio = poster.ratio.split(":").toTypedArray()
            val w = ratio[0].toFloat()
            val h = ratio[1].toFloat()
            binding!!.layoutFHostFront.setRatio((w / h), w, h)
            val url = AppMainApplication.imageUrl + AppMainApplication.postThumb + poster.postThumb
            Glide.with(this).load(url).into(binding!!.sampleImageView)
        }

        binding!!.btnReTry.setOnClickListener(ActivityClickHandler(this, 1))
        // The edit button stays disabled until initializeDownloading reports success.
        binding!!.btnEdit.isEnabled = false
        binding!!.btnEdit.setOnClickListener(ActionClickListener(this, 3))

        binding!!.btnClose.setOnClickListener(NavigationClickHandler(this, 1))

        // Called last because the download coroutine later writes to binding's views.
        initializeDownloading()
    }

    /**
     * Detaches the click handlers, clears the root view and drops binding so no views are held
     * after destroy.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding?.let {
            it.btnEdit.setOnClickListener(null)
            it.btnReTry.setOnClickListener(null)
            it.btnClose.setOnClickListener(null)
            it.root.removeAllViews()
        }
        binding = null
    }

    companion object {
        /**
         * Static hand-off slot for the poster to show. It is read by onCreate and by
         * initializeDownloading, and must be filled before the activity is launched.
         */
        var posterConfig: PosterCo? = null
    }
}
