/*
 * Asks the user to confirm redeeming a product for points, and runs the redemption through a view
 * model shared with the host activity. show() stores the product. onViewCreated then binds the
 * product's texts and wires the buttons. setObservers() follows the view model's redemption
 * result: a progress bar replaces the OK button while loading. Once redemption details arrive, the
 * dialog opens the detail screen, posts a sticky NeedDataEvent, closes itself and has the product
 * list reloaded.
 */
package com.bralavia.ecommerce.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentManager

import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.RedemptionDetailActivity
import com.bralavia.ecommerce.model.RedeemProductVo
import com.bralavia.ecommerce.model.RedemptionDetailVo
import com.bralavia.ecommerce.network.events.NeedDataEvent
import com.bralavia.ecommerce.viewmodels.RedeemProductListViewModel

import org.greenrobot.eventbus.EventBus
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ConfirmRedeemProductDialog: BaseDialogFragment(), View.OnClickListener {

    /**
     * Koin's sharedViewModel returns the instance scoped to the host activity, so the list screen
     * and this dialog see the same confirmedRedemption data.
     */
    val redeemProductListViewModel by sharedViewModel<RedeemProductListViewModel>()

    /**
     * Set only by show(); while null, no product text is bound and OK does nothing.
     */
    private var redeemProduct: RedeemProductVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keep this instance, and so the product field, across configuration changes.
        retainInstance = true
    }

    /**
     * Call this instead of the plain show(manager, tag) so the product is present before
     * onViewCreated reads it; the dialog is added under the tag couponConfirm.
     */
    fun show(fragmentManager: FragmentManager, redeemProduct: RedeemProductVo) {
        this.redeemProduct = redeemProduct
        super.show(fragmentManager, "couponConfirm")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.dialog_confirm_redeem_product, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        redeemProduct?.let {
            requireView().findViewById<MaterialTextView>(R.id.tvCouponTitle).text = it.title
            // For example, a totalPointText of "1,200 pts" shows "- 1,200 pts" here and "1200" in
            // tvAmount below.
            requireView().findViewById<MaterialTextView>(R.id.tvRedeemAmount).text = "- ${it.totalPointText}"
            // Keep only the digits of the point text
            val imageUrl = Regex("[^0-9]").replace(it.totalPointText, "").trim()
            requireView().findViewById<AppCompatTextView>(R.id.tvAmount).text = imageUrl
            requireView().findViewById<MaterialTextView>(R.id.tvCurrentPoint).text = it.currentPointText
        }

        requireView().findViewById<MaterialButton>(R.id.btnOk).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btnCancel).setOnClickListener(this)

        setObservers()
    }

    fun setObservers() {
        // Tied to the view's lifecycle; a null value is ignored.
        this.redeemProductListViewModel.confirmedRedemption.observe(viewLifecycleOwner, { wrapper ->
            wrapper ?: return@observe
            if (wrapper.isLoading) {
                requireView().findViewById<ProgressBar>(R.id.progressRedeem).visibility = View.VISIBLE
                requireView().findViewById<MaterialButton>(R.id.btnOk).visibility = View.INVISIBLE
            } else {
                requireView().findViewById<ProgressBar>(R.id.progressRedeem).visibility = View.GONE
                requireView().findViewById<MaterialButton>(R.id.btnOk).visibility = View.VISIBLE
            }

            showErrors(wrapper)

            // data must be null or a RedemptionDetailVo, since any other type makes the cast
            // throw; null data leaves the dialog open.
            val redemptionDetails = wrapper.data as RedemptionDetailVo?
            redemptionDetails?.let { result ->
                startActivity(RedemptionDetailActivity.newIntent(requireContext(), result.redemptionId))
                // A sticky post stays held by EventBus, so a subscriber that registers later still
                // gets this NeedDataEvent.
                EventBus.getDefault().postSticky(NeedDataEvent())
                dismiss()
                redeemProductListViewModel.loadRedeemProductList()
            }
        })
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnCancel -> {
                dismiss()
            }
            R.id.btnOk -> {
                redeemProduct?.let {
                    // A null currentQuantity redeems a quantity of 1.
                    this.redeemProductListViewModel.redeemProduct(it.currentQuantity ?: 1, it.id)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
