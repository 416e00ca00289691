// Stand-in for the Unsplash photo picker's UnsplashPhoto (with its urls and user), as the search answers it.
package com.unsplash.pickerandroid.photopicker.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UnsplashPhoto(
    val id: String,
    val width: Int,
    val height: Int,
    val color: String?,
    val description: String?,
    val urls: UnsplashUrls,
    val user: UnsplashUser
) : Parcelable

@Parcelize
data class UnsplashUrls(
    val raw: String?,
    val full: String?,
    val regular: String?,
    val small: String?,
    val thumb: String?
) : Parcelable

@Parcelize
data class UnsplashUser(
    val name: String?
) : Parcelable
