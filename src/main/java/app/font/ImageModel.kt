/*
 * Describes an image by URL, source, width, height and extension, all kept as strings that Gson
 * reads from short JSON keys. The setters are private, so code outside the class cannot assign
 * them and Gson fills them by reflection. equals, hashCode and toString read all five fields and
 * throw UninitializedPropertyAccessException if any of them was never set.
 */
package app.font

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ImageModel : Serializable {
    @SerializedName("ity")
    private lateinit var extension: String

    @SerializedName("ou")
    lateinit var url: String
        private set

    @SerializedName("tu")
    lateinit var source: String
        private set

    @SerializedName("ow")
    lateinit var width: String
        private set

    @SerializedName("oh")
    lateinit var height: String
        private set

    override fun toString(): String {
        return "ImageModel(extension=$extension, url=$url, source=$source, width=$width, height=$height)"
    }

    override fun hashCode(): Int {
        var result = extension.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + width.hashCode()
        result = 31 * result + height.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageModel) return false

        if (extension != other.extension) return false
        if (url != other.url) return false
        if (source != other.source) return false
        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

}
