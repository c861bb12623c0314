/*
 * Shows the details of one service job. A caller builds the Intent with newIntent, which stores
 * the job id under "JOB_ID", and onCreate reads that id back and asks ServerDetailsViewModel to
 * load it. The observer on serviceDetails passes each emitted wrapper to toggleProgress and
 * showErrors, then binds the wrapper's data into the text views.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.model.ServiceDetailsVO
import com.bralavia.ecommerce.network.request.ServiceDetailsRequest
import com.bralavia.ecommerce.viewmodels.ServerDetailsViewModel

import kotlinx.android.synthetic.main.activity_service_details.*

import org.koin.androidx.viewmodel.ext.android.viewModel

class ServiceDetailsActivity : BaseActivity() {

    private val serviceViewModel by viewModel<ServerDetailsViewModel>()

    companion object {
        // The "JOB_ID" key here must match the key read in onCreate, or the screen never loads.
        fun newIntent(context: Context, jobId: String): Intent =
            Intent(context, ServiceDetailsActivity::class.java).apply {
                putExtra("JOB_ID", jobId)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_service_details)

        setupActionBar()

        val jobId = intent.getStringExtra("JOB_ID")
        // When the extra is missing, no request is made and the views keep their layout contents.
        jobId?.let { loadServiceDetails(it) }

        setObservers()
    }

    override fun getDefaultProgressBar(): View? {
        return null
    }

    private fun loadServiceDetails(jobId: String) {
        serviceViewModel.loadServiceDetails(ServiceDetailsRequest(jobId))
    }

    private fun setObservers() {
        // For every emission, progress and errors are updated first. Binding happens only when
        // data, cast to ServiceDetailsVO?, is non-null. A non-null value of another type would
        // throw ClassCastException at the cast.
        serviceViewModel.serviceDetails.observe(this, { dataWrapper ->
            toggleProgress(dataWrapper)
            showErrors(dataWrapper)
            (dataWrapper.data as ServiceDetailsVO?)?.run { bindData(this) }
        })
    }

    private fun bindData(data: ServiceDetailsVO) {
        // Each call overwrites all eleven fields, so the latest emission fully replaces what an
        // earlier one showed.
        tvJobId.text=data.jobId
        tvServiceStatus.text=data.status
        tvArrivalDate.text=data.arrivalDate
        tvAppointmentDate.text=data.appointDate
        tvServiceCenter.text=data.serviceCenter
        tvModel.text=data.model
        tvServiceType.text=data.serviceType
        tvDescription.text = data.description
        tvAssignTechnician.text=data.assignedTechnician
        tvTechnicianRemark.text=data.technicianRemark
        tvCharges.text=data.serviceChargesText
    }

    private fun setupActionBar() {

        setSupportActionBar(defaultToolBar)
        defaultToolBar.setNavigationOnClickListener {
            onBackPressed()
        }
        tvAppBarTitle.text = getString(R.string.title_service_details)
    }
}
