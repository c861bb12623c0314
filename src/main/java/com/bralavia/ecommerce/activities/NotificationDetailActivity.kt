/*
 * Shows a single notification. The id comes from a serialized notification object in the intent if
 * one is present, otherwise from the "notiId" extra. The view model loads the detail for that id,
 * and the observer binds it to the image, title and body views.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.notification.NotificationVO
import com.bralavia.ecommerce.model.notification.TopicNotificationVO
import com.bralavia.ecommerce.network.request.NotiRequest
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.NotificationViewModel
import kotlinx.android.synthetic.main.activity_notification_detail.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class NotificationDetailActivity : BaseActivity() {

    companion object {

        fun newIntent(context: Context, id: Long): Intent {
            val intent = Intent(context, NotificationDetailActivity::class.java)
            // Only the id is passed; the "notificationObject" extra read below is not set by this
            // method.
            intent.putExtra("notiId", id)
            return intent
        }
    }

    val notiViewModel: NotificationViewModel by viewModel()

    /**
     * Read from the intent on first use; null when that extra is absent.
     */
    val notificationVO : TopicNotificationVO? by lazy {
        intent.getSerializableExtra("notificationObject") as TopicNotificationVO?
    }

    override fun getDefaultProgressBar(): View {
        return default_progress_bar
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_detail)
        setupActionBar()
        // The observer is attached before the load is started, so the result reaches bindData.
        setObserver()

        // The id of a serialized object takes precedence; with neither extra present, the request
        // is made with -1.
        val id = notificationVO?.id ?: intent.getLongExtra("notiId", -1)
        notiViewModel.loadNotiDetail(NotiRequest(id))
    }

    private fun setupActionBar() {
        // setup action bar
        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        tvAppBarTitle.text = getString(R.string.title_notification_detail)
    }

    private fun setObserver() {

        notiViewModel.notiDetail.observe(this, {
            toggleProgress(it)
            showErrors(it)
            // Null data only updates progress and errors, and the views keep their current
            // content.
            val data = it.data as NotificationVO?
            if (data != null) {
                bindData(data)
            }
        })

    }

    private fun bindData(vo: NotificationVO) {
        ivNotiImage.loadRemoteImage(vo.detailImagePath)
        tvNotiTitle.text = vo.title
        tvNotiBody.text = vo.description
    }
}
