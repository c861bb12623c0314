// Stand-in for firebase-database (the library is not served here): one in-memory JSON-like tree per process,
// with the members the app calls. Values are kept as Map<String, Any?> / String / Long / Double / Boolean,
// the way the real client hands them back; objects are turned into maps with Gson on write.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper

class FirebaseDatabase private constructor() {

    /**
     * Nothing is saved or synced here: the tree is lost when the process ends, while the real
     * client keeps its data on a server.
     */
    private var root: Any? = null
    private val listeners = mutableListOf<Pair<List<String>, ValueEventListener>>()
    internal val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private var lastPushTime = 0L
    private var pushCounter = 0

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = DatabaseReference(this, splitPath(path))

    @Synchronized
    internal fun read(path: List<String>): Any? {
        var node = root
        for (key in path) {
            node = (node as? Map<*, *>)?.get(key) ?: return null
        }
        return node
    }

    internal fun write(path: List<String>, value: Any?) {
        update(path) { value }
    }

    /** Replaces the node with change(its current value) under one lock, and returns the new value. */
    internal fun update(path: List<String>, change: (Any?) -> Any?): Any? {
        val value: Any?
        val toNotify: List<Pair<List<String>, ValueEventListener>>
        synchronized(this) {
            value = change(read(path))
            root = replace(root, path, value)
            // Listeners above or below the written path fire again even when their own value is
            // unchanged; the real client raises a value event only when the data at that location
            // changes.
            toNotify = listeners.filter { (p, _) -> isPrefix(p, path) || isPrefix(path, p) }
        }
        toNotify.forEach { (p, l) -> deliver(p, l, repeating = true) }
        return value
    }

    internal fun addListener(path: List<String>, listener: ValueEventListener) {
        synchronized(this) { listeners.add(path to listener) }
        deliver(path, listener, repeating = true)
    }

    @Synchronized
    internal fun removeListener(path: List<String>, listener: ValueEventListener) {
        listeners.removeAll { it.first == path && it.second === listener }
    }

    internal fun deliver(path: List<String>, listener: ValueEventListener, repeating: Boolean = false) {
        val snapshot = DataSnapshot(path.lastOrNull(), read(path))
        mainHandler.post {
            val stillListening = synchronized(this) { listeners.any { it.first == path && it.second === listener } }
            if (!repeating || stillListening) listener.onDataChange(snapshot)
        }
    }

    @Synchronized
    internal fun nextPushKey(): String {
        val now = System.currentTimeMillis()
        if (now == lastPushTime) pushCounter++ else pushCounter = 0
        lastPushTime = now
        return "-" + now.toString().padStart(15, '0') + pushCounter.toString().padStart(5, '0')
    }

    private fun replace(node: Any?, path: List<String>, value: Any?): Any? {
        if (path.isEmpty()) return value
        val copy = LinkedHashMap<String, Any?>()
        (node as? Map<*, *>)?.forEach { (k, v) -> copy[k.toString()] = v }
        val child = replace(copy[path[0]], path.drop(1), value)
        if (child == null) copy.remove(path[0]) else copy[path[0]] = child
        return if (copy.isEmpty()) null else copy
    }

    private fun isPrefix(prefix: List<String>, path: List<String>) =
        prefix.size <= path.size && path.subList(0, prefix.size) == prefix

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance

        internal fun splitPath(path: String): List<String> = path.split('/').filter { it.isNotEmpty() }
    }
}
