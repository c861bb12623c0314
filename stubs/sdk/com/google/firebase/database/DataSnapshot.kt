// Stand-in for firebase-database's DataSnapshot (the library is not served here): an immutable view of one
// node of the in-memory tree; getValue(Class) turns a map into the class with Gson. Children come in key
// order, number-like keys first.
package com.google.firebase.database

import com.google.gson.Gson

class DataSnapshot internal constructor(val key: String?, val value: Any?) {

    fun exists(): Boolean = value != null

    fun <T> getValue(valueType: Class<T>): T? =
        if (value == null) null else Gson().fromJson(Gson().toJsonTree(value), valueType)

    fun child(path: String): DataSnapshot {
        var node: Any? = value
        val parts = FirebaseDatabase.splitPath(path)
        for (part in parts) node = (node as? Map<*, *>)?.get(part)
        return DataSnapshot(parts.lastOrNull() ?: key, node)
    }

    val children: Iterable<DataSnapshot>
        get() = (value as? Map<*, *>)?.entries
            ?.sortedWith(compareBy({ index(it.key) == null }, { index(it.key) ?: 0L }, { it.key.toString() }))
            ?.map { DataSnapshot(it.key.toString(), it.value) }
            ?: emptyList()

    private fun index(key: Any?): Long? = key.toString().takeIf { k -> k.all { it.isDigit() } }?.toLongOrNull()
}
