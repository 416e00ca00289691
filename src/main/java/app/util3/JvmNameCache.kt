package app.util3

import java.util.concurrent.ConcurrentHashMap
import p5.e_2
import q9.b_2

// Caches the JVM class name of each class.
private val nameCache = ConcurrentHashMap<b_2<*>, String>()
fun b_2<*>.jvmName(): String {
    var name = nameCache[this]
    // Concurrent misses may each compute and store the name; the last write wins.
    if (name == null) {
        name = e_2.z(this).name
        nameCache[this] = name
    }
    return name
}
