// Stand-in for firebase-database's DatabaseError (the library is not served here). The in-memory tree
// never cancels a listener, so this only carries a message.
package com.google.firebase.database

class DatabaseError internal constructor(val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)
