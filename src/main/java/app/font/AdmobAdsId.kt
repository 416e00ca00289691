package app.font

import b6.b_2

class AdmobAdsId(
    @field:b_2("banner") val banner: String, @field:b_2("interstitial") val interstitial: String,
    @field:b_2("native") val native: String,
    @field:b_2("video") val video: String
) {
    @b_2("app_id")
    private var appId: Int? = null

    @b_2("id")
    private var id: Int? = null

    @b_2("tag")
    private var tag: String? = null

    @b_2("created_at")
    private var createdAt: String? = null

    @b_2("updated_at")
    private var updatedAt: String? = null

    /**
     * Hash and equality use only the four constructor ids. appId, id, tag and the timestamps are
     * ignored, so records differing only in those compare equal.
     */
    override fun hashCode(): Int {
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
