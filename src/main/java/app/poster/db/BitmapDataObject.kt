package app.poster.db

import java.io.Serializable

/** A design thumbnail kept with Java serialization (the "raw" thumbnails of My Designs). */
class BitmapDataObject : Serializable {
    /** The encoded image (PNG or JPEG bytes), as Glide loads it. */
    var imageByteArray: ByteArray? = null
}
