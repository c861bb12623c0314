// Stand-in for firebase-database's DatabaseReference (the library is not served here): a path into the
// in-memory tree of FirebaseDatabase; writes notify the value listeners on and above/below the path.
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.Gson
import com.google.gson.JsonElement

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>
) {

    val key: String?
        get() = path.lastOrNull()

    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + FirebaseDatabase.splitPath(pathString))

    fun push(): DatabaseReference = DatabaseReference(database, path + database.nextPushKey())

    fun setValue(value: Any?): Task<Void> {
        database.write(path, toPlain(value))
        return Tasks.forResult(null)
    }

    fun runTransaction(handler: Transaction.Handler) {
        // The handler runs once, in the calling thread, and onComplete always reports a commit
        // with no error; the real client may run doTransaction again when the server's value
        // differs, and it can report an abort or an error.
        val value = database.update(path) { current -> toPlain(handler.doTransaction(MutableData(current)).data.value) }
        val snapshot = DataSnapshot(key, value)
        database.mainHandler.post { handler.onComplete(null, true, snapshot) }
    }

    fun addValueEventListener(listener: ValueEventListener): ValueEventListener {
        database.addListener(path, listener)
        return listener
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        database.deliver(path, listener)
    }

    fun removeEventListener(listener: ValueEventListener) {
        database.removeListener(path, listener)
    }

    private fun toPlain(value: Any?): Any? = if (value == null) null else plain(Gson().toJsonTree(value))

    private fun plain(element: JsonElement): Any? = when {
        element.isJsonObject -> element.asJsonObject.entrySet()
            .mapNotNull { (k, v) -> plain(v)?.let { k to it } }
            .toMap(LinkedHashMap()).ifEmpty { null }
        element.isJsonArray -> element.asJsonArray
            .mapIndexedNotNull { i, v -> plain(v)?.let { i.toString() to it } }
            .toMap(LinkedHashMap()).ifEmpty { null }
        element.isJsonNull -> null
        element.asJsonPrimitive.isBoolean -> element.asBoolean
        element.asJsonPrimitive.isNumber -> element.asNumber.let { n ->
            val d = n.toDouble()
            when {
                n is Long || n is Int || n is Short || n is Byte -> n.toLong()
                d == Math.floor(d) && !d.isInfinite() && Math.abs(d) < 9.0E15 -> d.toLong()
                else -> d
            }
        }
        else -> element.asString
    }
}
