package codec

import android.util.Base64

/** Turns the signature hash into the api_key the server expects. */
object TextCodec {
    @JvmStatic
    fun encode(value: String): String =
        Base64.encodeToString(value.trim().toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}
