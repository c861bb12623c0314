/*
 * Hosts the app's main screen: a bottom navigation bar whose tabs swap a fragment into the
 * container frame, and a side drawer whose entries open other screens or switch tabs. onCreate
 * applies the saved language, wires the listeners and picks the first tab from the "startDest" or
 * notification extras. It then loads the profile when the user is logged in. The account observer
 * refreshes the drawer header, stores the chat restore id and starts the chat service with the
 * push token. Companion fields hold the bottom bar and user manager so setBadgeCount can run
 * without an instance, but only after onCreate assigns them.
 */
package com.bralavia.ecommerce.activities

import android.annotation.SuppressLint
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.bumptech.glide.request.RequestOptions
import com.freshchat.consumer.sdk.Freshchat
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.button.MaterialButton
import com.google.android.material.navigation.NavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.bralavia.ecommerce.App
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.dialogs.BannerFullScreenDialog
import com.bralavia.ecommerce.dialogs.BannerSmallDialog
import com.bralavia.ecommerce.dialogs.LogOutDialog
import com.bralavia.ecommerce.dialogs.PhoneCallDialog
import com.bralavia.ecommerce.fragments.AccountFragment
import com.bralavia.ecommerce.fragments.BaseFragment
import com.bralavia.ecommerce.fragments.CartFragment
import com.bralavia.ecommerce.fragments.HomeFragment
import com.bralavia.ecommerce.fragments.PromotionListFragment
import com.bralavia.ecommerce.fragments.RedeemProductListFragment
import com.bralavia.ecommerce.freshchat.FreshChatFunction
import com.bralavia.ecommerce.localization.LocaleManager
import com.bralavia.ecommerce.model.PopUpBannerImageVO
import com.bralavia.ecommerce.model.notification.TopicNotificationVO
import com.bralavia.ecommerce.network.events.NewTokenEvent
import com.bralavia.ecommerce.utils.Constants
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.PermissionHelper
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.utils.findColor
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.AccountViewModel
import com.bralavia.ecommerce.viewmodels.FreshChatRestoreIDViewModel

import java.util.Locale

import kotlinx.android.synthetic.main.activity_main.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * One onNavigationItemSelected override serves both the bottom bar and the drawer, because both
 * listener interfaces declare the same method; item ids tell the two sources apart.
 */
class MainActivity : BaseActivity(), BottomNavigationView.OnNavigationItemSelectedListener,
    View.OnClickListener, NavigationView.OnNavigationItemSelectedListener  {
    /**
     * Set from the intent in onCreate and used once: the account tab passes it to
     * AccountFragment.newInstance and then clears it, so later account selections open the plain
     * fragment.
     */
    private var notification: TopicNotificationVO? = null
    /**
     * Resolved through Koin on first use, which happens in setSubscriber during onCreate.
     */
    private val viewModel by lazy { getViewModel<AccountViewModel>() }
    private val userManager : UserManager by inject()
    private val logOutDialog: LogOutDialog by inject()
    /**
     * Both banner dialogs are assigned only in showBannerDialogImageByType, so reading them
     * earlier throws.
     */
    private lateinit var bannerFullScreenDialog: BannerFullScreenDialog
    private lateinit var bannerSmallDialog: BannerSmallDialog
    /**
     * Filled in setUpLanguage in the same order as contentArray, so index 0 and index 1 pair a
     * label with its flag.
     */
    private var imageArray = ArrayList<Int>()

    var currentLocalize = ""
    /**
     * Maps a start target to a bottom-bar item id; being an enum, it travels as a Serializable
     * extra under "startDest".
     */
    enum class StartDest(val destId: Int) {
        CHECKOUT(R.id.navigation_checkout),
        ACCOUNT(R.id.navigation_account),
        DEFAULT(R.id.navigation_home)
    }

    companion object {
        /**
         * Assigned in onCreate; before that any access throws, and setBadgeCount's catch absorbs
         * it.
         */
        lateinit var mBottomNavigationView: BottomNavigationView
        private var itemCount: Int = 0
        lateinit var user: UserManager
        /**
         * Read when the call permission result arrives, to build the PhoneCallDialog.
         */
        var phoneNo = ""

        /**
         * Reads the cart count from the shared user manager. A positive count shows it on the
         * checkout item, for example 3 shows a badge of 3. Zero or a negative value removes the
         * badge. onResume calls it so the count is refreshed whenever the screen returns.
         */
        fun setBadgeCount() {
            try {
                itemCount = user.cartCount
                if (itemCount > 0) {
                    val badge = mBottomNavigationView.getOrCreateBadge(R.id.navigation_checkout)
                    // If App.context is null the badge keeps its default color but still gets the
                    // number.
                    App.context?.findColor(R.color.badgeBackgroundColor)
                        ?.let { badge.backgroundColor = it }
                    badge.number = itemCount
                } else {
                    mBottomNavigationView.removeBadge(R.id.navigation_checkout)
                }
            } catch (ex: Exception) {

            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Makes the stored language code the JVM default and the resource configuration, so later
        // getString calls resolve in that language.
        changeLocale(LocaleManager(this).language)
        setUpLanguage()
        initLayout()
        bottomNavigationView.setOnNavigationItemSelectedListener(this)

        // The toggle is registered as a drawer listener and synced, so its indicator matches the
        // drawer's open or closed state.
        val drawerToggle = ActionBarDrawerToggle(
            this,
            drawerLayout,
            R.string.open,
            R.string.close
        )
        drawerLayout.addDrawerListener(drawerToggle)
        drawerToggle.syncState()

        // A missing extra casts null to StartDest and a wrong type fails the cast; both are caught
        // and fall back to the home tab.
        val startDest = try {
            intent.getSerializableExtra("startDest") as StartDest
        } catch (e: Exception) {
            StartDest.DEFAULT
        }
        // Setting the selected id runs onNavigationItemSelected, which places the fragment. For
        // CHECKOUT without a login, it opens authentication instead.
        bottomNavigationView.selectedItemId = startDest.destId

        navigationView.setNavigationItemSelectedListener(this)
        navigationView.menu.getItem(0).isChecked = true


        onClickEvents()
        bindNavigation()
        subscribeTopic()

        setSubscriber()

        // These statics are set here, so setBadgeCount and goToChat depend on onCreate having run.
        mBottomNavigationView = bottomNavigationView
        MainActivity.user = userManager

        // With "notificationExpireType" no object is kept. Otherwise the serialized
        // TopicNotificationVO is stored, so selecting the account tab below hands it to
        // AccountFragment.
        if(intent.hasExtra("notificationType")){

            if(intent.hasExtra("notificationExpireType")){
                bottomNavigationView.selectedItemId = R.id.navigation_account
            }else{
                notification = intent.getSerializableExtra("notificationObject") as TopicNotificationVO
            }

            bottomNavigationView.selectedItemId = R.id.navigation_account
        }

        // The result arrives through the account observer registered in setSubscriber, which then
        // updates the drawer and chat.
        if(userManager.isLogged()){
            viewModel.loadProfile()
        }
        // subscribeTopic has just subscribed to one topic; this call unsubscribes from it and
        // subscribes to another. All three calls are asynchronous and their results are ignored.
        createTopicSubscribe()

        try{
            // Resets the stored notification count to zero each time this screen is created.
            userManager.saveNotificationCount(0)
        }catch (e: Exception){

        }

        try{
            if(intent != null){
                // A missing or empty orderNo is skipped; otherwise the order detail screen opens
                // on top.
                val orderNo = intent!!.getStringExtra("orderNo")
                if(orderNo != null && orderNo != ""){
                    gotoOrderHistory(orderNo)
                }
            }

            // showBannerDialogImageByType empties this list, so a later onCreate shows no banner
            // until the list is filled again.
            if(Constants.popupBannerList.isNotEmpty()){
                showBannerImage(Constants.popupBannerList)
            }
        }catch (e: Exception){

        }

        // The POST_NOTIFICATIONS runtime permission exists only from API 33.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requestNotificationPermission()
        }
    }

    private fun initLayout(){
        findViewById<TextView>(R.id.versionNo).text = "v2.4"
    }
    /**
     * The search field opens the search screen on tap instead of taking input here, and the chat
     * icon goes through goToChat's login check.
     */
    private fun onClickEvents(){
        findViewById<AppCompatImageView>(R.id.iv_tool_image).setOnClickListener {
            findViewById<DrawerLayout>(R.id.drawerLayout).openDrawer(GravityCompat.START)
        }

        findViewById<AppCompatEditText>(R.id.et_search).setOnClickListener {
            NavigationUtil.toHomeSearch(this)
        }

        findViewById<AppCompatImageView>(R.id.btn_search).setOnClickListener {
            NavigationUtil.toHomeScanner(this)
        }

        findViewById<AppCompatImageView>(R.id.iv_chat).setOnClickListener {
            goToChat()
        }
    }

    /**
     * Each return to the screen refreshes the badge and reloads the profile when the stored chat
     * id is empty or the text "null".
     */
    override fun onResume() {
        super.onResume()
        setBadgeCount()

        refreshFreshChat()
    }

    override fun getDefaultProgressBar(): View? {
        return null
    }

    /**
     * Builds a Locale from the language code alone, sets it as the process default and updates the
     * resource configuration in place.
     */
    private fun changeLocale(lang: String) {
        val locale = Locale(lang)
        Locale.setDefault(locale)
        val config = resources.configuration
        config.locale = locale
        resources.updateConfiguration(config, resources.displayMetrics)
    }

    private fun setSubscriber(){
        // Emissions with null data are ignored. The account is saved before bindNavigation so the
        // header reads it from userManager. The chat id is saved before getFreshChatAccount reads
        // it back, and startFreshChat runs last to register the push token.
        viewModel.account.observe(this) { result->
            result.data?.let {account ->
                userManager.saveAccount(account)
                bindNavigation()
                userManager.saveFreshChatId(account.freshChatRestoreId)
                getFreshChatAccount()
                startFreshChat()
            }
        }
    }

    /**
     * Completion is ignored; failure is not reported.
     */
    private fun subscribeTopic(){
        FirebaseMessaging.getInstance().subscribeToTopic("lc_topic_uat_android")
            .addOnCompleteListener { _->

            }
    }

    @SuppressLint("NewApi")
    private fun bindNavigation() {
        val headerView = findViewById<NavigationView>(R.id.navigationView).getHeaderView(0)
        val userVO = userManager.user
        val account = userManager.account

        if (userManager.isLogged(userVO) && account != null) {


            headerView.findViewById<Group>(R.id.gpAuthView).visibility=View.VISIBLE
            headerView.findViewById<Group>(R.id.gpGuestView).visibility=View.GONE
            headerView.findViewById<TextView>(R.id.tvName).text = account.name
            headerView.findViewById<TextView>(R.id.tvTotalPoint).text = account.totalPoint.toString()
            headerView.findViewById<TextView>(R.id.tvTotalPurchase).text = account.totalPurchaseAmountText

            // Loads the account image into the header cropped to a circle.
            headerView.findViewById<ImageView>(R.id.ivHeader).let{
                it.loadRemoteImage(
                    url = account.image,
                    options = RequestOptions().circleCrop(),
                )
            }



            try {
                // The expiry label and value are shown together only for a non-blank date; null or
                // blank hides both.
                if(account.pointExpireDate!=null&& account.pointExpireDate!!.isNotBlank()){
                    headerView.findViewById<TextView>(R.id.tvExpirePoint).visibility=View.VISIBLE
                    headerView.findViewById<TextView>(R.id.tvExpirePointValue).visibility=View.VISIBLE
                    headerView.findViewById<TextView>(R.id.tvExpirePointValue).text = account.pointExpireDate.toString()
                }
                else{
                    headerView.findViewById<TextView>(R.id.tvExpirePoint).visibility=View.GONE
                    headerView.findViewById<TextView>(R.id.tvExpirePointValue).visibility=View.GONE
                }

            } catch (e: Exception) {
            }




            try{
                val menu: Menu = findViewById<NavigationView>(R.id.navigationView).menu
                // The logout entry is visible only in the member branch and hidden in the guest
                // branch.
                menu.findItem(R.id.logout).isVisible = true
            }catch (e: Exception){}
        } else {
            headerView.findViewById<TextView>(R.id.tvName).text=userVO.name
            headerView.findViewById<Group>(R.id.gpAuthView).visibility=View.INVISIBLE
            headerView.findViewById<Group>(R.id.gpGuestView).visibility=View.VISIBLE

            // Sign up reuses the authentication screen with fromSignUp set to true.
            headerView.findViewById<MaterialButton>(R.id.btnLogin).setOnClickListener {
                NavigationUtil.toAuthentication(applicationContext)
            }

            headerView.findViewById<MaterialButton>(R.id.btnSignUp).setOnClickListener {
                NavigationUtil.toAuthentication(applicationContext, fromSignUp = true)
            }

            try{
                val menu: Menu = findViewById<NavigationView>(R.id.navigationView).menu
                menu.findItem(R.id.logout).isVisible = false
            }catch (e: Exception){}
        }
    }

    /**
     * Back closes an open drawer first. On the home tab it leaves through the default handling,
     * and on any other tab it returns to home.
     */
    override fun onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START)
        } else if (bottomNavigationView.selectedItemId==R.id.navigation_home){
            super.onBackPressed()
        } else {
            bottomNavigationView.selectedItemId = R.id.navigation_home
        }
    }

    /**
     * Returns true for every id, so the bottom bar marks the tapped item selected. That includes
     * checkout and rewards when the user is sent to authentication instead.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.navigation_home -> swapFragment(HomeFragment())
            R.id.navigation_promotion -> swapFragment(PromotionListFragment())
            R.id.navigation_checkout -> {
                if(userManager.isLogged())
                    swapFragment(CartFragment())
                else
                    NavigationUtil.toAuthentication(this)
            }
            R.id.navigation_rewards -> {
                if (userManager.isLogged())
                    swapFragment(RedeemProductListFragment())
                else
                    NavigationUtil.toAuthentication(this)
            }
            R.id.navigation_account -> {
                notification?.let {
                    swapFragment(AccountFragment.newInstance(it))
                } ?: run {
                    swapFragment(AccountFragment())
                }
                // Cleared after one use so the notification is shown only once.
                notification = null

            }

            R.id.navHome -> {
                drawerLayout.closeDrawer(GravityCompat.START)
                bottomNavigationView.selectedItemId = R.id.navigation_home

            }

            R.id.myOrders->{
                drawerLayout.closeDrawer(GravityCompat.START)
                // Selecting home and then checkout runs this method twice. The second pass opens
                // CartFragment or authentication, depending on login.
                bottomNavigationView.selectedItemId = R.id.navigation_home
                bottomNavigationView.selectedItemId = R.id.navigation_checkout

            }

            R.id.currentOrders -> {
                drawerLayout.closeDrawer(GravityCompat.START)
                bottomNavigationView.selectedItemId = R.id.navigation_home
                // Entries that open another screen first move the bottom bar to home, so the user
                // lands on home when they return. faqPage, contactUs and language leave the tab
                // unchanged.
                NavigationUtil.toCurrentOrders(this, userManager.isLogged())
            }

            R.id.shopLocations -> {
                drawerLayout.closeDrawer(GravityCompat.START)
                bottomNavigationView.selectedItemId = R.id.navigation_home
                NavigationUtil.toShopLocations(this)

            }

            R.id.wishList -> {
                drawerLayout.closeDrawer(GravityCompat.START)
                bottomNavigationView.selectedItemId = R.id.navigation_home
                NavigationUtil.toFavouriteList(this, userManager.isLogged())
            }
            R.id.faqPage->{
                drawerLayout.closeDrawer(GravityCompat.START)
                NavigationUtil.toFAQ(this)
            }

            R.id.contactUs->{
                drawerLayout.closeDrawer(GravityCompat.START)
                NavigationUtil.toContactUs(this)

            }
            R.id.aboutUs-> {
                drawerLayout.closeDrawer(GravityCompat.START)
                bottomNavigationView.selectedItemId = R.id.navigation_home
                NavigationUtil.toAboutUs(this)
            }

            R.id.language -> {
                drawerLayout.closeDrawer(GravityCompat.START)
                NavigationUtil.toLanguage(this)
            }
            R.id.logout -> {
                drawerLayout.closeDrawer(GravityCompat.START)
                // The injected confirmation dialog is shown only to a logged-in user; others get a
                // toast.
                if(userManager.isLogged()){
                    logOutDialog.show(getString(R.string.confirmation_logout))
                }else{
                    showToast("You have not logged in yet.")
                }

            }

        }
        return true
    }

    /**
     * No view id is handled, so clicks routed here do nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {

        }
    }

    /**
     * replace removes whatever fragment is in containerFrame. The transaction is committed
     * asynchronously and not added to the back stack, so back presses are handled by
     * onBackPressed.
     */
    private fun swapFragment(fragment: BaseFragment) {
        supportFragmentManager.beginTransaction().replace(R.id.containerFrame, fragment).commit()
    }

    /**
     * Runs on the main thread for each posted token event and stores the token where
     * startFreshChat checks for it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNewToken(event: NewTokenEvent) {
        try {
            Constants.mToken = event.token.toString()
        } catch (e: Exception) {

        }
    }

    /**
     * Initialized at construction, before onCreate calls setUpLanguage.
     */
    private  var contentArray = ArrayList<String>()
    /**
     * Index 0 pairs the English label with the United Kingdom flag, and index 1 pairs the
     * R.string.my label with the Myanmar flag.
     */
    private fun setUpLanguage(){
        contentArray.add(resources.getString(R.string.en))
        contentArray.add(resources.getString(R.string.my))

        imageArray.add(R.drawable.ic_united_kingdom)
        imageArray.add(R.drawable.ic_myanmar)
    }

    private fun createTopicSubscribe(){
        FirebaseMessaging.getInstance().unsubscribeFromTopic("lc_topic_uat_android")
            .addOnCompleteListener{task->
                if(task.isSuccessful){

                }else{

                }
            }

        FirebaseMessaging.getInstance().subscribeToTopic("lc_topic_android")
            .addOnCompleteListener{task->
                if(task.isSuccessful){

                }else{

                }
            }
    }

    /**
     * Starts with an empty number and is replaced only when permission is granted and the current
     * dialog is not added, so a showing dialog is not shown twice.
     */
    private var phoneCallDialog = PhoneCallDialog("")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 334 is handled. The check reads the current permission state rather
        // than grantResults.
        if (requestCode == 334){
            if (ContextCompat.checkSelfPermission(
                    this, android.Manifest.permission.CALL_PHONE
                ) == PackageManager.PERMISSION_GRANTED
                && !phoneCallDialog.isAdded) {
                phoneCallDialog = PhoneCallDialog(phoneNo)
                phoneCallDialog.show(supportFragmentManager, "Dialog")
            }
        }
    }

    /**
     * Enables auto-init before asking for the token. A failed task returns silently; a success
     * stores the token and then registers it with the chat service.
     */
    private fun getFirebaseToken(){
        FirebaseMessaging.getInstance().isAutoInitEnabled = true
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                return@addOnCompleteListener
            }else{
                val t = it.result
                Constants.mToken = t.toString()
                //REGISTER NOTI FRESHCHAT
                registerNotificationFreshChat()
            }
        }
    }

    private fun goToChat(){
        // Reads the companion user, which is this activity's userManager once onCreate has run.
        if (MainActivity.user.isLogged()){
            freshChatFunction.startConservation()
        }else{
            NavigationUtil.toAuthentication(this)
        }
    }


    /**
     * Built lazily with the application context on first chat use.
     */
    private val freshChatFunction by lazy { FreshChatFunction(applicationContext, userManager) }
    private fun startFreshChat(){
        try {
            freshChatFunction.initChatService()

            // An empty token means none is known yet, so it is fetched first and registration
            // happens in that callback. Any exception is logged, not thrown.
            if (Constants.mToken == ""){
                getFirebaseToken()
            }else{
                registerNotificationFreshChat()
            }
        }catch (e: Exception){
            Log.e("FreshChatError", e.message.toString())
        }
    }

    private fun registerNotificationFreshChat(){
        try {
            Freshchat.getInstance(this).setPushRegistrationToken(Constants.mToken)
            Log.e("FreshChatRegister", "Success")
        }catch (e: Exception){
            Log.e("FreshChatRegister", e.message.toString())
        }
    }

    private val freshChatRestoreIDViewModel by lazy { getViewModel<FreshChatRestoreIDViewModel>() }
    /**
     * When logged in and the stored id is the text "null" or empty, it asks the chat helper for
     * its user id. A non-empty result goes to the restore-id view model; for example, a stored ""
     * with a helper result "abc" calls setRestoreId("abc"). Any other stored id skips the lookup.
     */
    private fun getFreshChatAccount(){
        try {
            if (userManager.isLogged()){
                if (userManager.getFreshChatId() == "null"){
                    val fcId = freshChatFunction.getFreshChatUser()
                    if (fcId != ""){
                        freshChatRestoreIDViewModel.setRestoreId(fcId)
                    }
                }else{
                    if (userManager.getFreshChatId() == ""){
                        val fcId = freshChatFunction.getFreshChatUser()
                        if (fcId != ""){
                            freshChatRestoreIDViewModel.setRestoreId(fcId)
                        }
                    }
                }
            }
        }catch (e: Exception){}

    }
    /**
     * The same two stored values trigger a profile reload, whose observer then runs
     * getFreshChatAccount and startFreshChat.
     */
    private fun refreshFreshChat(){
         if (userManager.isLogged()){
            if (userManager.getFreshChatId() == ""){
                viewModel.loadProfile()
            }else{
                if (userManager.getFreshChatId() == "null"){
                    viewModel.loadProfile()
                }
            }
        }
    }

    private fun gotoOrderHistory(orderNo: String){
        try{
            startActivity(OrderDetailActivity.newIntent(this, orderNo))
        }catch (e: Exception){

        }
    }

    /**
     * A stored id of 0 shows the first banner. Otherwise the banner after the stored one is shown.
     * For ids [5, 8, 9], a stored 8 shows 9, a stored 9 wraps to 5, and a stored 7 (not found)
     * shows 5. Exceptions are logged.
     */
    private fun showBannerImage(imageList: List<PopUpBannerImageVO>){
        try {
            if (userManager.getCurrentPopUpId() != 0L){
                var position = 0
                var isCheck = false
                for (i in imageList.indices){
                    if (userManager.getCurrentPopUpId() == imageList[i].id){
                        position = i
                        isCheck = true
                        break
                    }
                }

                // Show the banner after the last shown one, wrapping around to the first
                position = if (!isCheck || imageList.size <= position){
                    0
                }else{
                    if (position == imageList.size - 1){
                        0
                    }else{
                        position + 1
                    }
                }
                val chosenImage = imageList[position]

                // The id is saved before display, so the next launch advances even when this
                // banner has no image path.
                userManager.setCurrentPopUpId(chosenImage.id)

                // imageType 1 means full screen and any other value means the small dialog. An
                // empty path shows a toast for full screen and nothing for the small dialog.
                if (chosenImage.imageType == 1){
                    //Full Screen
                    if (!chosenImage.imagePath.isNullOrEmpty()){
                        showBannerDialogImageByType(true, chosenImage.imagePath)
                    }else{
                        Toast.makeText(this, "Please check ImageUrl", Toast.LENGTH_SHORT).show()
                    }
                }else if (!chosenImage.imagePath.isNullOrEmpty()){
                    showBannerDialogImageByType(false, chosenImage.imagePath)
                }
            }else{
                // With no stored id and an empty list nothing is shown.
                if (imageList.isNotEmpty()){
                    val chosenImage = imageList[0]
                    userManager.setCurrentPopUpId(chosenImage.id)

                    if (chosenImage.imageType == 1){
                        //Full Screen
                        if (!chosenImage.imagePath.isNullOrEmpty()){
                            showBannerDialogImageByType(true, chosenImage.imagePath)
                        }else{
                            Toast.makeText(this, "Please check ImageUrl", Toast.LENGTH_SHORT).show()
                        }
                    }else if (!chosenImage.imagePath.isNullOrEmpty()){
                        showBannerDialogImageByType(false, chosenImage.imagePath)
                    }

                    Constants.showBanner = false
                }
            }
        }catch (e: Exception){
            Log.e("BannerImageError", e.message.toString())
        }
    }

    /**
     * Creates a fresh dialog each call and makes it non-cancelable after showing. Then it clears
     * the banner flag and list so no banner reappears in this process until they are set again.
     */
    private fun showBannerDialogImageByType(isFullscreen: Boolean, imageUrl: String?){
        if (isFullscreen){
            //Full screen
            bannerFullScreenDialog = BannerFullScreenDialog(this, imageUrl)
            if (!bannerFullScreenDialog.isAdded){
                bannerFullScreenDialog.show(
                    supportFragmentManager, "BannerFullScreen"
                )
                bannerFullScreenDialog.isCancelable = false
            }
        }else{
            bannerSmallDialog = BannerSmallDialog(this, imageUrl)
            if (!bannerSmallDialog.isAdded){
                bannerSmallDialog.show(
                    supportFragmentManager, "BannerSmallScreen"
                )
                bannerSmallDialog.isCancelable = false
            }
        }
        Constants.showBanner = false
        Constants.popupBannerList = ArrayList()
    }

    /**
     * A denial shows a toast and starts the request again while the system can still ask, so the
     * request repeats until it is granted or denied for good.
     */
    private fun requestNotificationPermission(){
        // The helper's LiveData reports true on a grant, which is only logged.
        permissionHelper.requestNotificationPermission().observe(this){ result ->
            if (result){
                Log.e("NotificationPermission","PermissionGain")
            }else{
                Toast.makeText(applicationContext, "We can't get notification", Toast.LENGTH_SHORT).show()
                if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) requestNotificationPermission()
            }
        }
    }
    /**
     * Declared after its use, but Koin's inject resolves lazily, so it is available by the time
     * onCreate calls requestNotificationPermission.
     */
    private val permissionHelper: PermissionHelper by inject()
}
