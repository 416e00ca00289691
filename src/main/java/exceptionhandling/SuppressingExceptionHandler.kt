// PlatformImplementations is internal to the Kotlin standard library.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package exceptionhandling

import kotlin.internal.PlatformImplementations

/**
 * Adds the exception to the cause as a suppressed exception.
 *
 * On Android SDK versions below 19 the base implementation is used instead.
 */
internal open class SuppressingExceptionHandler : PlatformImplementations() {
    final override fun addSuppressed(cause: Throwable, exception: Throwable) {
        // super is used only when the SDK level is known and below 19; an unknown level uses
        // addSuppressed.
        if (AndroidSdkVersion.sdkInt?.takeIf { it < 19 }?.let { true } != null) {
            super.addSuppressed(cause, exception)
        } else {
            cause.addSuppressed(exception)
        }
    }

    object AndroidSdkVersion {
        @JvmField
        val sdkInt: Int? = try {
            // Read by reflection so this also loads off Android; any failure or a non-positive
            // value gives null.
            Class.forName("android.os.Build\$VERSION").getField("SDK_INT").get(null).let { it as? Int }
        } catch (e: Throwable) {
            null
        }?.takeIf { it > 0 }
    }
}
