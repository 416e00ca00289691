/*
 * Reads the whole stream into memory, walks the font's table directory to find the name table,
 * then scans its records for the first with name id 4. Table offsets are absolute positions in the
 * byte array, and string offsets are relative to the name table's storage area.
 */
package fontmeta

import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream

/** Reads a TrueType/OpenType font's full name (name table, name id 4). */
object FontInfoReader {
    class FontInfo(val name: String)

    /** Closes input. name is "" when the font carries no full name; a file that is not a font throws. */
    @JvmStatic
    @Throws(IOException::class)
    fun read(input: InputStream): FontInfo = input.use {
        val data = it.readBytes()
        val font = DataInputStream(data.inputStream())
        /**
         * Skips the 4-byte version; after numTables the 6 skipped bytes bring the stream to byte
         * 12, where 16-byte directory records begin.
         */
        font.skipBytes(4)
        val numTables = font.readUnsignedShort()
        /**
         * The directory must fit in the data, e.g. 10 tables need 12 + 160 = 172 bytes.
         */
        if (numTables == 0 || 12 + numTables * 16 > data.size) throw IOException("Not a font")
        font.skipBytes(6)
        for (i in 0 until numTables) {
            // The tag is read straight from the array, while the stream skips tag and checksum (8
            // bytes) to reach the offset field.
            val tag = String(data, 12 + i * 16, 4, Charsets.ISO_8859_1)
            font.skipBytes(8)
            val offset = font.readInt()
            font.skipBytes(4)
            if (tag == "name") return FontInfo(readFullName(data, offset))
        }
        FontInfo("")
    }

    private fun readFullName(data: ByteArray, tableOffset: Int): String {
        val names = DataInputStream(data.inputStream(tableOffset, data.size - tableOffset))
        names.skipBytes(2)
        val count = names.readUnsignedShort()
        // The storage offset in the header counts from the table's start.
        val storageOffset = tableOffset + names.readUnsignedShort()
        for (i in 0 until count) {
            val platform = names.readUnsignedShort()
            // Skips the encoding and language ids.
            names.skipBytes(4)
            val nameId = names.readUnsignedShort()
            val length = names.readUnsignedShort()
            val offset = names.readUnsignedShort()
            if (nameId == 4 && storageOffset + offset + length <= data.size) {
                val charset = if (platform == 1) Charsets.ISO_8859_1 else Charsets.UTF_16BE
                return String(data, storageOffset + offset, length, charset)
            }
        }
        return ""
    }
}
