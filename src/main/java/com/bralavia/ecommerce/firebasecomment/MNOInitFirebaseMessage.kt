/*
 * Sets up a fresh anonymous Firebase session and records a matching profile under users/<id>.
 * startAuthentication first deletes and signs out any current user, then signs in anonymously. On
 * success it builds a profile from the given Account or a guest fallback and writes it with
 * createNewUser. That users node is what MNOFunctionFirebaseMessage checks before sending comments
 * or likes.
 */
package com.bralavia.ecommerce.firebasecomment

import android.app.Activity
import android.util.Log
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.database.FirebaseDatabase
import com.bralavia.ecommerce.model.Account

class MNOInitFirebaseMessage (activity: Activity) {

    lateinit var mAuth: FirebaseAuth

    // Current Activity
    var activeActivity: Activity = activity

    fun startAuthentication(account: Account?) {
        try {
            mAuth = FirebaseAuth.getInstance()
            // signOut clears currentUser at once, so the null check below normally passes and a
            // new anonymous sign-in always starts.
            firebaseLogout()
            if (mAuth.currentUser == null) {
                mAuth.signInAnonymously()
                        .addOnCompleteListener(activeActivity) { task ->
                            if (task.isSuccessful) {
                                // Sign in success, store the signed-in user's information
                                Log.d("FirebaseLogin", "signInAnonymously:success")
                                val firebaseUser = MNOFirebaseCommentUser()
                                val firebaseAuthUser = mAuth.currentUser
                                // With an Account, the record is keyed by the app's account id.
                                // Without one, it is keyed by the anonymous Firebase uid and given
                                // the fixed guest name and phone.
                                if (account != null) {
                                    firebaseUser.id = "${account.id}"
                                    firebaseUser.name = account.name
                                    firebaseUser.phone = account.phone
                                } else {
                                    firebaseUser.id = "${firebaseAuthUser?.uid}"
                                    firebaseUser.name = "StoreGuest"
                                    firebaseUser.phone = "05550100"
                                }
                                createNewUser(firebaseUser)
                            } else {
                                // If sign in fails, display a message to the user.
                                Log.w("FirebaseLogin", "signInAnonymously:failure", task.exception)
                                Toast.makeText(activeActivity, "Authentication failed.", Toast.LENGTH_SHORT).show()
                            }
                        }
            }
        } catch (e: Exception) {
            Log.w("FirebaseLogin", "signInAnonymously:failure", e)
            Toast.makeText(activeActivity, "Authentication failed.", Toast.LENGTH_SHORT).show()
        }
    }

    fun firebaseLogout() {
        try {
            val isLogin = FirebaseAuth.getInstance().currentUser != null
            if (isLogin) {
                // delete() returns a task that is not awaited, so signOut runs right after without
                // waiting for the deletion result.
                FirebaseAuth.getInstance().currentUser!!.delete()
            }
            FirebaseAuth.getInstance().signOut()
        } catch (e: Exception) { }
    }

    fun createNewUser(user: MNOFirebaseCommentUser) {
        try {
            // Only id, name and phone are copied, and setValue replaces the whole users/<id> node
            // with these three fields.
            val userData = MNOFirebaseCommentUser(user.id, user.name, user.phone)
            FirebaseDatabase.getInstance().reference
                    .child("users")
                    .child("${user.id}")
                    .setValue(userData)
        } catch (e: Exception) {}
    }
}
