/*
 * Shows the notification list and keeps a locally saved, per-user record of which notifications
 * have been read. That record sets the read flag on each row and feeds a badge count. On creation
 * the saved record is read first, so the current user's read list is ready before the observer
 * applies it to each list the view model loads. A click marks the row read, updates and saves the
 * record and the badge count through notiManager, then opens the detail screen. An id passed to
 * newIntent is held in the companion rather than the intent, and is used once after the list load
 * starts.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.NotificationAdapter
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.localNotification.SaveNotificationMainVO
import com.bralavia.ecommerce.model.localNotification.SaveNotificationVO
import com.bralavia.ecommerce.model.notification.NotificationVO
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.NotiManager
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.viewholders.NotificationViewHolder
import com.bralavia.ecommerce.viewmodels.NotificationViewModel
import kotlinx.android.synthetic.main.activity_notification.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationActivity : BaseActivity(), NotificationViewHolder.Delegate {

    companion object {



        /**
         * Shared by every instance in the process: newIntent sets it and onCreate clears it after
         * the redirect, so a later plain launch does not redirect again.
         */
        private var notificationId: Long = -1
        fun newIntent(context: Context, id: Long): Intent {
            // Passing -1 leaves any pending id in place instead of clearing it.
            if (id != -1L) {
                Companion.notificationId = id
            }
            return Intent(context, NotificationActivity::class.java)
        }
    }

    val notiViewModel: NotificationViewModel by viewModel()
    lateinit var mNotiAdapter: NotificationAdapter
    val notiManager: NotiManager by inject()
    val userManager: UserManager by inject()
    /**
     * Saved record of read lists keyed by user id; null until it is loaded from notiManager or
     * first built by saveNotiData.
     */
    private var mainList: SaveNotificationMainVO? = null
    /**
     * Read notifications for saveUserId; an empty list means nothing has been saved for this key
     * yet.
     */
    private var mSelectedList: MutableList<NotificationVO> = mutableListOf()
    private var mList: MutableList<NotificationVO> = mutableListOf()
    /**
     * Key of the entry this screen reads and writes; -1 is the key used for a guest.
     */
    private var saveUserId: Long = -1

    override fun getDefaultProgressBar(): View {
        return default_progress_bar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification)
        setupActionBar()
        setupUI()
        // Must run before setupObservers and the load, so the first emission is matched against
        // the saved read list.
        checkData()
        setupObservers()
        notiViewModel.loadNotificationList()

        if (notificationId != -1L) {
            //redirect
            NavigationUtil.toNotificationDetail(this, notificationId)
            notificationId = -1L
        }
    }

    private fun checkData() {
        notiManager.getNotification().let {
            if (it != null) {
                this.mainList = it
                // With an empty saved list nothing is taken over, and saveUserId keeps its initial
                // -1 even for a logged user.
                if (mainList?.list!!.size > 0) {
                    if (userManager.isLogged()) {
                        val findId = it.list.indexOfFirst {
                            it.id == userManager.getUser()?.id
                        }

                        // With no saved entry for this user, the read list stays empty and the
                        // user's id becomes the key for the first save.
                        if (findId != -1) {
                            mSelectedList = mainList?.list!![findId].list
                            saveUserId = mainList?.list!![findId].id!!
                        } else {
                            saveUserId = userManager.getUser()?.id!!
                        }

                    } else {
                        // not logged can't view badge count
                        val findId = it.list.indexOfFirst {
                            // Guests share the single entry stored under -1.
                            it.id == -1L
                        }

                        if (findId != -1) {
                            mSelectedList = mainList?.list!![findId].list
                            saveUserId = -1L

                        }

                    }
                }
            }

        }
    }

    private fun setupUI() {
        rvNotification.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvNotification.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )
        mNotiAdapter = NotificationAdapter(this, this)
        rvNotification.adapter = mNotiAdapter

    }

    private fun setupActionBar() {
        // setup action bar
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        tvAppBarTitle.text = getString(R.string.title_notifications)
    }

    private fun setupObservers() {
        val notiObserver = Observer<DataWrapper<*>> {
            toggleProgress(it)
            showErrors(it)
            // Emissions whose data is null only drive the progress and error display, and the
            // shown list is kept.
            val response = it.data as MutableList<NotificationVO>?
            if (response != null) {
                mList = response
                if (mSelectedList.size > 0) {//mark previously read items
                    if (mList.size > 0) {
                        mSelectedList.forEach { selectedItem ->
                            val getItem =
                                mList.firstOrNull {
                                    // Saved ids that are missing from the loaded list are ignored
                                    // here.
                                    it.id == selectedItem.id
                                }
                            getItem?.selected = true
                        }
                    }
                } else {//For default

                    // When nothing has been saved, every loaded notification is treated as read.
                    // mSelectedList stays empty, so the first click saves them all.
                    if (mList.size > 0) {
                        mList.forEach {
                            it.selected = true
                        }
                    }

                }
                mNotiAdapter.setNewMutableData(mList)
            }
        }

        notiViewModel.notifications.observe(this, notiObserver)

    }

    override fun onItemClicked(view: View, item: NotificationVO) {
        saveNotiData(item)
        // The read state is stored before the detail screen is opened.
        NavigationUtil.toNotificationDetail(this, item.id)
    }
    /**
     * Marks the clicked item as read on screen and, the first time only, adds it to the saved read
     * list for saveUserId (with nothing saved yet, every loaded item, all shown as read, goes in).
     * If no saved entry has that id, mainList is replaced by a structure holding only this user's
     * entry.
     */
    private fun saveNotiData(vo: NotificationVO) {
// For individual changes
        val findSelectedItem = mList.indexOfFirst {
            it.id == vo.id
        }
        // Only the matching row is redrawn, not the whole list.
        if (findSelectedItem != -1) {
            mList[findSelectedItem].selected = true
            mNotiAdapter.notifyItemChanged(findSelectedItem)
        }

        if (mSelectedList.size > 0) {

            val findItem1 = mSelectedList.indexOfFirst {
                it.id == vo.id
            }
            // An item already in the read list changes nothing in storage, so repeat clicks skip
            // both the save and the badge update.
            if (findItem1 == -1) {
                vo.selected = true
                mSelectedList.add(vo)
                //save user id and list of notifications
                if (mainList != null) {
                    val findIndex = mainList?.list?.indexOfFirst {
                        it.id == saveUserId
                    }

                    // Reuses the entry with the same key and replaces its read list with
                    // mSelectedList.
                    if (findIndex != -1) {
                        mainList?.list!![findIndex!!].list = mSelectedList
                        mainList?.list!![findIndex].id = saveUserId

                    } else {
                        val listVO: MutableList<SaveNotificationVO> = mutableListOf()
                        listVO.add(SaveNotificationVO(saveUserId, mSelectedList))
                        this.mainList = SaveNotificationMainVO(listVO)
                    }
                } else {
                    val listVO: MutableList<SaveNotificationVO> = mutableListOf()
                    listVO.add(SaveNotificationVO(saveUserId, mSelectedList))
                    this.mainList = SaveNotificationMainVO(listVO)
                }
                //To save badge count: loaded items not in the read list (saved ids the server no
                // longer returns don't count)
                val saveCount = mList.count { item -> mSelectedList.none { it.id == item.id } }
                // Example: loaded ids 1, 2, 3, 4 and a read list of 1, 2, 9 plus the clicked 3
                // give a count of 1, for id 4 only.
                notiManager.saveReadCount(saveCount)
                //To save all data
                notiManager.saveNotification(mainList!!)
            }

        } else {
            // For default: every loaded item, all shown as read, including this one
            vo.selected = true
            // When vo came from the loaded list it is already included here, so it is not added on
            // its own.
            mSelectedList.addAll(mList)
            if (mainList != null) {
                val findIndex = mainList?.list?.indexOfFirst {
                    it.id == saveUserId
                }
                if (findIndex != -1) {
                    mainList?.list!![findIndex!!].list = mSelectedList
                    mainList?.list!![findIndex].id = saveUserId

                } else {
                    val listVO: MutableList<SaveNotificationVO> = mutableListOf()
                    listVO.add(
                        SaveNotificationVO(
                            saveUserId,
                            mSelectedList
                        )
                    )
                    this.mainList = SaveNotificationMainVO(listVO)
                }
            } else {
                val listVO: MutableList<SaveNotificationVO> = mutableListOf()
                listVO.add(SaveNotificationVO(saveUserId, mSelectedList))
                this.mainList = SaveNotificationMainVO(listVO)
            }

            //To save badge count
            val saveCount = mList.size - mSelectedList.size
            notiManager.saveReadCount(saveCount)
            //To save all data
            notiManager.saveNotification(mainList!!)
        }
    }

}
