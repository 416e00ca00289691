/*
 * Holds one set of ad unit strings parsed from JSON by Gson. Equality, hashing and text form use
 * only the four constructor strings, so two records that differ only in id, tag or timestamps
 * compare equal.
 */
package app.font

import com.google.gson.annotations.SerializedName

class AdmobAdsId(
    @field:SerializedName("banner") val banner: String, @field:SerializedName("interstitial") val interstitial: String,
    @field:SerializedName("native") val native: String,
    @field:SerializedName("video") val video: String
) {
    /**
     * These metadata fields have no getters here and take no part in equals, hashCode or toString.
     */
    @SerializedName("app_id")
    private var appId: Int? = null

    @SerializedName("id")
    private var id: Int? = null

    @SerializedName("tag")
    private var tag: String? = null

    @SerializedName("created_at")
    private var createdAt: String? = null

    @SerializedName("updated_at")
    private var updatedAt: String? = null

    override fun hashCode(): Int {
        // Combines the four strings in the same order equals checks them, so equal objects get
        // equal hashes.
        var result = banner.hashCode()
        result = 31 * result + interstitial.hashCode()
        result = 31 * result + native.hashCode()
        result = 31 * result + video.hashCode()
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdmobAdsId) return false

        if (banner != other.banner) return false
        if (interstitial != other.interstitial) return false
        if (native != other.native) return false
        return video == other.video
    }

    override fun toString(): String {
        return "AdmobAdsId(banner=$banner, interstitial=$interstitial, native=$native, video=$video)"
    }
}
