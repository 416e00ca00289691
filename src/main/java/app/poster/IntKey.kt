/*
 * Glide cache key wrapping one Int: keys with the same value are equal, the hash is the value
 * itself, and the disk cache digest receives the int written big-endian at the start of a 32-byte
 * buffer.
 */
package app.poster

import com.bumptech.glide.load.Key
import java.nio.ByteBuffer
import java.security.MessageDigest

class IntKey(@JvmField val value: Int) : Key {
    override fun equals(other: Any?): Boolean {
        return other is IntKey && value == other.value
    }

    override fun updateDiskCacheKey(md: MessageDigest) {
        val data = ByteBuffer.allocate(32).putInt(value).array()
        md.update(data)
    }

    override fun hashCode(): Int {
        return value
    }
}
