// Stand-in for firebase-database's MutableData (the library is not served here): the value of one node
// that a transaction reads and may replace; getValue(Class) converts it as DataSnapshot does.
package com.google.firebase.database

class MutableData internal constructor(var value: Any?) {

    fun <T> getValue(valueType: Class<T>): T? = DataSnapshot(null, value).getValue(valueType)
}
