// Stand-in for firebase-database's Transaction (the library is not served here): the handler that
// DatabaseReference.runTransaction calls with the node's current data, and the result it hands back.
package com.google.firebase.database

class Transaction private constructor() {

    interface Handler {
        fun doTransaction(currentData: MutableData): Result
        fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?)
    }

    class Result internal constructor(internal val data: MutableData)

    companion object {
        @JvmStatic
        fun success(resultData: MutableData): Result = Result(resultData)
    }
}
