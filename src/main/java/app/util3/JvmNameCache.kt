package app.util3

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

// Caches the JVM class name of each class.
private val nameCache = ConcurrentHashMap<KClass<*>, String>()
fun KClass<*>.jvmName(): String {
    var name = nameCache[this]
    // Concurrent misses may each compute and store the name; the last write wins.
    if (name == null) {
        name = this.java.name
        nameCache[this] = name
    }
    return name
}
