/*
 * Connects a live sale screen to Firebase Realtime Database for comments, a like counter and a
 * "now items" marker. startListenerForCommentAndLike attaches one value listener to each of the
 * three paths built from liveTitle and bookingId. Each change re-reads the whole node, stores the
 * result in static fields of LiveSaleCommentFragment and posts it as a sticky EventBus event.
 * Sending a comment or a like first checks that users/<id> exists and only then writes.
 * removeListenerForCommentAndLike detaches the stored listeners and should be paired with each
 * start.
 */
package com.bralavia.ecommerce.firebasecomment

import android.content.Context
import android.util.Log
import android.widget.Toast
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.MutableData
import com.google.firebase.database.Transaction
import com.google.firebase.database.ValueEventListener
import com.bralavia.ecommerce.fragments.LiveSaleCommentFragment
import com.bralavia.ecommerce.model.Account
import com.bralavia.ecommerce.model.LiveSaleCommentVo
import com.bralavia.ecommerce.network.events.LiveCommentEvent
import com.bralavia.ecommerce.network.events.LiveLikeEvent
import com.bralavia.ecommerce.network.events.LiveNowItemsEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.greenrobot.eventbus.EventBus

class MNOFunctionFirebaseMessage(activity: Context, liveTitle: String, bookingId: String) {

    val tag = "LiveSaleActivity"
    var activeActivity: Context = activity

    val liveSaleComment: String = "Live_Sale_Comments"
    /**
     * Example: liveTitle "Show1" gives "Show1/Live_Sale_Comments". The like path is built the same
     * way under the same title.
     */
    val liveSaleEventCommentTitle: String = "$liveTitle/$liveSaleComment"
    val liveSaleLikeCount: String = "Live_Sale_Counts"
    val liveSaleEventLikeTitle: String = "$liveTitle/$liveSaleLikeCount"
    val liveSaleNowItems: String = "Live_Sale_Now_Item_$bookingId"
    /**
     * Unlike the other two paths, this one ignores liveTitle. Example: bookingId "42" gives
     * "LINN_LIVE_SALE_NOW_ITEMS/Live_Sale_Now_Item_42".
     */
    val liveSaleEventNowItemsTitle: String = "LINN_LIVE_SALE_NOW_ITEMS/$liveSaleNowItems"

    var mDatabase: DatabaseReference? = null
    var mCommentReference: DatabaseReference? = null
    var mMessageListener: ValueEventListener? = null

    // User Like Event
    var mLikeListener: ValueEventListener? = null

    // User Checking Now Items Event
    var mNowItemsReference: DatabaseReference? = null
    var mNowItemsListener: ValueEventListener? = null

    // Current User
    var user: FirebaseUser? = null

    init {
        // If this throws, the references stay null. The start and send methods then fail at
        // mDatabase!! inside their own try blocks and silently do nothing.
        try {
            mDatabase = FirebaseDatabase.getInstance().reference
            mCommentReference = FirebaseDatabase.getInstance().getReference(liveSaleEventCommentTitle)
            user = FirebaseAuth.getInstance().currentUser
        } catch (e: Exception) { }
    }

    fun startGetMessageList() {
        try {
            val messageListener = object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        // A missing node, such as a live with no comments yet, skips the update
                        // entirely, so the previous list and sticky event remain.
                        if (dataSnapshot.exists()) {
                            getCommentData(dataSnapshot)
                        }
                    } catch (e: Exception) { }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    Log.e(tag, "onCancelled: Failed to read comment")
                }
            }
            mCommentReference?.addValueEventListener(messageListener)
            // The instance is kept because removeMessageListener must pass this same listener
            // object to detach it.
            mMessageListener = messageListener
        } catch (e: Exception) { }
    }

    fun removeMessageListener() {
        try {
            mMessageListener?.let {
                mCommentReference?.removeEventListener(it)
            }
        } catch (e: Exception) { }
    }

    fun startGetLikeCount() {
        try {
            val messageListener = object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    try {
                        if (dataSnapshot.exists()) {
                            getLikeData(dataSnapshot)
                        }
                    } catch (e: Exception) { }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    Log.e(tag, "onCancelled: Failed to read comment")
                }
            }
            // The reference is not stored; removeLikeListener rebuilds the same child path to
            // detach the listener.
            val eventReference = mDatabase!!.child(liveSaleEventLikeTitle)
            eventReference.addValueEventListener(messageListener)
            mLikeListener = messageListener
        } catch (e: Exception) { }
    }

    fun removeLikeListener() {
        try {
            mLikeListener?.let {
                mDatabase?.child(liveSaleEventLikeTitle)?.removeEventListener(it)
            }
        } catch (e: Exception) { }
    }

    fun startGetNowItemsList() {
        try {
            val nowItemsListener = object : ValueEventListener {
                override fun onDataChange(snapshot: DataSnapshot) {
                    try {
                        if (snapshot.exists()) {
                            getNowItemsData(snapshot)
                        }
                    } catch (e: Exception) { }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    Log.e(tag, "onCancelled: Failed to read comment")
                }
            }
            val eventReference = mDatabase!!.child(liveSaleEventNowItemsTitle)
            eventReference.addValueEventListener(nowItemsListener)
            // Both the reference and the listener are kept so removeNowItemsListener can detach
            // from exactly this path.
            mNowItemsReference = eventReference
            mNowItemsListener = nowItemsListener
        } catch (e: Exception) { }
    }

    fun removeNowItemsListener() {
        try {
            mNowItemsListener?.let {
                mNowItemsReference?.removeEventListener(it)
            }
        } catch (e: Exception) { }
    }

    fun startListenerForCommentAndLike() {
        startGetMessageList()
        startGetLikeCount()
        startGetNowItemsList()
    }

    fun removeListenerForCommentAndLike() {
        removeMessageListener()
        removeLikeListener()
        removeNowItemsListener()
    }

    /**
     * The comment is written only if users/<id> can be read as MNOFirebaseCommentUser. That node
     * is created by MNOInitFirebaseMessage.createNewUser, so authentication has to finish first. A
     * missing node logs and shows a toast.
     */
    fun sendMessage(loginUser: Account, comment: String) {
        try {
            // Write New Message
            mDatabase!!.child("users").child("${loginUser.id}").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Get user information
                    val commenter = dataSnapshot.getValue(MNOFirebaseCommentUser::class.java)
                    if (commenter == null) {
                        // User is null, error out
                        Log.e(tag, "onDataChange: User data is null!")
                        Toast.makeText(activeActivity, "onDataChange: User data is null!", Toast.LENGTH_SHORT).show()
                    } else {
                        writeNewMessage(loginUser, comment)
                    }
                }
                override fun onCancelled(databaseError: DatabaseError) {
                    Log.e(tag, "onCancelled: Failed to read user!")
                }
            })
        } catch (e: Exception) { }
    }

    fun sendLikeLiveSale(loginUser: Account) {
        try {
            // This is the same existence check as sendMessage, but it reads the user node as
            // MNOFirebaseLikeCount before calling likeVideo.
            mDatabase!!.child("users").child("${loginUser.id}").addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // Get user information
                    val commenter = dataSnapshot.getValue(MNOFirebaseLikeCount::class.java)
                    if (commenter == null) {
                        // User is null, error out
                        Log.e(tag, "onDataChange: User data is null!")
                        Toast.makeText(activeActivity, "onDataChange: User data is null!", Toast.LENGTH_SHORT).show()
                    } else {
                        likeVideo()
                    }
                }
                override fun onCancelled(databaseError: DatabaseError) {
                    Log.e(tag, "onCancelled: Failed to read user!")
                }
            })
        } catch (e: Exception) { }
    }

    fun writeNewMessage(user: Account, message: String) {
        try {
            // The timestamp uses a 12-hour clock with an AM/PM marker. Locale.US keeps the marker
            // and digits in English on any device.
            val sdf = SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa", Locale.US).format(Calendar.getInstance().time)
            // isEmpty() == false is true only for a non-null, non-empty image, so a null or empty
            // image is stored as "".
            val firebaseComment = if (user.image?.isEmpty() == false) {
                LiveSaleCommentVo(
                    "${user.id}",
                    user.image,
                    user.name,
                    message,
                    sdf)
            } else {
                LiveSaleCommentVo(
                    "${user.id}",
                    "",
                    user.name,
                    message,
                    sdf)
            }


            // push() creates a new child with a unique, time-ordered key, so comments never
            // overwrite each other and sort by insertion order.
            mCommentReference?.push()?.setValue(firebaseComment)
        } catch (e: Exception) { }
    }

    fun likeVideo() {
        try {
            val eventReference = mDatabase!!.child(liveSaleEventLikeTitle)

            eventReference.addListenerForSingleValueEvent(object: ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // A transaction is used so concurrent likes from several users are not lost.
                    // Firebase reruns doTransaction with fresh data when another write wins.
                    eventReference.child("likeCount").runTransaction(object : Transaction.Handler {
                        override fun doTransaction(currentData: MutableData): Transaction.Result {
                            // An absent counter counts as 0, so the first like writes 1. Example:
                            // a stored 5 becomes 6.
                            val current = currentData.getValue(Long::class.java) ?: 0L
                            currentData.value = current + 1
                            return Transaction.success(currentData)
                        }

                        override fun onComplete(error: DatabaseError?, committed: Boolean, currentData: DataSnapshot?) {
                            if (error != null) {
                                Log.e(tag, "onComplete: Failed to update like count")
                            }
                        }
                    })
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    Log.e(tag, "onCancelled: Failed to read like count", databaseError.toException()) // don't ignore errors
                }
            })



        } catch (e: Exception) { }
    }

    // Write get comment list
    fun getCommentData(dataSnapshot: DataSnapshot): MutableList<LiveSaleCommentVo> {
        try {
            // The shared static list is replaced, not appended to, so after each change it holds
            // exactly the children of the current snapshot.
            LiveSaleCommentFragment.mLiveSaleCommentVoList = mutableListOf()

            dataSnapshot.children.forEach { snapshot ->
                val message = snapshot.getValue(MNOFirebaseComment::class.java)
                // Children that deserialize to null are skipped. A null field inside a comment
                // becomes the text "null" through the string templates.
                message?.let {
                    val commentData = LiveSaleCommentVo(
                            "${it.userId}",
                            "${it.userImagePath}",
                            "${it.name}",
                            "${it.comment}",
                            "${it.time}")
                    LiveSaleCommentFragment.mLiveSaleCommentVoList.add(commentData)
                }
            }

            // Because the event is sticky, a subscriber that registers later still receives the
            // latest list. The return value is this same list object.
            EventBus.getDefault().postSticky(LiveCommentEvent(LiveSaleCommentFragment.mLiveSaleCommentVoList))
        } catch (e: Exception) { }
        return LiveSaleCommentFragment.mLiveSaleCommentVoList
    }

    // Write get like count
    fun getLikeData(dataSnapshot: DataSnapshot): Int {
        try {
            // Every child is parsed in turn and each one overwrites mCount, so the last child
            // wins. Example: {likeCount: 7} yields 7.
            dataSnapshot.children.forEach { snapshot ->
                val number = (snapshot.value).toString()
                LiveSaleCommentFragment.mCount = number.toInt()
            }
            EventBus.getDefault().postSticky(LiveLikeEvent(LiveSaleCommentFragment.mCount))
        } catch (e: Exception) {
            // A non-numeric child makes toInt throw. The method then returns 0 without posting an
            // event, and mCount keeps any value set before the failure.
            return 0
        }
        return LiveSaleCommentFragment.mCount
    }

    // Write get now items
    fun getNowItemsData(dataSnapshot: DataSnapshot) {
        try {
            // Each non-empty child value is posted as its own sticky event. EventBus keeps only
            // the newest sticky event per class, so the last child's timestamp is the one that
            // persists.
            dataSnapshot.children.forEach { snapshot ->
                val timeStamp = "${snapshot.value}"
                if (timeStamp != "") {
                    val items = MNOFirebaseNowItems()
                    items.timeStamp = timeStamp
                    EventBus.getDefault().postSticky(LiveNowItemsEvent(items))
                }
            }
        } catch (e: Exception) {
            Log.e("NowItems", "${e.message}")
        }
    }
}
