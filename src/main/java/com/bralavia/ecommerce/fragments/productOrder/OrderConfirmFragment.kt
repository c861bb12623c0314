/*
 * Drives the checkout confirmation screen. It asks the activity-shared OrderConfirmViewModel to
 * preload an order for the cart ids in the host activity's intent, then shows the customer,
 * address, items and payment types from that result. The user can then pick an address, payment
 * type, sub-payment and coupon before placing the order. Each choice is written into the view
 * model's temporary order data, while the fragment keeps itemCost, deliveryFee and couponAmount
 * itself and recomputes the shown total as item cost plus delivery fee minus coupon whenever one
 * of them changes. Address picking and online payment come back through onActivityResult with
 * request codes 1002 and 1001, and coupon picking comes back through an activity-result launcher.
 */
package com.bralavia.ecommerce.fragments.productOrder

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.Group
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.CouponListActivity
import com.bralavia.ecommerce.activities.MyAddressActivity
import com.bralavia.ecommerce.activities.OnlinePaymentActivity
import com.bralavia.ecommerce.adapters.CartItemAdapter
import com.bralavia.ecommerce.adapters.PaymentTypeAdapter
import com.bralavia.ecommerce.adapters.PaymentTypeSubAdapter
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.fragments.BaseFragment
import com.bralavia.ecommerce.model.MyAddressVO
import com.bralavia.ecommerce.model.OrderPreloadVO
import com.bralavia.ecommerce.model.PaymentType
import com.bralavia.ecommerce.network.responses.CouponSelectResponse
import com.bralavia.ecommerce.utils.AmountUtils
import com.bralavia.ecommerce.viewmodels.OrderConfirmViewModel

import org.koin.android.ext.android.getKoin
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import androidx.lifecycle.LiveData
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.DeliveryFee
import com.bralavia.ecommerce.model.OrderDetailsVO

/**
 * Implements ConfirmationDialog.Delegate so that confirming the missing-address dialog opens the
 * address picker through onTapConfirm.
 */
class OrderConfirmFragment : BaseFragment(), ConfirmationDialog.Delegate {

    /**
     * Registered as a property initializer so the launcher exists before the fragment is started,
     * as the Activity Result API requires. Only a RESULT_OK carrying a "CouponSelectAmount" extra
     * with CouponSelectResponse JSON applies a coupon, and any exception while parsing or applying
     * it is shown as a toast.
     */
    private val resultSelectCouponLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data
            if (intent != null) {
                try {
                    if (intent.hasExtra("CouponSelectAmount")) {
                        val couponData = intent.getStringExtra("CouponSelectAmount")
                        val couponAmount = Gson().fromJson(couponData.toString(), CouponSelectResponse::class.java)
                        bindingAndCalculateCoupon(couponAmount)
                    }
                } catch (e: Exception) {
                    Toast.makeText(requireContext(), e.message.toString(), Toast.LENGTH_SHORT).show()
                }
            }
        }
    }


    /**
     * Scoped to the host activity, so the order state outlives this fragment's view and is shared
     * with other fragments of that activity.
     */
    private val viewModel: OrderConfirmViewModel by sharedViewModel()
    private val cartItemAdapter: CartItemAdapter by inject()
    private lateinit var paymentTypeAdapter: PaymentTypeAdapter
    /**
     * Replaced with a new instance each time a payment type with a non-empty sub-payment list is
     * selected.
     */
    private var paymentTypeSubAdapter: PaymentTypeSubAdapter? = null

    override fun getDefaultProgressBar(): View? {
        return requireView().findViewById<ProgressBar>(R.id.default_progress_bar)
    }

    /**
     * Mirrors freeDeliveryFee of the last selected payment type. It starts true, so choosing an
     * address before any payment type does not request a delivery fee.
     */
    private var deliveryFree = true
    private var mSelectedAddress: MyAddressVO? = null
    /**
     * The three cost parts are kept locally so that a coupon, delivery-fee or payment change can
     * recompute totalCost = itemCost + deliveryFee - couponAmount without another preload.
     */
    private var deliveryFee: Double = 0.0
    private var totalCost: Double = 0.0
    private var itemCost: Double = 0.0

    /**
     * Zero means no coupon is applied, and removeCoupon resets it to zero.
     */
    private var couponAmount: Double = 0.0

    /**
     * Created lazily because the host activity is not available while properties are initialised.
     */
    private val addressPickerDialog by lazy {
        ConfirmationDialog(
            activity as AppCompatActivity,
            isYes = false,
            delegate = this
        )
    }

    /**
     * Cart ids read from the host intent extra "cart ids"; they are reused to open the coupon list
     * for the same items.
     */
    private var cardIdList: List<Long>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_order_confirm, container, false)
    }

    /**
     * This runs after onViewCreated, so paymentTypeAdapter is already set up by setupUi when
     * setObservers subscribes to it; reversing the two would hit an uninitialised lateinit.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
        cardIdList = activity?.intent?.getSerializableExtra("cart ids") as List<Long>
        cardIdList?.let {
            // The result arrives asynchronously through the orderPreloadData observer registered
            // just above.
            viewModel.preloadOrder(it, -1L)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupUi()
        setListeners()
    }

    private fun setupUi() {
        requireView().findViewById<RecyclerView>(R.id.rvCart).apply {
            adapter = cartItemAdapter
            // The cart list takes its layout manager from Koin's root scope instead of building
            // one here.
            layoutManager = getKoin().rootScope.get<LinearLayoutManager>()
        }
        paymentTypeAdapter = PaymentTypeAdapter(requireContext())
        requireView().findViewById<RecyclerView>(R.id.rvPaymentMethod).apply {
            adapter = paymentTypeAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    private fun setListeners() {
        requireView().findViewById<MaterialButton>(R.id.btnVerify).setOnClickListener {
            // The checks run in order: address, then payment type, then the AYAPAY phone, and the
            // first missing one stops the click. A missing address opens the dialog, whose confirm
            // starts the address picker.
            if (viewModel.tempOrderData.addressId == null) {
                addressPickerDialog.show("Please select a delivery address")
                return@setOnClickListener
            }
            if (viewModel.tempOrderData.paymentTypeCode == null) {
                showToast("Please select a payment type")
                return@setOnClickListener
            }

            // The remark is saved before the AYAPAY check, so it is stored even when the phone
            // check stops the order.
            viewModel.saveRemark(
                requireView().findViewById<AppCompatEditText>(R.id.etRemark).text.toString()
            )

            // AYAPAY needs an account phone. Other payment types store an empty phone so that a
            // number typed while AYAPAY was selected is not kept.
            if (viewModel.tempOrderData.paymentTypeCode == "AYAPAY") {
                if (requireView().findViewById<AppCompatEditText>(R.id.etAyaAccountPhone).text.toString() == "") {
                    val msg = getString(R.string.str_type_aya_account_phone)
                    showDialog(msg)
                    return@setOnClickListener
                }
                viewModel.saveAyaPhoneNoRemark(
                    requireView().findViewById<AppCompatEditText>(R.id.etAyaAccountPhone).text.toString()
                )
            } else {
                viewModel.saveAyaPhoneNoRemark("")
            }

            // The outcome comes back through the orderFeedback observer, which decides between
            // online payment and returning home.
            viewModel.makeOrder()
        }

        requireView().findViewById<MaterialButton>(R.id.btnChangeAddress).setOnClickListener {
            startAddressPickingProcess()
        }

        requireView().findViewById<MaterialButton>(R.id.btnCouponViewMore).setOnClickListener {
            // The coupon list opens only when cart ids were read from the intent, and its result
            // is handled by resultSelectCouponLauncher.
            cardIdList?.let { it1 ->
                resultSelectCouponLauncher.launch(
                    CouponListActivity.newInstance(
                        requireContext(),
                        it1
                    )
                )
            }
        }

        requireView().findViewById<TextView>(R.id.lblCouponFee).setOnClickListener {
            // Tapping the coupon title removes the applied coupon.
            removeCoupon()
        }
    }

    private fun setObservers() {
        (viewModel.orderPreloadData as LiveData<DataWrapper<OrderPreloadVO>>).observe(viewLifecycleOwner) { responseState ->
            toggleProgress(responseState)
            showErrors(responseState)
            responseState.data?.let { data ->
                // set selected address from backend
                data.address?.let {
                    // An address sent by the backend becomes the selected one, so the verify check
                    // passes without opening the picker.
                    mSelectedAddress = it
                    viewModel.saveDeliveryAddress(it)
                }
                // The cart ids saved for the order come from the preloaded cart list, not from the
                // intent extra.
                val cartIds = ArrayList<Long>(data.cartList.map { it.id })
                viewModel.saveCartIds(cartIds)
                populateUi(data)
            }
        }

        (viewModel.orderFeedback as LiveData<DataWrapper<OrderDetailsVO>>).observe(viewLifecycleOwner) { responseState ->
            toggleProgress(responseState)
            showErrors(responseState)
            responseState.data?.let { data ->
                if (data.paymentTypeCode == "MPGS" && data.paymentURL.isNotEmpty()) {
                    startActivityForResult(
                        OnlinePaymentActivity.newIntent(requireContext(), data.paymentURL),
                        1001
                    )
                } else if (data.paymentTypeCode == "KBZPAY" && data.paymentURL.isNotEmpty()) {
                    startActivityForResult(
                        OnlinePaymentActivity.newIntent(requireContext(), data.paymentURL, true),
                        1001
                    )
                    // For KBZPAY the fragment also navigates home right after starting the payment
                    // activity.
                    findNavController().navigate(R.id.action_orderConfirmFragment_to_homeFragment)
                } else findNavController().navigate(R.id.action_orderConfirmFragment_to_homeFragment)
            }
        }
        paymentTypeAdapter.itemClicked.observe(viewLifecycleOwner) {
            // Each payment type decides whether delivery is charged. That flag also controls
            // whether later address changes request a new fee.
            deliveryFree = it.freeDeliveryFee

            // A charged delivery asks the view model for the fee of the selected township, and the
            // deliveryFee observer then updates the total. Free delivery sets the fee to zero and
            // recomputes locally. For example, item cost 20000 with a 3000 coupon shows 17000.
            if (!deliveryFree) {
                // update delivery fee
                mSelectedAddress?.let { address ->
                    viewModel.saveDeliveryAddress(address)
                    // If no address is selected yet, no fee is requested and the previous fee
                    // stays in place.
                    viewModel.calculateDeliveryFee(address.townshipId)
                }
            } else {
                // update layout
                requireView().findViewById<TextView>(R.id.tvDeliveryFee).text = "0Ks"

                // re-calculate total price
                (viewModel.orderPreloadData.value?.data as OrderPreloadVO?)?.let { data ->
                    deliveryFee = 0.0
                    itemCost = data.itemCost
                    totalCost = itemCost + deliveryFee - couponAmount
                    requireView().findViewById<TextView>(R.id.tvTotal).text =
                        AmountUtils.getThousandsSeparator(requireContext(), totalCost)
                    requireView().findViewById<TextView>(R.id.tvTotalAmount).text =
                        AmountUtils.getThousandsSeparator(requireContext(), totalCost)
                }
            }

            // The payment choice is saved after the fee handling and before the sub-payment list
            // and visibility updates for the same selection.
            viewModel.savePaymentMethod(it)

            bindingSubPayment(it)

            // visibility cash
            showHideCashBalance(it)
            showHideAyaPhone(it)
        }

        paymentTypeAdapter.subItemClicked.observe(viewLifecycleOwner) {
            // The sub-payment adapter is built with paymentTypeAdapter, and sub-payment picks
            // reach this observer through its subItemClicked.
            viewModel.saveSubPaymentMethod(it)
        }

        (viewModel.deliveryFee as LiveData<DataWrapper<DeliveryFee>>).observe(viewLifecycleOwner) { responseState ->
            toggleProgress(responseState)
            showErrors(responseState)

            // The fee label uses the backend's formatted text, while the total is rebuilt from
            // numbers. For example, item 20000 plus fee 1500 minus coupon 3000 shows 18500.
            responseState.data?.let { data ->
                requireView().findViewById<TextView>(R.id.tvDeliveryFee).text =
                    data.deliveryFeeText

                // re-calculate total price
                (viewModel.orderPreloadData.value?.data as OrderPreloadVO?)?.let { preloadData ->
                    deliveryFee = data.deliveryFee
                    // itemCost is re-read from the preload result, so the total is recomputed from
                    // that data alone.
                    itemCost = preloadData.itemCost

                    totalCost = itemCost + deliveryFee - couponAmount
                    requireView().findViewById<TextView>(R.id.tvTotal).text =
                        AmountUtils.getThousandsSeparator(requireContext(), totalCost)
                    requireView().findViewById<TextView>(R.id.tvTotalAmount).text =
                        AmountUtils.getThousandsSeparator(requireContext(), totalCost)
                }
            }
        }
    }

    /**
     * Sets the base costs first because bindingAndCalculateCoupon below recomputes the total from
     * itemCost and deliveryFee. The initial amounts use the preload's own formatted getters rather
     * than AmountUtils.
     */
    private fun populateUi(vo: OrderPreloadVO) {
        itemCost = vo.itemCost
        deliveryFee = vo.deliveryFee
        requireView().findViewById<TextView>(R.id.etName).text = vo.customer.name
        requireView().findViewById<TextView>(R.id.etPhone).text = vo.customer.phone
        requireView().findViewById<TextView>(R.id.tvCashBalance).text =
            vo.customer.getCashBalanceText()

        requireView().findViewById<TextView>(R.id.tvDeliveryAddress).text =
            getFormattedAddress(vo.address)

        requireView().findViewById<TextView>(R.id.tvitemCost).text = vo.getItemCostText()
        requireView().findViewById<TextView>(R.id.tvDeliveryFee).text = vo.getDeliveryFeeText()
        requireView().findViewById<TextView>(R.id.tvTotal).text = vo.getTotalCostText()
        requireView().findViewById<TextView>(R.id.tvTotalAmount).text = vo.getTotalCostText()

        // binding payment types
        paymentTypeAdapter.setNewData(vo.paymentTypes)

        cartItemAdapter.setNewData(vo.cartList)

        // A coupon already attached to the preloaded order is reapplied through the same path as a
        // newly picked one, so the view model and total stay in step.
        vo.couponId?.let {
            val couponSelectResponse = CouponSelectResponse()
            couponSelectResponse.couponAmount = vo.getCouponAmount()
            couponSelectResponse.couponId = vo.couponId
            couponSelectResponse.couponTitle = vo.getCouponTitle().toString()
            bindingAndCalculateCoupon(couponSelectResponse)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Request code 1002 is the address picker, which returns a MyAddressVO serialized inside a
        // bundle extra that uses the key "SELECT_ADDRESS_DATA" at both levels.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            val bundle = data?.getBundleExtra("SELECT_ADDRESS_DATA")
            val vo = bundle?.getSerializable("SELECT_ADDRESS_DATA") as MyAddressVO
            mSelectedAddress = vo
            viewModel.saveDeliveryAddress(vo)

            // The fee is recalculated only while the current payment type charges delivery; under
            // free delivery the displayed fee stays at zero.
            if (!deliveryFree) {
                viewModel.calculateDeliveryFee(vo.townshipId)
            }

            requireView().findViewById<TextView>(R.id.tvDeliveryAddress).text =
                getFormattedAddress(vo)
        } else if (requestCode == 1001) {
            if (resultCode == Activity.RESULT_OK) {
                findNavController().navigate(R.id.action_orderConfirmFragment_to_homeFragment)
            } else if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(requireContext(), "Payment cancelled.", Toast.LENGTH_SHORT).show()
                findNavController().navigate(R.id.action_orderConfirmFragment_to_homeFragment)
            }
        }
    }

    /**
     * Prefers the address line over the street and the state over the city, filling the three
     * placeholders of pattern_address. A null address gives a fixed fallback message.
     */
    private fun getFormattedAddress(vo: MyAddressVO?): String {
        return vo?.let {
            val pattern = getString(R.string.pattern_address)
            String.format(
                pattern,
                vo.address ?: vo.street,
                vo.townshipName,
                vo.stateName ?: vo.cityName
            )
        } ?: run {
            "There is no default address"
        }
    }

    /**
     * Called when the missing-address dialog is confirmed.
     */
    override fun onTapConfirm() {
        startAddressPickingProcess()
    }

    private fun startAddressPickingProcess() {
        // Uses request code 1002, which onActivityResult reads back as the picked address.
        startActivityForResult(MyAddressActivity.newIntent(requireContext(), true), 1002)
    }

    private fun showHideCashBalance(payment: PaymentType) {
        // Only the value 1 shows the cash balance label and value; any other value hides both.
        if (payment.showCashBalance == 1) {
            requireView().findViewById<TextView>(R.id.lblCashBalance).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCashBalance).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.lblCashBalance).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCashBalance).visibility = View.GONE
        }

    }

    /**
     * A null or empty sub-payment list hides the grid. A non-empty list gets a fresh adapter in a
     * two-column grid each time, so earlier sub-selections are not carried over visually.
     */
    private fun bindingSubPayment(paymentType: PaymentType) {
        if (paymentType.subPaymentTypeList == null) {
            requireView().findViewById<RecyclerView>(R.id.rvSubPaymentMethod).visibility =
                View.GONE
        } else {
            if (paymentType.subPaymentTypeList!!.size > 0) {
                paymentTypeSubAdapter = PaymentTypeSubAdapter(paymentTypeAdapter)
                requireView().findViewById<RecyclerView>(R.id.rvSubPaymentMethod).apply {
                    adapter = paymentTypeSubAdapter
                    layoutManager = GridLayoutManager(context, 2)
                }
                paymentTypeSubAdapter!!.setNewData(paymentType.subPaymentTypeList!!)
                requireView().findViewById<RecyclerView>(R.id.rvSubPaymentMethod).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<RecyclerView>(R.id.rvSubPaymentMethod).visibility =
                    View.GONE
            }
        }
    }

    private fun showHideAyaPhone(paymentType: PaymentType) {
        // The AYAPAY account fields show only for that code, matching the phone check in the
        // verify button handler.
        requireView().findViewById<Group>(R.id.gpAyaAccountInformation).visibility =
            if (paymentType.code == "AYAPAY") {
                View.VISIBLE
            } else
                View.GONE
    }

    /**
     * Saves the coupon id and amount to the view model and replaces any earlier coupon rather than
     * adding to it. For example, item 20000 plus fee 1500 minus coupon 3000 gives a total of
     * 18500.
     */
    private fun bindingAndCalculateCoupon(selectedCoupon: CouponSelectResponse) {
        requireView().findViewById<Group>(R.id.gpCoupon).visibility = View.VISIBLE

        viewModel.saveCoupon(selectedCoupon.couponId, selectedCoupon.couponAmount)

        requireView().findViewById<TextView>(R.id.lblCouponFee).text = selectedCoupon.couponTitle
        couponAmount = selectedCoupon.couponAmount
        totalCost = itemCost + deliveryFee - couponAmount
        requireView().findViewById<TextView>(R.id.tvCouponFee).text =
            AmountUtils.getThousandsSeparator(requireContext(), couponAmount)
        requireView().findViewById<TextView>(R.id.tvTotal).text =
            AmountUtils.getThousandsSeparator(requireContext(), totalCost)
        requireView().findViewById<TextView>(R.id.tvTotalAmount).text =
            AmountUtils.getThousandsSeparator(requireContext(), totalCost)
    }

    /**
     * Clears the coupon in the view model and hides its group, then the total falls back to item
     * cost plus delivery fee. For example, 20000 plus 1500 gives 21500.
     */
    private fun removeCoupon() {
        viewModel.removeCoupon()

        requireView().findViewById<Group>(R.id.gpCoupon).visibility = View.GONE
        couponAmount = 0.0
        totalCost = itemCost + deliveryFee - couponAmount
        requireView().findViewById<TextView>(R.id.tvTotal).text =
            AmountUtils.getThousandsSeparator(requireContext(), totalCost)
        requireView().findViewById<TextView>(R.id.tvTotalAmount).text =
            AmountUtils.getThousandsSeparator(requireContext(), totalCost)
    }

    companion object
}
