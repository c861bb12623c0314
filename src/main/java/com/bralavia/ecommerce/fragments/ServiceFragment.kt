/*
 * Lists the customer's services from MainViewModel for the current date range. The range starts
 * empty; the filter screen's result replaces it, and the list then loads again with the new range.
 * Rows come from the injected ServiceAdapter.
 */
package com.bralavia.ecommerce.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.ServiceFilterActivity
import com.bralavia.ecommerce.adapters.ServiceAdapter
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.ServiceListModel
import com.bralavia.ecommerce.network.request.ServiceListRequest
import com.bralavia.ecommerce.viewmodels.MainViewModel
import kotlinx.android.synthetic.main.fragment_service.*
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The customer's service history; "filter" picks a date range in ServiceFilterActivity. A row opens
 * the service details (ServiceViewHolder does that).
 */
class ServiceFragment : BaseFragment() {

    private val viewModel: MainViewModel by viewModel()
    private val serviceAdapter: ServiceAdapter by inject()
    /**
     * Sent in ServiceListRequest exactly as stored; only an OK result from the filter screen
     * changes them.
     */
    private var startDate = ""
    private var endDate = ""

    /**
     * Registered as a field, because activity-result launchers must be registered before the
     * fragment is created.
     */
    private val filterLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Missing extras become empty strings, so an OK result without dates clears the range.
            startDate = result.data?.getStringExtra("START_DATE") ?: ""
            endDate = result.data?.getStringExtra("END_DATE") ?: ""
            loadData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_service, container, false)

    override fun getDefaultProgressBar(): View? = pbService

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvService.layoutManager = LinearLayoutManager(requireContext())
        rvService.adapter = serviceAdapter

        viewModel.serviceList.observe(viewLifecycleOwner) {
            val wrapper = it as? DataWrapper<*> ?: return@observe
            toggleProgress(wrapper)
            showErrors(wrapper)
            (wrapper.data as? ServiceListModel)?.let { response ->
                val list = response.serviceList ?: emptyList()
                // A null serviceList shows the empty text, and the adapter gets a mutable copy of
                // the list.
                serviceAdapter.setNewData(list.toMutableList())
                tvServiceEmpty.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
        btnServiceFilter.setOnClickListener {
            filterLauncher.launch(Intent(requireContext(), ServiceFilterActivity::class.java))
        }
        // The fields outlive a rebuilt view, so a range picked earlier is reused on the first
        // load.
        loadData()
    }

    private fun loadData() {
        viewModel.loadServices(ServiceListRequest(startDate, endDate))
    }
}
