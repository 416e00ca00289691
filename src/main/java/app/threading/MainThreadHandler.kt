package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

@Volatile
private var choreographer: Choreographer? = null

// Dispatcher bound to the main looper, or null when it cannot be created
private val mainDispatcher: MainDispatcherBase? = runCatching {
    // Any exception while building the handler leaves this null instead of failing file
    // initialization.
    LooperDispatcher(createHandler(Looper.getMainLooper()), null, false)
}.getOrNull()

fun createHandler(looper: Looper): Handler {
    return if (Build.VERSION.SDK_INT >= 28) {
        // From API 28 createAsync is looked up by reflection; its async messages are not held
        // behind sync barriers.
        val createAsync = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
        createAsync.invoke(null, looper) as Handler
    } else {
        val constructor = try {
            Handler::class.java.getDeclaredConstructor(Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType)
        } catch (e: NoSuchMethodException) {
            // fallback to a plain handler when the async constructor is missing
            return Handler(looper)
        }
        // The third argument true makes messages async; the callback stays null.
        constructor.newInstance(looper, null, true)
    }
}
