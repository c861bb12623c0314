// Stand-in for firebase-database's MutableData (the library is not served here): the value of one node
// that a transaction reads and may replace; getValue(Class) turns it into the class with Gson.
package com.google.firebase.database

import com.google.gson.Gson

class MutableData internal constructor(var value: Any?) {

    fun <T> getValue(valueType: Class<T>): T? =
        if (value == null) null else Gson().fromJson(Gson().toJsonTree(value), valueType)
}
