/*
 * Gives callers the LiveData holders for an image feed and an error message, which they can
 * observe or post to. The holders are created once per instance, and each getter returns the same
 * object on every call rather than a new one.
 */
package app.font

import androidx.lifecycle.MutableLiveData
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ApiResponseModel : Serializable {

    @SerializedName("image")
    private var _feed: MutableLiveData<ArrayList<ImageModel>> =
        MutableLiveData<ArrayList<ImageModel>>()

    @SerializedName("error")
    private var _networkErrors = MutableLiveData<String>()

    fun getFeed(): MutableLiveData<ArrayList<ImageModel>> {
        return _feed
    }

    fun getNetworkErrors(): MutableLiveData<String> {
        return _networkErrors
    }

    /**
     * Equality compares the holder objects using MutableLiveData's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApiResponseModel) return false

        if (_feed != other._feed) return false
        return _networkErrors == other._networkErrors
    }

    override fun hashCode(): Int {
        // The hash is built from the two holder objects in the same order that equals compares
        // them.
        var result = _feed.hashCode()
        result = 31 * result + _networkErrors.hashCode()
        return result
    }

    override fun toString(): String {
        return "ApiResponseModel(_feed=$_feed, _networkErrors=$_networkErrors)"
    }
}
