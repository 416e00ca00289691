/*
 * Keeps a VolleyQueue and defines a callback that delivers either an image list or an error
 * message.
 */
package app.network

import app.font.ImageModel
import java.util.ArrayList

class PosterRepository(private val volleyQueue: VolleyQueue) {
    interface ResultCallback {
        fun onSuccess(images: ArrayList<ImageModel>)
        fun onFailure(error: String)
    }
}
