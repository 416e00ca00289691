// Stand-in for the Unsplash photo picker's UnsplashPhotoPicker: photos come from the app's local server, so the keys go nowhere.
package com.unsplash.pickerandroid.photopicker

import android.app.Application

object UnsplashPhotoPicker {
    private var pageSize = 20

    @JvmStatic
    @JvmOverloads
    fun init(application: Application, accessKey: String, secretKey: String, pageSize: Int = 20): UnsplashPhotoPicker {
        this.pageSize = pageSize
        return this
    }

    @JvmStatic
    fun getPageSize(): Int = pageSize
}
