/*
 * Shows the signed-in user's account screen: profile, point and purchase totals, a maskable cash
 * balance, a QR code, notification badges and a grid of service shortcuts. It also routes taps to
 * other screens, and many of those routes are gated on login. onViewCreated wires the click
 * listeners and the grid. onActivityCreated first handles any pending notification stored in the
 * companion, then picks the guest or profile panel, starts loadProfile and observes the shared
 * view model so each loaded Account flows into populateUi. onResume redraws the name, avatar and
 * badges from stored values, while EventBus, registered from onStart to onStop, pushes badge
 * counts and sticky refresh requests. The mask toggle and populateUi share showHidePassword and
 * currentCashBalance.
 */
package com.bralavia.ecommerce.fragments

import android.content.Intent
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.FullScreenImageActivity
import com.bralavia.ecommerce.activities.GiftCardHistoryActivity
import com.bralavia.ecommerce.activities.MyCouponActivity
import com.bralavia.ecommerce.activities.OrderDetailActivity
import com.bralavia.ecommerce.activities.RedemptionListActivity
import com.bralavia.ecommerce.activities.ScannerActivity
import com.bralavia.ecommerce.activities.ServiceActivity
import com.bralavia.ecommerce.adapters.AccountServiceAdapter
import com.bralavia.ecommerce.delegates.AccountServiceDelegate
import com.bralavia.ecommerce.dialogs.LogOutDialog
import com.bralavia.ecommerce.model.Account
import com.bralavia.ecommerce.model.AccountServiceModel
import com.bralavia.ecommerce.model.notification.TopicNotificationVO
import com.bralavia.ecommerce.network.events.NeedDataEvent
import com.bralavia.ecommerce.network.events.NotificationActiveCountEvent
import com.bralavia.ecommerce.network.events.NotificationOtherCountEvent
import com.bralavia.ecommerce.network.events.NotificationPastCountEvent
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.NotiManager
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.AccountViewModel
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class AccountFragment : BaseFragment(), View.OnClickListener, AccountServiceDelegate {

    /**
     * Koin's sharedViewModel scopes the view model to the host activity, so other fragments of
     * that activity see the same AccountViewModel and its account LiveData.
     */
    private val viewModel by sharedViewModel<AccountViewModel>()
    private lateinit var mAccountServiceAdapter: AccountServiceAdapter
    private val userManager: UserManager by inject()
    /**
     * Filled by populateUi from the loaded account; while it is null, tapping ivQr does nothing.
     */
    private var qrCodeImg: String? = null
    private val notiManager: NotiManager by inject()
    /**
     * True means the cash balance is masked. It starts true, so the first populateUi shows the
     * placeholder, and only the end-icon toggle flips it.
     */
    private var showHidePassword = true
    /**
     * Last real cash balance text from the profile, kept so unmasking can show it without
     * reloading.
     */
    private var currentCashBalance: String = "0"
    private val logOutDialog: LogOutDialog by inject()

    companion object {
        // Held statically rather than in fragment arguments, so it outlives the instance that
        // newInstance created and is read by whichever instance runs onActivityCreated next.
        var notification: TopicNotificationVO? = null

        // Each call overwrites the shared notification, so only the latest one is ever acted on.
        fun newInstance(mTopicNotificationVO: TopicNotificationVO): AccountFragment {
            notification = mTopicNotificationVO
            val fragment = AccountFragment()
            return fragment
        }
    }

    override fun getDefaultProgressBar(): View? {
        // Looks the bar up in the inflated layout, so it can only be called after onCreateView has
        // returned a view.
        return requireView().findViewById<ProgressBar>(R.id.default_progress_bar)
    }

    override fun getLayoutToHideWhenLoading(): View? {
        return requireView().findViewById<NestedScrollView>(R.id.container)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_account, container, false)
    }

    override fun onStart() {
        super.onStart()
        // EventBus throws if the same subscriber registers twice, hence the isRegistered check
        // before registering.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()
        // While the fragment is stopped, badge events are not delivered; a sticky NeedDataEvent
        // posted in that time is still delivered on the next register in onStart.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Uses the locally saved account, which populateUi refreshes, so the name and avatar show
        // at once without waiting for the network.
        val account = userManager.getAccount()
        requireView().findViewById<TextView>(R.id.tvName).text = account?.name
        Glide.with(requireContext()).load(account?.image)
            .circleCrop()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher)
            .into(requireView().findViewById(R.id.ivProfilePic))
        // Badges are rebuilt from stored counts on every resume, which also picks up the counts
        // that onClick reset to zero.
        getAllNotificationCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<ImageView>(R.id.ivEdit).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.containerMyWishList).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.containerNoti).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.containerV2MyCoupon)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.containerActiveOrder)
            .setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.containerPastOrder).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.containerAddress).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.containerLuckyWheelHistory)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.containerRedeemHistory)
            .setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.tvOnlineDetail).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.tvShopDetail).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.tvSvDetail).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btnLogin).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btnSignUp).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(R.id.containerScan).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(R.id.containerCash).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.ivQr).setOnClickListener(this)


        // Toggles masking of the cash balance field
        requireView().findViewById<TextInputLayout>(R.id.containerCashBalance)
            .setEndIconOnClickListener {
                // Runs on each tap of the end icon of the cash balance field.
                val tvCashBalanceEditText =
                    requireView().findViewById<TextInputLayout>(R.id.containerCashBalance)?.editText
                // The cursor position is read before the transformation method is swapped so it
                // can be put back afterwards.
                val intSelection = tvCashBalanceEditText?.selectionEnd!!
                // Hides when the text is currently plain and shows when it is currently masked, so
                // each tap flips the state.
                val shouldHide = tvCashBalanceEditText.transformationMethod !is PasswordTransformationMethod
                requireView().findViewById<TextInputEditText>(R.id.tvCashBalance)
                    .transformationMethod =
                    if (shouldHide) PasswordTransformationMethod.getInstance() else null
                if (intSelection >= 0) {
                    requireView().findViewById<TextInputEditText>(R.id.tvCashBalance)
                        .setSelection(intSelection)
                }
                showHidePassword = shouldHide

                // Masking writes the placeholder through setCashBalance("0"), giving "000000".
                // Unmasking writes currentCashBalance directly, so a stored "1,500 Ks" shows
                // exactly as it is.
                if (showHidePassword) {
                    setCashBalance("0")
                } else {
                    val cashBalance: String = currentCashBalance
                    requireView().findViewById<TextInputEditText>(R.id.tvCashBalance)
                        .setText(cashBalance)
                }
            }
        // The service grid is built here, before onActivityCreated runs, so taps on the grid work
        // once the view exists.
        setRecyclerView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A notification of type 13 opens the order detail straight away and is then cleared.
        // Notifications of other types stay in the companion.
        if (notification != null) {
            if (notification!!.notificationType == 13) {
                goToOrderDetailByDeliveryStatus()
                notification = null
            }
        }
        // Logged-in users get the profile panel and a profile load. Guests get the guest panel
        // with hard-coded zero totals, because no account will be loaded for them.
        if (userManager.isLogged()) {
            requireView().findViewById<ConstraintLayout>(R.id.containerProfileDetail).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.containerGuestDetail).visibility =
                View.GONE
            viewModel.loadProfile()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.containerProfileDetail).visibility =
                View.INVISIBLE
            requireView().findViewById<ConstraintLayout>(R.id.containerGuestDetail).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvTotalOnlinePurchase).text = "0 Ks"
            requireView().findViewById<TextView>(R.id.tvTotalOnlinePoint).text = "0"
            requireView().findViewById<TextView>(R.id.tvTotalShopPurchase).text = "0 Ks"
            requireView().findViewById<TextView>(R.id.tvTotalShopPoint).text = "0"
        }
        // The observer is attached on every path, and LiveData hands it the latest value on
        // attach, so a load started just above is still shown.
        setObservers()
    }

    /**
     * Builds a four-column grid. The ids 5, 1, 2 and 4 are the keys onTapServiceItem switches on,
     * and the items show in the order they are added here.
     */
    private fun setRecyclerView() {
        mAccountServiceAdapter = AccountServiceAdapter(requireContext(), this)
        requireView().findViewById<RecyclerView>(R.id.rvService2).apply {
            layoutManager = GridLayoutManager(requireContext(), 4)
            adapter = mAccountServiceAdapter
        }

        val list = mutableListOf<AccountServiceModel>()

        list.add(
            AccountServiceModel(
                5,
                getString(R.string.my_service),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_service_background)
            )
        )

        list.add(
            AccountServiceModel(
                1,
                getString(R.string.language_title),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_service_language)
            )
        )

        list.add(
            AccountServiceModel(
                2,
                getString(R.string.help_center),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_service_help_center)
            )

        )
        // The logout item is added only for a logged-in user, so guests see three items.
        if (userManager.isLogged()) list.add(
            AccountServiceModel(
                4,
                getString(R.string.logout),
                ContextCompat.getDrawable(requireContext(), R.drawable.ic_service_logout)
            )

        )

        mAccountServiceAdapter.setNewData(list)

    }

    private fun setObservers() {
        // Each emission first updates the loading state and errors, and populateUi runs only when
        // the emission carries data.
        viewModel.account.observe(viewLifecycleOwner) { t ->
            toggleProgress(t)
            showErrors(t)
            t.data?.let { account ->
                populateUi(account)
            }
        }
    }

    override fun onClick(v: View?) {
        // Some branches pass the login state to NavigationUtil. The others check
        // userManager.isLogged() here and send guests to startAuthenticationProcess.
        when (v?.id) {
            R.id.tvOnlineDetail -> {
                // Opens the same past-orders route as containerPastOrder but leaves the stored
                // past count unchanged.
                NavigationUtil.toPastOrders(requireContext(), userManager.isLogged())
            }

            R.id.tvShopDetail -> {
                NavigationUtil.toShopPurchase(requireContext(), userManager.isLogged())
            }

            R.id.ivEdit -> {
                NavigationUtil.toProfileDetail(requireContext(), userManager.isLogged())
            }

            R.id.containerAddress -> {
                NavigationUtil.toMyAddressList(
                    requireContext(),
                    userManager.isLogged(),
                    false
                )

            }

            R.id.containerMyWishList -> {
                NavigationUtil.toFavouriteList(requireContext(), userManager.isLogged())
            }

            R.id.containerV2MyCoupon -> {
                if (userManager.isLogged()) {
                    startActivity(MyCouponActivity.newIntent(requireContext()))
                } else {
                    startAuthenticationProcess(requireContext())
                }
            }

            R.id.containerNoti -> {
                NavigationUtil.toNotification(requireContext())
                // The stored count is reset after navigating away; the badge on screen is redrawn
                // when onResume calls getAllNotificationCount.
                userManager.saveOtherNotificationCount(0)
            }

            R.id.containerRedeemHistory -> {
                if (userManager.isLogged()) {
                    startActivity(RedemptionListActivity.newIntent(requireContext()))
                } else {
                    startAuthenticationProcess(requireContext())
                }
            }

            R.id.containerActiveOrder -> {
                NavigationUtil.toCurrentOrders(requireContext(), userManager.isLogged())
                // Resets the stored active-order count that badge 1 reads on the next resume.
                userManager.saveActiveNotificationCount(0)
            }

            R.id.containerPastOrder -> {
                NavigationUtil.toPastOrders(requireContext(), userManager.isLogged())
                // Resets the stored past-order count that badge 2 reads on the next resume.
                userManager.savePastNotificationCount(0)
            }

            R.id.containerLuckyWheelHistory -> {
                NavigationUtil.toLuckyWheelHistory(requireContext())
            }

            R.id.btnSignUp -> {
                // Passing true here separates sign-up from login, which calls the same route
                // without the flag.
                NavigationUtil.toAuthentication(requireContext(), true)
            }

            R.id.btnLogin -> {
                NavigationUtil.toAuthentication(requireContext())
            }

            R.id.tvSvDetail -> {
                if (!userManager.isLogged()) startAuthenticationProcess(requireContext())
                else {
                    startActivity(ServiceActivity.newIntent(requireContext()))
                }
            }

            R.id.containerScan -> {
                if(userManager.isLogged())
                    startActivity(Intent(requireContext(), ScannerActivity::class.java))
                else
                    startAuthenticationProcess(requireContext())

            }
            R.id.containerCash -> {
                if(userManager.isLogged())
                    startActivity(Intent(requireContext(), GiftCardHistoryActivity::class.java))
                else
                    startAuthenticationProcess(requireContext())
            }
            R.id.ivQr -> {
                // Opens the QR image full screen as a one-item list starting at index 0.
                qrCodeImg?.let {
                  startActivity( FullScreenImageActivity.newIntent(requireContext(), listOf(it),0))
                }
            }
        }
    }

    private fun populateUi(account: Account) = with(account) {
        // The account is saved first, so the next onResume reads these same values.
        userManager.saveAccount(account)
        Glide.with(requireContext()).load(image)
            .circleCrop()
            .placeholder(R.drawable.ic_launcher)
            .error(R.drawable.ic_launcher)
            .into(requireView().findViewById(R.id.ivProfilePic))
        requireView().findViewById<TextView>(R.id.tvName).text = name
        requireView().findViewById<TextView>(R.id.tvTotalPoint).text = totalPoint.toString()
        requireView().findViewById<TextView>(R.id.tvTotalPurchase).text =
            totalPurchaseAmountText
        // While masked, the real balance is not written to the field, only remembered in
        // currentCashBalance below.
        if (showHidePassword) {
            setCashBalance("0")
        } else {
            setCashBalance(cashBalanceText)
        }
        currentCashBalance = cashBalanceText
        requireView().findViewById<TextView>(R.id.tvTotalOnlinePurchase).text =
            onlinePurchaseAmountText
        requireView().findViewById<TextView>(R.id.tvTotalOnlinePoint).text =
            onlinePoint.toString()
        //Service Point Account and Service Point Detail
        requireView().findViewById<TextView>(R.id.tvTotalServicePoint).text =
            totalServicePointsText
        requireView().findViewById<TextView>(R.id.tvTotalServicePurchase).text =
            totalServicePurchaseText
        // This second write to tvTotalServicePoint wins over the one above and turns a null or
        // blank text into "0".
        requireView().findViewById<TextView>(R.id.tvTotalServicePoint).text =
            totalServicePointsText?.takeIf { it.isNotBlank() } ?: "0"
        requireView().findViewById<TextView>(R.id.tvTotalShopPurchase).text =
            totalShopPurchaseText?.takeIf { it.isNotBlank() }
                ?: "0 Ks"
        requireView().findViewById<TextView>(R.id.tvTotalShopPoint).text =
            totalShopPointsText?.takeIf { it.isNotBlank() } ?: "0"
        // The expiry label and its value are shown or hidden together, and only for a non-blank
        // date.
        if (!pointExpireDate.isNullOrBlank()) {
            requireView().findViewById<TextView>(R.id.lblExpirePointDate).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvExpirePointDateValue).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvExpirePointDateValue).text =
                pointExpireDate.toString()
        } else {
            requireView().findViewById<TextView>(R.id.lblExpirePointDate).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvExpirePointDateValue).visibility = View.GONE

        }
        // Inside with(account), a bare qrCodeImg would refer to the Account property, so the
        // fragment field is named explicitly.
        this@AccountFragment.qrCodeImg = account.qrCodeImg
        requireView().findViewById<ImageView>(R.id.ivQr).loadRemoteImage(account.qrCodeImg)

        //Usable Point Balance Details
        requireView().findViewById<TextView>(R.id.tvOnlinePoint).text =
            onlinePoint.toString()
        requireView().findViewById<TextView>(R.id.tvShopPoint).text =
            totalShopPoints.toString()
        requireView().findViewById<TextView>(R.id.tvServicePoint).text =
            totalServicePoints.toString()
        requireView().findViewById<TextView>(R.id.tvWelcomePoint).text =
            welcomePoint.toString()
        // The total is the sum of the four point figures shown above it, e.g. online 100 + shop 50
        // + service 20 + welcome 30 gives "200".
        requireView().findViewById<TextView>(R.id.tvTotalPointBalance).text =
            (onlinePoint + totalShopPoints + totalServicePoints + welcomePoint).toString()
    }

    // A balance of "0" is shown as a masked placeholder
    private fun setCashBalance(cashBalance: String?) {
        // populateUi routes unmasked balances through here, so a real balance of exactly "0" also
        // shows "000000"; any other value, null included, is passed to setText unchanged.
        if (cashBalance == "0") {
            requireView().findViewById<TextInputEditText>(R.id.tvCashBalance)
                .setText("000000")

        } else {
            requireView().findViewById<TextInputEditText>(R.id.tvCashBalance)
                .setText(cashBalance)
        }
    }

    /**
     * Delivered on the main thread because the handler changes views. Types 1, 2 and 3 map to the
     * active, past and other badges.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onActiveNotificationCount(activeNotification: NotificationActiveCountEvent) {
        notificationBadgeCount(1, activeNotification.count)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPastNotificationCount(pastNotification: NotificationPastCountEvent) {
        notificationBadgeCount(2, pastNotification.count)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNotificationCount(notification: NotificationOtherCountEvent) {
        notificationBadgeCount(3, notification.count)
    }

    /**
     * Sticky, so a refresh request posted while this fragment was stopped still arrives at the
     * next registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onNeedAccountScreenRefresh(t: NeedDataEvent) {
        // removeStickyEvent returns null once the event is gone, so only the first subscriber to
        // get it consumes it and reloads, and a repeat delivery does nothing.
        EventBus.getDefault().removeStickyEvent(NeedDataEvent::class.java) ?: return
        viewModel.loadProfile()
    }

    /**
     * A count of 0 hides the badge with INVISIBLE, so the layout does not shift. Any type other
     * than 1 or 2 falls into the last branch, which toggles visibility but never writes the
     * number.
     */
    private fun notificationBadgeCount(type: Int, notiCount: Int) {
        when (type) {
            1 -> {
                if (notiCount == 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.active_badge_text_view).visibility =
                        View.INVISIBLE
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.active_badge_text_view).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.active_badge_text_view).text =
                        notiCount.toString()
                }
            }
            2 -> {
                if (notiCount == 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.past_badge_text_view).visibility =
                        View.INVISIBLE
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.past_badge_text_view).visibility =
                        View.VISIBLE
                    requireView().findViewById<AppCompatTextView>(R.id.past_badge_text_view).text =
                        notiCount.toString()
                }
            }
            else -> {

                if (notiCount == 0) {
                    requireView().findViewById<AppCompatTextView>(R.id.badge_text_view).visibility =
                        View.INVISIBLE
                } else {
                    requireView().findViewById<AppCompatTextView>(R.id.badge_text_view).visibility =
                        View.VISIBLE
                }
            }
        }
    }

    private fun getAllNotificationCount() {
        // Any exception is caught and ignored, so if an earlier badge throws, the badges after it
        // are not updated on this pass.
        try {
            notificationBadgeCount(
                1,
                userManager.getActiveNotificationCount()
            )
            notificationBadgeCount(
                2,
                userManager.getPastNotificationCount()
            )
            // The third badge takes its count from notiManager rather than from userManager.
            notificationBadgeCount(3, notiManager.getReadCount())
        } catch (e: Exception) {

        }
    }

    private fun goToOrderDetailByDeliveryStatus() {
        try {
            // The order number is compared in its string form. A guest is sent to authentication
            // with false, and a logged-in user opens the order detail for that number.
            if ("${notification!!.orderNo}" != "") {
                if (!userManager.isLogged()) {
                    NavigationUtil.toAuthentication(requireContext(), false)
                } else {
                    startActivity(
                        OrderDetailActivity.newIntent(
                            requireContext(),
                            "${notification!!.orderNo}"
                        )
                    )
                }

            }
        } catch (ex: Exception) {

        }
    }

    override fun onTapServiceItem(data: AccountServiceModel) {
        when {
            // Ids are compared as Long. 1 opens language settings, 2 opens FAQ, 4 asks to confirm
            // logout and 5 opens services behind a login check.
            data.id == 1.toLong() -> {
                NavigationUtil.toLanguage(requireContext())
            }
            data.id == 2.toLong() -> {
                NavigationUtil.toFAQ(requireContext())
            }
            data.id == 4.toLong() -> {
                if (userManager.isLogged()) {
                    logOutDialog.show(getString(R.string.confirmation_logout))
                } else {
                    showToast("You have not logged in yet.")
                }
            }
            data.id == 5.toLong() -> {
                if (!userManager.isLogged()) startAuthenticationProcess(requireContext())
                else {
                    startActivity(ServiceActivity.newIntent(requireContext()))
                }
            }
            else -> {
                // Ids without a branch, including any added to the grid later, only show a toast.
                showToast("Coming Soon!!!")
            }
        }

    }
}
