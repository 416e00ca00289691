/*
 * Describes one menu entry read from JSON. Only name and packageName can be read outside the
 * class, and neither can be set from outside; id and the two image strings stay private. Equality
 * and hashing cover all five fields.
 */
package app.font

import com.google.gson.annotations.SerializedName

class MenuItemData {
    @SerializedName("id")
    private var id: Int? = null

    @SerializedName("name")
    var name: String? = null
        /**
         * The setter is private, so outside code can read the name but not assign it.
         */
        private set

    @SerializedName("package_name")
    var packageName: String? = null
        private set

    @SerializedName("image")
    private var image: String? = null

    @SerializedName("preview_image")
    private var imagePreview: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is MenuItemData) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (packageName != other.packageName) return false
        if (image != other.image) return false
        return imagePreview == other.imagePreview
    }

    override fun hashCode(): Int {
        // Each null field contributes 0, so an entry with every field null hashes to 0.
        var result = id?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (packageName?.hashCode() ?: 0)
        result = 31 * result + (image?.hashCode() ?: 0)
        result = 31 * result + (imagePreview?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "MenuItemData(id=$id, name=$name, packageName=$packageName, image=$image, imagePreview=$imagePreview)"
    }
}
