/*
 * Shows a description and a list of phone numbers, with taps on a number handled through a
 * PhoneCallDelegate passed to the list adapter. The description and numbers exist only in the
 * fragment arguments; the properties read and write them there, so a recreated dialog shows the
 * same content. setPhoneList rewrites both values and pushes the list to the adapter once the view
 * exists. onViewStateRestored applies the argument values again after view state restoration.
 */
package com.bralavia.ecommerce.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.CustomerServicePhoneListAdapter
import com.bralavia.ecommerce.delegates.PhoneCallDelegate

class CustomerServicePhoneCallDialog(): BaseDialogFragment() {

    /**
     * Only the secondary constructor sets this, and it is lost when the system recreates the
     * dialog; mDelegate then falls back to the host.
     */
    private var delegate: PhoneCallDelegate? = null

    // The description and numbers are kept in the arguments, which the system hands back when it
    // recreates the dialog.
    constructor(
        description: String,
        delegate: PhoneCallDelegate,
        mPhoneList: List<String>?
    ) : this() {
        this.delegate = delegate
        // The list is copied into an ArrayList because the bundle stores an ArrayList<String>; a
        // null list stays null.
        arguments = bundleOf("mDescription" to description, "mPhoneList" to mPhoneList?.let { ArrayList(it) })
    }

    /**
     * This reads and writes through requireArguments(), which throws when the fragment has no
     * arguments. A missing key reads as an empty string.
     */
    var mDescription: String
        get() = requireArguments().getString("mDescription", "")
        set(value) = requireArguments().putString("mDescription", value)
    private var mPhoneList: List<String>?
        get() = requireArguments().getStringArrayList("mPhoneList")
        set(value) = requireArguments().putStringArrayList("mPhoneList", value?.let { ArrayList(it) })
    // A recreated dialog calls through the fragment or activity that hosts it; where that host
    // takes no calls, a tapped number just closes the dialog.
    private val mDelegate: PhoneCallDelegate
        get() = delegate ?: (parentFragment ?: activity) as? PhoneCallDelegate ?: object : PhoneCallDelegate {
            override fun onTapPhone(phone: String?) = dismiss()
        }

    private lateinit var mCustomerServicePhoneListAdapter: CustomerServicePhoneListAdapter

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val inflater = inflater.inflate(R.layout.dialog_customer_service_phone_call, container, false)
        inflater.findViewById<AppCompatTextView>(R.id.tvTitle).text = "Info"
        inflater.findViewById<AppCompatTextView>(R.id.tvDescription).text = mDescription
        val linearLayoutManger = LinearLayoutManager(requireContext())
        inflater.findViewById<RecyclerView>(R.id.rv_phone).layoutManager = linearLayoutManger
        mCustomerServicePhoneListAdapter = CustomerServicePhoneListAdapter(mDelegate)
        inflater.findViewById<RecyclerView>(R.id.rv_phone).adapter = mCustomerServicePhoneListAdapter
        // A null list gives the adapter an empty list.
        mCustomerServicePhoneListAdapter.setData(mPhoneList?.toMutableList() ?: arrayListOf())
        inflater.findViewById<MaterialButton>(R.id.btn_close).setOnClickListener{
            dismiss()
        }
        return inflater
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?){
        super.onViewStateRestored(savedInstanceState)
        view?.findViewById<AppCompatTextView>(R.id.tvDescription).apply {
            this?.text = mDescription
        }
        // The adapter is already initialized here, because onCreateView runs before
        // onViewStateRestored.
        mCustomerServicePhoneListAdapter.setData(mPhoneList?.toMutableList() ?: arrayListOf())
    }

    fun setPhoneList(
            mPhoneList: List<String>?,
            message: String
    ){
        mDescription = message
        this.mPhoneList = mPhoneList
        // Before onCreateView the adapter does not exist, so the new values go only to the
        // arguments, and onCreateView picks them up later.
        if(::mCustomerServicePhoneListAdapter.isInitialized)
        mCustomerServicePhoneListAdapter.setData(this.mPhoneList?.toMutableList() ?: arrayListOf())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
