/*
 * Shows the shop's home screen: it builds one adapter per section with itself as the tap delegate,
 * attaches them to pagers and lists once the view exists, then asks MainViewModel for home data
 * and redraws the sections from each result the view model emits. bindData is the single place
 * where server data reaches the views, and it also stores the latest data, the lucky wheel event
 * and the popular category list that click handlers and the category pager read later. While the
 * fragment is started, a main-thread Handler rotates the banner and pre-order pagers, and a
 * CountDownTimer started from bindData counts down the flash sale until the view is destroyed.
 * Taps from adapters and buttons arrive through the delegate callbacks and onClick and are routed
 * to other screens, with login required for live sales, the lucky wheel and the package sale.
 */
package com.bralavia.ecommerce.fragments

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.widget.NestedScrollView
import androidx.emoji.widget.EmojiAppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewpager2.widget.ViewPager2

import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.ArticleDetailActivity
import com.bralavia.ecommerce.activities.ArticleListActivity
import com.bralavia.ecommerce.activities.ComingSoonLiveSaleActivity
import com.bralavia.ecommerce.activities.FlashSaleActivity
import com.bralavia.ecommerce.activities.LiveSaleActivity
import com.bralavia.ecommerce.activities.PreOrderProductListingActivity
import com.bralavia.ecommerce.activities.WebViewActivity
import com.bralavia.ecommerce.adapters.FlashSaleHomeItemAdapter
import com.bralavia.ecommerce.adapters.HomeArticleAdapter
import com.bralavia.ecommerce.adapters.HomeBannerViewPagerAdapter
import com.bralavia.ecommerce.adapters.HomeBrandAdapter
import com.bralavia.ecommerce.adapters.HomeCategoryAdapter
import com.bralavia.ecommerce.adapters.HomeLiveSaleViewPagerAdapter
import com.bralavia.ecommerce.adapters.HomeMorePagerDetailPagerAdapter
import com.bralavia.ecommerce.adapters.HomePreOrderAdapter
import com.bralavia.ecommerce.adapters.MostPopularAdapter
import com.bralavia.ecommerce.adapters.NewArrivalAdapter
import com.bralavia.ecommerce.adapters.PromotionAdapter
import com.bralavia.ecommerce.delegates.BannerDelegate
import com.bralavia.ecommerce.delegates.BrandDelegate
import com.bralavia.ecommerce.delegates.FlashSaleItemDelegate
import com.bralavia.ecommerce.delegates.HomeDelegate
import com.bralavia.ecommerce.delegates.LiveSaleDelegate
import com.bralavia.ecommerce.delegates.PreOrderProductDelegate
import com.bralavia.ecommerce.firebasecomment.MNOInitFirebaseMessage
import com.bralavia.ecommerce.model.BannerVO
import com.bralavia.ecommerce.model.FlashSaleItem
import com.bralavia.ecommerce.model.HomeArticleVO
import com.bralavia.ecommerce.model.HomeBrandVO
import com.bralavia.ecommerce.model.HomeDataModel
import com.bralavia.ecommerce.model.HomeMainCategoryModel
import com.bralavia.ecommerce.model.HomeMainCategoryModelList
import com.bralavia.ecommerce.model.LiveSaleVO
import com.bralavia.ecommerce.model.LuckyWheelEventVO
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.NewArrivalVO
import com.bralavia.ecommerce.model.PromotionItemVO
import com.bralavia.ecommerce.network.request.HomeRequest
import com.bralavia.ecommerce.utils.CountDownHelper
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.utils.PreferenceModelManager
import com.bralavia.ecommerce.utils.UserManager
import com.bralavia.ecommerce.utils.canShow
import com.bralavia.ecommerce.viewmodels.MainViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/**
 * Implements every adapter delegate and View.OnClickListener itself, so this same instance is
 * handed to each adapter in onCreate and to each button in onViewCreated; its view-dependent
 * members assume the fragment's view exists.
 */
class HomeFragment : BaseFragment(), HomeDelegate, BannerDelegate, FlashSaleItemDelegate,
    View.OnClickListener, PreOrderProductDelegate,
    LiveSaleDelegate, BrandDelegate {

    /**
     * Both hooks look their view up through requireView, which throws when the fragment has no
     * view, so they may only be called between onCreateView and onDestroyView.
     */
    override fun getDefaultProgressBar(): View {
        return requireView().findViewById<ConstraintLayout>(R.id.default_progress_bar)
    }

    override fun getLayoutToHideWhenLoading(): View {
        return requireView().findViewById<NestedScrollView>(R.id.container)
    }

    /**
     * Turns the flash sale's countDownTime into a millisecond duration and each remaining tick
     * into the hour, minute and second values shown in the countdown labels.
     */
    private val countDownHelper: CountDownHelper by inject()
    private lateinit var mHomeBannerAdapter: HomeBannerViewPagerAdapter
    private lateinit var mPromotionAdapter: PromotionAdapter
    private lateinit var mHomeCategoryAdapter: HomeCategoryAdapter
    private lateinit var mHomeBrandAdapter: HomeBrandAdapter
    private lateinit var mMostPopularAdapter: MostPopularAdapter
    private lateinit var mNewArrivalAdapter: NewArrivalAdapter
    private lateinit var mLiveSaleAdapter: HomeLiveSaleViewPagerAdapter
    private lateinit var mFlashSaleHomeItemAdapter: FlashSaleHomeItemAdapter
    private lateinit var mArticleAdapter: HomeArticleAdapter

    /**
     * Created in onStart, and cleared and nulled in onStop. The carousel runnables re-post through
     * this field, so once it is null a running callback cannot schedule another turn.
     */
    private var handler: Handler? = null
    /**
     * Only one flash-sale timer lives at a time: bindData cancels the old one before starting a
     * new one, and onDestroyView cancels it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Kept so the previous mediator can be detached before a new one is attached to the same
     * TabLayout and ViewPager2.
     */
    private var preOrderTabMediator: TabLayoutMediator? = null
    /**
     * Remembered so loadingPopularItem can remove the listener it added last time instead of
     * stacking one listener per data load.
     */
    private var categoryPageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Filled from the activity's default display in onCreate and read in setupUi to size the
     * banner and live-sale pagers.
     */
    private var metrics = DisplayMetrics()
    /**
     * The last data passed to bindData; onClick reads it for the new-arrival button and does
     * nothing while it is still null.
     */
    private var mHomeData: HomeDataModel? = null

    private val mainViewModel: MainViewModel by viewModel()
    private val userManager: UserManager by inject()

    /**
     * Koin builds it with this fragment's childFragmentManager as a parameter; it feeds the
     * popular-category ViewPager in loadingPopularItem.
     */
    private val mHomeMorePagerDetailPagerAdapter: HomeMorePagerDetailPagerAdapter by inject { parametersOf(childFragmentManager) }
    private val mPreferenceModelManager: PreferenceModelManager by inject()

    /**
     * Set in bindData just before loadingPopularItem reads it, so loadingPopularItem must not run
     * before bindData has assigned it.
     */
    private lateinit var mPopularShopMoreList: List<MainCategory>

    /**
     * Index of the selected popular-category page, reset to 0 on every load and updated from
     * onPageSelected.
     */
    private var selectedTabId = 0
    /**
     * Assigned in onCreateView; the lucky-wheel and package-sale cards are looked up through it
     * rather than through requireView.
     */
    private lateinit var mView: View
    private lateinit var homePreOrderAdapter: HomePreOrderAdapter

    /**
     * Icons for the popular-category tabs, picked by tab index in setCustomTabs; the three entries
     * cover tabs 0 to 2.
     */
    private val tabIcon = intArrayOf(
        R.drawable.ic_tab_phone_home,
        R.drawable.ic_tab_computer_home,
        R.drawable.electronic
    )
    /**
     * Both come from the first entry of homeData.luckyWheelEvent. onClick treats a null or -1 id
     * as no running event and then shows luckyWheelEvent's noEventMessage.
     */
    private var mLuckyWheelEventId: Int? = null
    private var luckyWheelEvent: LuckyWheelEventVO? = null


    /**
     * Adapters are built here, before any view exists, and keep this fragment as their delegate
     * when the view is recreated; setupUi later attaches these same instances. The display metrics
     * are read first because setupUi needs them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (context as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        mHomeBannerAdapter = HomeBannerViewPagerAdapter(requireContext(), this)
        mHomeCategoryAdapter = HomeCategoryAdapter(requireContext(), this)
        mHomeBrandAdapter = HomeBrandAdapter(requireContext(), this)
        mPromotionAdapter = PromotionAdapter(requireContext(), this)
        mMostPopularAdapter = MostPopularAdapter(requireContext(), this)
        mNewArrivalAdapter = NewArrivalAdapter(requireContext(), this)
        mFlashSaleHomeItemAdapter = FlashSaleHomeItemAdapter(this)
        homePreOrderAdapter = HomePreOrderAdapter(this)
        mLiveSaleAdapter = HomeLiveSaleViewPagerAdapter(requireContext(), this)
        mArticleAdapter = HomeArticleAdapter(requireContext(), this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The inflated root is also kept in mView because bindData reads the lucky-wheel and
        // package-sale cards through it.
        return inflater.inflate(R.layout.fragment_home, container, false)
            .also {
                mView = it
            }
    }

    /**
     * setupUi runs first so the pagers and lists have adapters and layout managers before any data
     * can arrive. Then each section button gets this fragment as its click listener, and onClick
     * tells them apart by view id.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupUi()

        requireView().findViewById<MaterialButton>(R.id.btnMorePromotion)
            .setOnClickListener(this)

        requireView().findViewById<MaterialButton>(R.id.btnMoreBrand)
            .setOnClickListener(this)

        requireView().findViewById<MaterialButton>(R.id.btnNewArrivalShopMore)
            .setOnClickListener(this)

        requireView().findViewById<MaterialButton>(R.id.btn_shop_more_item)
            .setOnClickListener(this)

        requireView().findViewById<MaterialButton>(R.id.btnMoreLiveSale)
            .setOnClickListener(this)

        requireView().findViewById<MaterialCardView>(R.id.cv_lucky_wheel)
            .setOnClickListener(this)

        requireView().findViewById<MaterialCardView>(R.id.cv_super_package)
            .setOnClickListener(this)

        requireView().findViewById<MaterialButton>(R.id.btnArticleViewMore)
            .setOnClickListener(this)
    }

    /**
     * Registers the observer, then asks the view model for home data with a default HomeRequest.
     * Results reach bindData through the observer, which is tied to viewLifecycleOwner and so
     * stops when the view is destroyed.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setObservers()
        val request = HomeRequest()
        mainViewModel.loadHomeData(request)
    }

    /**
     * Two self-repeating runnables share one Handler. After the first delay, each advances its
     * pager by one page with animation, wrapping from the last page back to page 0, and then
     * re-posts itself with the same delay.
     */
    override fun onStart() {
        super.onStart()

        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed(object : Runnable {
            override fun run() {

                // Example with four banners: the pages go 0, 1, 2, 3 and then back to 0, one step
                // every 5000 ms.
                if (requireView().findViewById<ViewPager>(R.id.vpBanner).currentItem == mHomeBannerAdapter.count - 1) {
                    requireView().findViewById<ViewPager>(R.id.vpBanner)
                        ?.setCurrentItem(0, true)
                } else {
                    requireView().findViewById<ViewPager>(R.id.vpBanner).setCurrentItem(
                        requireView().findViewById<ViewPager>(R.id.vpBanner).currentItem + 1,
                        true
                    )
                }
                // The safe call makes the re-post a no-op once onStop has nulled the handler.
                handler?.postDelayed(this, 5000)
            }
        }, 5000)

        handler?.postDelayed(object : Runnable {
            override fun run() {

                // Same rotation for the pre-order pager every 8000 ms, with the last page taken
                // from homePreOrderAdapter.itemCount.
                if (requireView().findViewById<ViewPager2>(R.id.vpPreOrder).currentItem == homePreOrderAdapter.itemCount - 1) {
                    requireView().findViewById<ViewPager2>(R.id.vpPreOrder)
                        ?.setCurrentItem(0, true)
                } else {
                    requireView().findViewById<ViewPager2>(R.id.vpPreOrder)
                        ?.setCurrentItem(
                            requireView().findViewById<ViewPager2>(R.id.vpPreOrder).currentItem + 1,
                            true
                        )
                }
                handler?.postDelayed(this, 8000)
            }
        }, 8000)

    }

    /**
     * removeCallbacksAndMessages(null) drops both pending carousel runnables. The next onStart
     * creates a fresh Handler and fresh runnables, so rotation resumes from whatever page is
     * current.
     */
    override fun onStop() {
        super.onStop()

        handler?.removeCallbacksAndMessages(null)
        handler = null
    }

    /**
     * The timer is cancelled before super so no further ticks run once the view goes. onTick also
     * looks its labels up through view?. and skips the update when the view is gone.
     */
    override fun onDestroyView() {
        countDownTimer?.cancel()
        countDownTimer = null
        super.onDestroyView()
    }

    /**
     * Sizes each section and wires it to its adapter; the adapters stay empty until bindData
     * supplies data.
     */
    private fun setupUi() {

        // The banner pager spans the full screen width at a 19:8 ratio computed with integer math.
        // For example, a width of 1080 px gives 1080 / 19 = 56, and 56 × 8 = 448 px high.
        requireView().findViewById<ViewPager>(R.id.vpBanner).layoutParams.width =
            metrics.widthPixels
        requireView().findViewById<ViewPager>(R.id.vpBanner).layoutParams.height =
            metrics.widthPixels / 19 * 8
        requireView().findViewById<ViewPager>(R.id.vpBanner).adapter = mHomeBannerAdapter
        requireView().findViewById<TabLayout>(R.id.tlBanner)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vpBanner), true)

        // The live-sale pager is a third of the screen width high; for example, 1080 / 3 = 360 px.
        requireView().findViewById<ViewPager>(R.id.vpLiveSale).layoutParams.width =
            metrics.widthPixels
        requireView().findViewById<ViewPager>(R.id.vpLiveSale).layoutParams.height =
            metrics.widthPixels / 3 * 1
        requireView().findViewById<ViewPager>(R.id.vpLiveSale).adapter = mLiveSaleAdapter
        requireView().findViewById<TabLayout>(R.id.tlLiveSale)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vpLiveSale), true)

        // Categories and brands use 4-column grids, while the remaining lists scroll horizontally
        // in a single row.
        requireView().findViewById<RecyclerView>(R.id.rvHomeCategory).layoutManager =
            GridLayoutManager(requireContext(), 4)
        requireView().findViewById<RecyclerView>(R.id.rvHomeCategory).adapter = mHomeCategoryAdapter

        requireView().findViewById<RecyclerView>(R.id.rvBrand).layoutManager =
            GridLayoutManager(requireContext(), 4)
        requireView().findViewById<RecyclerView>(R.id.rvBrand).adapter = mHomeBrandAdapter

        requireView().findViewById<RecyclerView>(R.id.rvPromotions).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvPromotions).adapter = mPromotionAdapter

        requireView().findViewById<RecyclerView>(R.id.rvMostPopular).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvMostPopular).adapter = mMostPopularAdapter

        requireView().findViewById<RecyclerView>(R.id.rvNewArrival).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvNewArrival).adapter = mNewArrivalAdapter

        requireView().findViewById<RecyclerView>(R.id.rvFlashSale).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvFlashSale).adapter =
            mFlashSaleHomeItemAdapter

        requireView().findViewById<RecyclerView>(R.id.rvArticle).layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().findViewById<RecyclerView>(R.id.rvArticle).adapter = mArticleAdapter

        requireView().findViewById<ViewPager2>(R.id.vpPreOrder).adapter = homePreOrderAdapter
        // Links the pre-order dots before data arrives. bindData replaces it with a mediator that
        // hides the tabs when there is only one banner.
        preOrderTabMediator?.detach()
        // The tab configuration callback does nothing, so each dot keeps the default tab content.
        preOrderTabMediator = TabLayoutMediator(
            requireView().findViewById(R.id.tlPreOrder),
            requireView().findViewById(R.id.vpPreOrder)
        ) { _: TabLayout.Tab, _: Int -> }.also { it.attach() }
    }

    /**
     * toggleProgress and showErrors receive every emitted result. Only a result whose data is
     * non-null is bound, so the sections keep their last content when a result carries no data.
     */
    private fun setObservers() {

        mainViewModel.homeData.observe(this.viewLifecycleOwner, Observer {
            toggleProgress(it)
            showErrors(it)
            (it.data as HomeDataModel?)?.let { homeData ->
                bindData(homeData)
            }
        })
    }

    /**
     * Redraws the sections from one HomeDataModel and may run many times. Several steps therefore
     * cancel or detach what the previous call set up before creating it again. Sections whose list
     * is null or empty get false through canShow.
     */
    private fun bindData(homeData: HomeDataModel) {

        mHomeData = homeData
        mHomeBannerAdapter.setData(homeData.bannerList)

        // A synthetic More entry with id -1 is appended after the server categories. For example,
        // 7 categories become 8 cells, filling two rows of the 4-column grid. Tapping More goes
        // through onTapCategoryItem with id -1.
        val categoryList = arrayListOf<HomeMainCategoryModel>()
        val moreCategory = HomeMainCategoryModel(-1L, "More", "")
        categoryList.addAll(homeData.mainCategoryList)
        categoryList.add(moreCategory)

        mHomeCategoryAdapter.setNewData(categoryList)

        // Promotions and articles get true only when their list is non-null and non-empty, but
        // their adapters receive the list in either case.
        val visibleStatus = !homeData.promotionItemList.isNullOrEmpty()

        requireView().findViewById<ConstraintLayout>(R.id.clPromotions).canShow(visibleStatus)

        mPromotionAdapter.setNewData(homeData.promotionItemList)
        mMostPopularAdapter.setNewData(homeData.popularCategoryList)
        mNewArrivalAdapter.setNewData(homeData.newArrivalItemList)

        val articleVisibleStatus = !homeData.articles.isNullOrEmpty()
        requireView().findViewById<ConstraintLayout>(R.id.clArticle).canShow(articleVisibleStatus)

        mArticleAdapter.setNewData(homeData.articles)

        // A missing flash sale becomes an empty list, so the adapter is cleared and the group gets
        // false.
        val flashSaleItems = homeData.flashSale?.flashSaleItemList ?: emptyList()

        mFlashSaleHomeItemAdapter.setNewData(flashSaleItems)
        requireView().findViewById<Group>(R.id.gpFlashSale)
            .canShow(flashSaleItems.isNotEmpty())

        // Cancelled before the null check, so a reload without a flash sale also stops the
        // previous countdown.
        countDownTimer?.cancel()
        homeData.flashSale?.let { flashSale ->

            requireView().findViewById<EmojiAppCompatTextView>(R.id.lblFlashSale).text =
                flashSale.title
            requireView().findViewById<EmojiAppCompatTextView>(R.id.lblFlashSale_status_label).text =
                flashSale.titleDesc.toString()
            requireView().findViewById<MaterialButton>(R.id.btnMoreFlashSale)
                .setOnClickListener {
                    startActivity(FlashSaleActivity.newIntent(requireContext(), flashSale))
                }

            // Ticks every 1000 ms through the computed duration. Each tick writes the remaining
            // hours, minutes and seconds into the three labels, and because onFinish is empty the
            // labels keep whatever the last tick wrote.
            val duration = countDownHelper.getDurationInMilliSecond(flashSale.countDownTime)
            countDownTimer = object : CountDownTimer(
                duration,
                1000L
            ) {
                override fun onTick(millisUntilFinished: Long) {
                    val (mHour, mMinute, mSecond) = countDownHelper.getHourMinuteSecond(
                        millisUntilFinished
                    )
                    this@HomeFragment.view?.findViewById<TextView>(R.id.tvHour)?.text =
                        mHour
                    this@HomeFragment.view?.findViewById<TextView>(R.id.tvMinute)?.text =
                        mMinute
                    this@HomeFragment.view?.findViewById<TextView>(R.id.tvSecond)?.text =
                        mSecond
                }

                override fun onFinish() {
                }
            }.also { it.start() }
        }

        // Must be assigned before loadingPopularItem, which reads it. The same list is also saved
        // through mPreferenceModelManager, wrapped in a HomeMainCategoryModelList.
        mPopularShopMoreList = homeData.popularCategoryList

        loadingPopularItem()

        val model = HomeMainCategoryModelList().also {
            it.homeMainCategoryModelList = homeData.popularCategoryList
        }

        mPreferenceModelManager.setMostPopularShopMore(model)

        requireView().findViewById<Group>(R.id.gpPreOrder)
            .canShow(!homeData.preOrderBannerList.isNullOrEmpty())

        // When the list is null, the adapter and the mediator from the previous call or from
        // setupUi stay in place. Otherwise a new mediator is attached after the data is set, so
        // the tabs match the new page count.
        homeData.preOrderBannerList?.let { preOrderBanners ->
            homePreOrderAdapter.setNewData(preOrderBanners)

            preOrderTabMediator?.detach()
            preOrderTabMediator = TabLayoutMediator(
                requireView().findViewById(R.id.tlPreOrder),
                requireView().findViewById(R.id.vpPreOrder)
            ) { tab: TabLayout.Tab, _: Int ->
                tab.view.canShow(preOrderBanners.size > 1)
            }.also { it.attach() }

        }

        // The Firebase login for live sales starts on every bind that has live-sale events, not
        // only the first one.
        val enableLiveSale = !homeData.liveSalesEventList.isNullOrEmpty()

        requireView().findViewById<Group>(R.id.gpLiveSale).canShow(enableLiveSale)
        if (enableLiveSale) {

            mLiveSaleAdapter.setData(homeData.liveSalesEventList)
            loginLiveSaleFirebaseAccount()
        }

        // The first event, if any, supplies the id and banner for the lucky-wheel card. The card's
        // visibility is then overridden by luckyWheelFlag below, so a flag other than 1 hides the
        // card even when an event exists.
        val luckyWheelEventList = homeData.luckyWheelEvent
        if (luckyWheelEventList != null) {

            if (luckyWheelEventList.size > 0) {
                this.luckyWheelEvent = luckyWheelEventList[0]
                mLuckyWheelEventId = luckyWheelEventList[0].id
                mView.findViewById<MaterialCardView>(R.id.cv_lucky_wheel).visibility = View.VISIBLE
                Glide.with(requireContext()).load(luckyWheelEventList[0].bannerImage)
                    .error(R.drawable.lucky_wheel)
                    .into(mView.findViewById<AppCompatImageView>(R.id.iv_lucky))
            }
        }

        // When the flag is 1 and luckyWheelImage is non-empty, this image is requested after the
        // event's banner for the same iv_lucky, so it is the last load issued for that view.
        if (homeData.luckyWheelFlag == 1) {

            mView.findViewById<MaterialCardView>(R.id.cv_lucky_wheel).visibility = View.VISIBLE
            if (homeData.luckyWheelImage != "") {
                Glide.with(requireContext()).load(homeData.luckyWheelImage)
                    .error(R.drawable.lucky_wheel)
                    .into(mView.findViewById<AppCompatImageView>(R.id.iv_lucky))
            }
        } else {

            mView.findViewById<MaterialCardView>(R.id.cv_lucky_wheel).visibility = View.GONE
        }

        if (homeData.packageSalesFlag == 1) {

            mView.findViewById<MaterialCardView>(R.id.cv_super_package).visibility = View.VISIBLE
            if (homeData.packageSalesImage != "") {
                Glide.with(requireContext()).load(homeData.packageSalesImage)
                    .error(R.drawable.super_package_sale)
                    .into(mView.findViewById<AppCompatImageView>(R.id.iv_super_package))
            }
        } else {

            mView.findViewById<MaterialCardView>(R.id.cv_super_package).visibility = View.GONE
        }

        // Runs after the flag check whatever the flag's value, so a non-null
        // packageSaleBannerImage is the last load issued into iv_super_package, even when the card
        // is hidden.
        if (homeData.packageSaleBannerImage != null) {
            Glide.with(requireContext()).load(homeData.packageSaleBannerImage)
                .error(R.drawable.super_package_sale)
                .into(mView.findViewById<AppCompatImageView>(R.id.iv_super_package))
        }

        // The grid gets setNewMutableData only for a non-null list, so a null brand list leaves
        // the previous brands in the adapter.
        val enableBrand = !homeData.brandList.isNullOrEmpty()
        requireView().findViewById<ConstraintLayout>(R.id.clBrand).canShow(enableBrand)

        homeData.brandList?.let {
            mHomeBrandAdapter.setNewMutableData(it)
        }
    }

    /**
     * Also reached by the synthetic More entry, which passes id -1.
     */
    override fun onTapCategoryItem(data: HomeMainCategoryModel) {
        NavigationUtil.toCategoryList(requireContext(), data.id)
    }

    /**
     * Opens the product detail with both the product id and the promotion item's own id.
     */
    override fun onTapPromotionItem(data: PromotionItemVO) {
        NavigationUtil.toProductDetail(requireContext(), data.productId, data.id)
    }

    override fun onTapNewArrival(data: NewArrivalVO) {
        NavigationUtil.toProductDetail(requireContext(), data.productId)
    }

    /**
     * Opens the most-popular screen on the tapped category's id; the shop-more button uses the
     * same route with -1.
     */
    override fun onTapMostPopularItem(data: MainCategory) {
        NavigationUtil.toMostPopularShopMore(requireContext(), data.id)
    }

    override fun onTapArticleItem(data: HomeArticleVO) {
        startActivity(ArticleDetailActivity.newIntent(requireContext(), data.id))
    }

    override fun onTapBrandItem(data: HomeBrandVO) {
        NavigationUtil.toBrandDetail(requireContext(), data)
    }

    override fun onFlashSaleItemClicked(data: FlashSaleItem) {
        NavigationUtil.toProductDetail(requireContext(), data.productId, data.itemId)
    }

    override fun onAddToCartClicked(data: FlashSaleItem) {
    }

    /**
     * Dispatches on the clicked view's id; a null view matches no branch, so nothing happens.
     */
    override fun onClick(view: View?) {

        when (view?.id) {
            R.id.btnMorePromotion -> {
                NavigationUtil.toMorePromotion(requireContext())
            }
            R.id.btnMoreBrand -> {
                NavigationUtil.toShowMoreBrandList(requireContext())
            }
            R.id.btnMoreLiveSale -> {
                NavigationUtil.toLiveSaleMore(requireContext())
            }
            R.id.btnNewArrivalShopMore -> {

                // Passes the popular category list from the last bound data; nothing happens until
                // bindData has run.
                mHomeData?.let {
                    NavigationUtil.toNewArrivalShopMore(requireContext(), it.popularCategoryList)
                }
            }
            R.id.btn_shop_more_item -> {
                NavigationUtil.toMostPopularShopMore(requireContext(), -1)
            }
            R.id.btnArticleViewMore -> {
                startActivity(ArticleListActivity.newIntent(requireContext()))
            }
            // Logged-out users go to authentication. Logged-in users open the wheel only for a
            // real event id; otherwise the stored event's noEventMessage is shown, and nothing
            // happens when no event was ever stored.
            R.id.cv_lucky_wheel -> {

                if (userManager.isLogged()) {

                    val id = mLuckyWheelEventId
                    if (id != null && id != -1) {
                        NavigationUtil.toLuckyWheel(requireContext(), id)
                    } else {
                        // no active event: show the event's message instead
                        if (luckyWheelEvent != null) {
                            try {
                                luckyWheelEvent?.let {
                                    showDialog(it.noEventMessage)
                                }
                            } catch (e: Exception) {
                            }

                        }
                    }
                } else {
                    NavigationUtil.toAuthentication(requireContext())
                }

            }
            R.id.cv_super_package -> {

                if (userManager.isLogged()) {
                    NavigationUtil.toSuperSalePackage(requireContext())
                } else {
                    NavigationUtil.toAuthentication(requireContext())
                }
            }
        }
    }

    /**
     * Unlike the other banner handlers, there is no -1 check here; only a null promoEventId stops
     * navigation.
     */
    override fun onTapPromotionEvent(data: BannerVO) {

        data.promoEventId?.let {
            NavigationUtil.toPromotionDetail(requireActivity(), it.toLong())
        }
    }

    /**
     * A null or -1 promoItemId means the banner has no promotion to open, so nothing happens.
     */
    override fun onTapPromotion(data: BannerVO) {

        if (data.promoItemId != null) {
            if (data.promoItemId != -1L) {
                data.promoItemId?.let {
                    NavigationUtil.toPromotionDetail(requireActivity(), it.toLong())
                }
            }
        }
    }

    /**
     * Only an empty-string webUrl is skipped; any other value is handed to WebViewActivity under
     * the url extra.
     */
    override fun onTapWebView(data: BannerVO) {

        if (data.webUrl != "") {
            val intent = Intent(requireContext(), WebViewActivity::class.java)
            intent.putExtra("url", data.webUrl)
            startActivity(intent)
        }
    }

    /**
     * Null and -1 both mean the banner has no product, so nothing opens.
     */
    override fun onTapProductDetail(data: BannerVO) {

        if (data.productId != null) {
            if (data.productId != -1L) {
                NavigationUtil.toProductDetail(requireContext(), data.productId)
            }
        }
    }

    /**
     * Both the category and sub-category ids must be present and not -1; a single missing id
     * cancels the navigation.
     */
    override fun onTapSearchProduct(data: BannerVO) {

        if (data.productCategoryId != null && data.productSubCategoryId != null) {
            if (data.productCategoryId != -1L && data.productSubCategoryId != -1L) {
                NavigationUtil.toCategoryList(
                    requireContext(),
                    data.productCategoryId,
                    data.productSubCategoryId
                )
            }
        }
    }

    /**
     * Binds the popular-category tabs and pager to the list saved by bindData, resets the
     * selection to tab 0 and reapplies the tab icons. Because it runs on every bind, it first
     * removes the page listener left by the previous call.
     */
    private fun loadingPopularItem() {

        requireView().findViewById<TabLayout>(R.id.tbCategory)
            .setupWithViewPager(requireView().findViewById<ViewPager>(R.id.vpProductCategory))

        mHomeMorePagerDetailPagerAdapter.setData(mPopularShopMoreList)

        requireView().findViewById<ViewPager>(R.id.vpProductCategory).adapter =
            mHomeMorePagerDetailPagerAdapter
        requireView().findViewById<TabLayout>(R.id.tbCategory).getTabAt(0)?.select()
        selectedTabId = 0
        setCustomTabs()

        categoryPageChangeListener?.let {
            requireView().findViewById<ViewPager>(R.id.vpProductCategory)
                .removeOnPageChangeListener(it)
        }
        requireView().findViewById<ViewPager>(R.id.vpProductCategory)
            .addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrollStateChanged(state: Int) {
                }

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Each page change records the new index and calls setCustomTabs again, which
                // reapplies icons and margins to every tab.
                override fun onPageSelected(position: Int) {
                    selectedTabId = position
                    setCustomTabs()
                }
            }.also { categoryPageChangeListener = it })
    }

    /**
     * The tab views are the children of the TabLayout's first child, in tab order, so child i
     * matches getTabAt(i). Each one gets tabIcon[i] and zero margins, and requestLayout makes the
     * new margins take effect.
     */
    private fun setCustomTabs() {
        val tabsCount = requireView().findViewById<TabLayout>(R.id.tbCategory).tabCount
        // set the icon and clear the margins of each tab
        for (i in 0 until tabsCount) {
            (requireView().findViewById<TabLayout>(R.id.tbCategory).getChildAt(0) as ViewGroup).let { tabViewGroup ->
                tabViewGroup.getChildAt(i).let { tabLayout ->
                    requireView().findViewById<TabLayout>(R.id.tbCategory).getTabAt(i)?.run {
                        setIcon(tabIcon[i])
                        (tabLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                            0,
                            0,
                            0,
                            0
                        )
                        tabLayout.requestLayout()
                    }
                }
            }
        }
    }

    override fun onViewDetail(id: Long) {
        startActivity(PreOrderProductListingActivity.newIntent(requireContext(), id))
    }

    /**
     * Login is required in both cases; liveNow only decides between the live screen and the
     * coming-soon screen.
     */
    override fun onTapLiveSale(data: LiveSaleVO) {

        if (data.liveNow) {

            if (userManager.isLogged()) {
                startActivity(LiveSaleActivity.newIntent(requireContext(), data = data))
            } else {
                NavigationUtil.toAuthentication(requireContext())
            }

        } else {
            if (userManager.isLogged()) {
                startActivity(ComingSoonLiveSaleActivity.newIntent(requireContext(), data = data))
            } else {
                NavigationUtil.toAuthentication(requireContext())
            }
        }
    }

    /**
     * Builds the Firebase messaging helper on the hosting activity and starts its authentication
     * with the current account. Any exception is caught and dropped, so bindData continues either
     * way.
     */
    private fun loginLiveSaleFirebaseAccount() {

        try {
            MNOInitFirebaseMessage(requireActivity()).apply {
                val userInfo = userManager.getAccount()
                startAuthentication(userInfo)
            }
        } catch (e: Exception) {
        }
    }
}
