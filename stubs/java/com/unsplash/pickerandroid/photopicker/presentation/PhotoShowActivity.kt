// Stand-in for the Unsplash photo picker's PhotoShowActivity: shows one photo full screen, with a close button.
package com.unsplash.pickerandroid.photopicker.presentation

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide

class PhotoShowActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        root.setBackgroundColor(Color.BLACK)
        val image = ImageView(this)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        root.addView(image, FrameLayout.LayoutParams(-1, -1))
        val close = ImageButton(this)
        close.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        close.setBackgroundColor(Color.TRANSPARENT)
        close.setOnClickListener { supportFinishAfterTransition() }
        root.addView(close, FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.START))
        setContentView(root)
        Glide.with(this).load(intent.getStringExtra(EXTRA_URL)).into(image)
    }

    companion object {
        const val EXTRA_URL = "EXTRA_URL"

        fun getStartingIntent(context: Context, url: String): Intent =
            Intent(context, PhotoShowActivity::class.java).putExtra(EXTRA_URL, url)
    }
}
