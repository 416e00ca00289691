/*
 * Checks "My saved images": FakeMediaStore holds two images, but only the one in the app's DCIM
 * folder should be listed. The listing must run off the main thread, which FakeMediaStore records
 * in listedOn. The card must take the image's 3:4 shape. Tapping the card must open
 * ShareImageActivity with the image's URI under "uri".
 */
package com.evlenor.postermaker.home

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.evlenor.postermaker.R
import com.evlenor.postermaker.TestServer
import com.evlenor.postermaker.activity.ui.ShareImageActivity
import com.evlenor.postermaker.home.MyDesignsJobTest.Companion.startHome
import com.evlenor.postermaker.home.MyDesignsJobTest.Companion.tapDrawer
import com.evlenor.postermaker.home.MyDesignsJobTest.Companion.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Job 5: "My saved images" lists the images the app saved (DCIM/Vividpostermaker); a tap opens the share screen. */
@RunWith(RobolectricTestRunner::class)
class SavedImagesJobTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun startServer() = TestServer.start()
    }

    @After
    fun stop() = stopKoin()

    @Test
    fun savedImagesAreListedAndOpenTheShareScreen() {
        FakeMediaStore.install()
        val image = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        val saved = FakeMediaStore.save(image, "DCIM/Vividpostermaker", "Photo_1.png")
        // This image sits in another app's folder, so it must not be listed; hence the item count
        // of 1 below.
        FakeMediaStore.save(image, "Pictures/OtherApp", "Other.png")

        val activity = startHome()
        tapDrawer(activity, 4)
        val list = activity.supportFragmentManager.findFragmentById(R.id.mainContainer)!!.view!!.findViewById<RecyclerView>(R.id.rv)
        until(activity) { list.childCount > 0 }
        assertEquals(1, list.adapter!!.itemCount)
        assertNotSame("listed off the main thread", Looper.getMainLooper().thread, FakeMediaStore.listedOn)
        val card = list.getChildAt(0).findViewById<View>(R.id.cv_image)
        // The 30×40 image gives 30/40 = 0.75; the card's size may settle a few rounds later, so it
        // is polled.
        until(activity) { Math.abs(card.width.toFloat() / card.height - 0.75f) < 0.01f } // the 3:4 image's card

        // The first open goes through the interstitial, which the ads stand-in lets through.
        list.getChildAt(0).findViewById<View>(R.id.cv_image).performClick()
        var share: Intent? = null
        // nextStartedActivity removes the intent it returns, so the first one found is kept in
        // share rather than read again.
        until(activity) { share = share ?: shadowOf(activity).nextStartedActivity; share != null }
        assertEquals(ShareImageActivity::class.java.name, share!!.component!!.className)
        assertEquals(saved, share!!.getParcelableExtra<Uri>("uri"))
    }
}
