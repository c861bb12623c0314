/*
 * Runs a prize-wheel screen for one event: it fetches the event's details, builds the wheel from
 * the returned items once their images have downloaded, then asks the server for a spin result and
 * animates the wheel to it. onCreate wires the listeners and observers and requests the details.
 * The detail observer fills mLuckyWheelList and starts one Glide load per item, for up to eight
 * items, each storing into its own mBitmap field. addWheelList polls every two seconds until
 * checkListSize reports that the needed bitmaps are present, then generateWheelItemFromApi builds
 * wheelItems in list order and shows the wheel. A spin click requests a result; databindForSpin
 * records it and rotates the wheel to its one-based slot, and when the wheel stops onReachTarget
 * greys out sold-out slots and shows a dialog if the stopped slot matches the result.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View

import androidx.lifecycle.Observer

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.dialogs.CongratulationDialog
import com.bralavia.ecommerce.luckywheels.OnLuckyWheelReachTheTarget
import com.bralavia.ecommerce.luckywheels.WheelItem
import com.bralavia.ecommerce.model.LuckyWheelItemVO
import com.bralavia.ecommerce.model.OTSLuckyWheelItemVO
import com.bralavia.ecommerce.network.request.LuckyWheelDetailRequest
import com.bralavia.ecommerce.network.request.LuckyWheelSpinRequest
import com.bralavia.ecommerce.network.responses.LuckyWheelDetailResponseObject
import com.bralavia.ecommerce.utils.loadRemoteBackground
import com.bralavia.ecommerce.utils.loadRemoteImage
import com.bralavia.ecommerce.viewmodels.LuckyWheelsViewModel

import kotlinx.android.synthetic.main.activity_lucky_wheel.*
import org.koin.androidx.viewmodel.ext.android.viewModel

class LuckyWheelActivity : BaseActivity() {
    /**
     * Slots handed to the wheel view, rebuilt by generateWheelItemFromApi so that wheelItems[i]
     * belongs to mLuckyWheelList[i]; updateOutOfStockItem relies on that pairing.
     */
    var wheelItems = ArrayList<WheelItem>()
    /**
     * Items from the detail response in server order. Each detail response is appended with
     * addAll, and nothing in this class clears the list.
     */
    var mLuckyWheelList = ArrayList<LuckyWheelItemVO>()
    /**
     * One-based wheel slot of the last matched spin result, or -1 until a spin result is found in
     * mLuckyWheelList; only databindForSpin sets it.
     */
    var randomIndex = -1
        private set
    /**
     * Names of the detail items in response order. Being lateinit, reading it before
     * bindDetailData has run throws UninitializedPropertyAccessException.
     */
    lateinit var toastItem: MutableList<String?>
    /**
     * Set to true by the first spin click and never reset here; databindForSpin ignores spin
     * results until it is true.
     */
    var randomApiCall = false
    /**
     * Last spin result, which onReachTarget compares with the item under the stopped slot.
     */
    var lastLuckyWheelItem: LuckyWheelItemVO? = null
        private set
    /**
     * Sold-out items reported by the last spin, held until the wheel stops; updateOutOfStockItem
     * applies them and sets this back to null.
     */
    var mOutOfStockList: List<OTSLuckyWheelItemVO>? = null
    /**
     * mBitmap1 to mBitmap8 hold the images for slots one to eight and stay null until their Glide
     * load finishes. A failed load stores the fallback, so a broken image still lets checkListSize
     * become true.
     */
    var mBitmap1: Bitmap? = null
    var mBitmap2: Bitmap? = null
    var mBitmap3: Bitmap? = null
    var mBitmap4: Bitmap? = null
    var mBitmap5: Bitmap? = null
    var mBitmap6: Bitmap? = null
    var mBitmap7: Bitmap? = null
    var mBitmap8: Bitmap? = null
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity, here
     * the main thread, so the polling callbacks run there.
     */
    private val wheelHandler = Handler()

    /**
     * Decodes the bundled umbrella drawable; used when an item image fails to load.
     */
    private fun fallbackBitmap(): Bitmap = BitmapFactory.decodeResource(resources, R.drawable.umbrella_40)

    companion object {
        // Builds the launch Intent with the event id as an extra.
        fun newInstance(mContext: Context, eventId: Int): Intent {
            // The event id is passed in the Intent and also kept in the companion object, which is
            // shared by every instance and stays set until newInstance is called again.
            mEventId = eventId
            return Intent(mContext, LuckyWheelActivity::class.java).putExtra(EXTRA_EVENT_ID, eventId)
        }

        private const val EXTRA_EVENT_ID = "event_id"

        // Null means no event is known, and detailApiCall and randomSpinItem then do nothing.
        var mEventId: Int? = null
    }

    override fun getDefaultProgressBar(): View? {
        return default_progress_bar
    }

    /**
     * Resolved lazily through Koin on first access and scoped to this activity.
     */
    val viewModel: LuckyWheelsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra replaces whatever id the companion already held; the default 0 is never used,
        // because hasExtra is checked first.
        if (intent.hasExtra(EXTRA_EVENT_ID)) mEventId = intent.getIntExtra(EXTRA_EVENT_ID, 0)
        setContentView(R.layout.activity_lucky_wheel)
        initToolbar()
        val list: ArrayList<WheelItem> = ArrayList<WheelItem>()
        val color = Color.parseColor("#6facfd")
        val bitmap = BitmapFactory.decodeResource(this.resources, R.drawable.umbrella_40)
        // A single placeholder slot so the wheel view has items before the real ones arrive; the
        // view stays hidden anyway.
        list.add(WheelItem(color, bitmap, "Umbrella"))
        lucky_spinner.addWheelItems(list)
        // Shown again only by generateWheelItemFromApi, once the real slots are ready.
        lucky_spinner.visibility=View.GONE
        onClickEvent()
        // The progress bar stays on until generateWheelItemFromApi hides it or a spin result
        // updates it.
        toggleProgressluckyWheel(true)
        // Observers are registered before the first detail request is sent.
        setObservers()
        detailApiCall()
    }

    override fun onDestroy() {
        // Drops pending addWheelList polls so that no callback touches views after the activity is
        // gone.
        wheelHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun initToolbar() {
        tvAppBarTitle.setText("Lucky Wheel")
        defaultToolBar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    fun onClickEvent() {
        // Called by the wheel view when the spin animation stops.
        lucky_spinner.setLuckyWheelReachTheTarget(object : OnLuckyWheelReachTheTarget {
            override fun onReachTarget() {
                // randomIndex is one-based, so one is subtracted to reach the list position; for
                // example, a result at list position 2 gives randomIndex 3, and 3 - 1 selects
                // position 2 again.
                val vo: LuckyWheelItemVO? = if (randomIndex!=0)
                    mLuckyWheelList.get(randomIndex-1)
                else
                    mLuckyWheelList.get(randomIndex)
                randomNumberGenerate()
                // Sold-out items from the spin response are applied only after the wheel stops, so
                // the slots do not change colour while the wheel is turning.
                updateOutOfStockItem()
                if (vo != null) {
                    // The dialog appears only when the stopped slot holds the same id as the spin
                    // result; it uses the result's popup title and text with the slot item's
                    // image.
                    if (lastLuckyWheelItem != null && vo.id == lastLuckyWheelItem!!.id) {
                        val dialog = CongratulationDialog(
                                lastLuckyWheelItem!!.popupTitle,
                                lastLuckyWheelItem!!.popupDesc,
                                vo.itemImg.toString()
                        )
                        dialog.show(supportFragmentManager, "congratulation")
                        // The result decides whether another spin is offered.
                        dataShowHideWithResult(lastLuckyWheelItem!!)
                    }
                }
            }
        })
        // Each click asks the server for a result; the wheel moves only after the response
        // arrives, in databindForSpin.
        btn_spin.setOnClickListener {
            randomSpinItem()
        }
        (btnHistory).setOnClickListener {
            // Opens the spin history screen.
            startActivity(LuckyWheelHistoryActivity.newInstance(this@LuckyWheelActivity))
        }
    }

    /**
     * Slots are matched by position in mLuckyWheelList. This depends on wheelItems being built in
     * the same order, one slot per item up to eight; items past the eighth have no slot.
     */
    fun updateOutOfStockItem() {
        // Does nothing when no sold-out list is pending or when it is empty.
        if (mOutOfStockList != null && mOutOfStockList!!.size>0){
            for (i in 0 until mOutOfStockList!!.size) {
                // An id missing from mLuckyWheelList gives -1, which lies outside
                // wheelItems.indices and is skipped; so are matches past the eighth slot.
                val index = mLuckyWheelList.indexOfFirst { it.id == mOutOfStockList!![i].id }
                if (index in wheelItems.indices){
                    wheelItems[index].setTextColor("GRAY")
                    wheelItems[index].setColor(Color.parseColor("#dddddd"))
                }
            }
            // The wheel is redrawn once, after all matching slots are recoloured.
            lucky_spinner.refreshWheelView()
            // Clearing the pending list keeps a later stop from reapplying the same colours.
            mOutOfStockList= null
        }
    }

    /**
     * Shows either the spin button or the message label, never both; the message text is set in
     * both cases.
     */
    fun dataShowHideWithResult(vo: LuckyWheelItemVO) {
        if(vo.showSpinButton){
            btn_spin.visibility=View.VISIBLE
            lblSpinMessage.visibility=View.GONE
        }else{
            btn_spin.visibility=View.GONE
            lblSpinMessage.visibility=View.VISIBLE
        }
        lblSpinMessage.text=vo.message
    }

    fun randomSpinItem() {
        mEventId?.let {
            // The flag is set before the request goes out, so that databindForSpin accepts the
            // response.
            randomApiCall = true
            val request = LuckyWheelSpinRequest()
            request.setEventId(it)
            request.setEventItemId(null)
            // The outcome arrives through the luckySpin observer.
            viewModel.loadLuckyWheelSpin(request)
        }
    }

    fun detailApiCall() {
        // Nothing is requested while mEventId is null, and the wheel then stays hidden behind the
        // progress bar.
        mEventId?.let {
            val request = LuckyWheelDetailRequest()
            request.setEventId(it)
            viewModel.loadLuckyWheelDetail(request)
        }
    }

    fun setObservers() {
        // Errors are shown first; a response with null data skips binding. The detail observer
        // leaves the progress bar alone, since generateWheelItemFromApi hides it.
        viewModel.luckyDetail.observe(this, Observer {
            showErrors(it)
            (it.data as LuckyWheelDetailResponseObject?)?.let { response ->
                bindDetailData(response)
            }
        })
        // The spin observer drives the progress bar from the response's loading state, then binds
        // any returned item.
        viewModel.luckySpin.observe(this, Observer { res ->
            toggleProgressluckyWheel(res.isLoading)
            showErrors(res)
            (res.data as LuckyWheelItemVO?)?.let { response ->
                databindForSpin(response)
            }
        })
    }

    fun databindForSpin(luckyItemVO: LuckyWheelItemVO) {
        // Spin results are ignored until the user has pressed spin at least once.
        if (randomApiCall) {
            // The result is stored only after the wheel items have arrived, because it has to be
            // matched against mLuckyWheelList.
            if (mLuckyWheelList.size > 0) {
                lastLuckyWheelItem = luckyItemVO
                val outOfStockList =luckyItemVO.outOfStockItemList
                // A null list leaves any earlier pending sold-out list in place.
                if (outOfStockList!=null) mOutOfStockList = outOfStockList
                val index = mLuckyWheelList.indexOfFirst { it.id==luckyItemVO.id }
                if (index != -1){
                    // For example, an id found at list position 0 gives randomIndex 1. An id that
                    // is not found leaves randomIndex at its earlier value.
                    randomIndex = index + 1
                }
            }
            // While randomIndex is still -1, the wheel does not rotate.
            if (randomIndex != -1)
            lucky_spinner.rotateWheelTo(randomIndex)
        }
    }

    fun bindDetailData(responseObject: (LuckyWheelDetailResponseObject)) {
        // Button and message visibility follow the same rule as dataShowHideWithResult, but are
        // driven by the detail response.
        if(responseObject.showSpinButton){
            btn_spin.visibility=View.VISIBLE
            lblSpinMessage.visibility=View.GONE
        }else{
            btn_spin.visibility=View.GONE
            lblSpinMessage.visibility=View.VISIBLE
        }
        lblSpinMessage.text=responseObject.message
        // The frame and background images fall back to bundled drawables.
        spinBg.loadRemoteImage(responseObject.luckyWheelImage, R.drawable.ic_spin_wheel_frame)
        lyDetail.loadRemoteBackground(responseObject.detailImage,
                R.drawable.spin_detail_bg)

        if (responseObject.luckyWheelItemDTOs != null) {
            // The list is appended here, before any bitmap arrives; checkListSize reads its size
            // to know how many bitmaps to wait for.
            mLuckyWheelList.addAll(responseObject.luckyWheelItemDTOs!!)
            this.toastItem = ArrayList<String?>()
            for (vo in responseObject.luckyWheelItemDTOs!!) {
                this.toastItem.add(vo.name)
            }
            if (responseObject.luckyWheelItemDTOs!!.size>0){
                // Each of the first eight items gets its own asynchronous Glide load into the
                // matching mBitmap field; items past the eighth get no load and no slot. Glide
                // delivers the result on the main thread.
                Glide.with(this)
                        .asBitmap()
                        .load(responseObject.luckyWheelItemDTOs!![0].itemImg)
                        .into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                            ) {
                                mBitmap1=resource
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                mBitmap1=fallbackBitmap()
                            }

                            // Nothing is released here, so the bitmap stays in its field after the
                            // target is cleared.
                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                        })
            }
            if (responseObject.luckyWheelItemDTOs!!.size>1){
                Glide.with(this)
                        .asBitmap()
                        .load(responseObject.luckyWheelItemDTOs!![1].itemImg)
                        .into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                            ) {
                                mBitmap2=resource
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                mBitmap2=fallbackBitmap()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                        })
            }
            if (responseObject.luckyWheelItemDTOs!!.size>2){
                Glide.with(this)
                        .asBitmap()
                        .load(responseObject.luckyWheelItemDTOs!![2].itemImg)
                        .into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                            ) {
                                mBitmap3=resource
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                mBitmap3=fallbackBitmap()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                        })
            }
            if (responseObject.luckyWheelItemDTOs!!.size>3){
                Glide.with(this)
                        .asBitmap()
                        .load(responseObject.luckyWheelItemDTOs!![3].itemImg)
                        .into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                            ) {
                                mBitmap4=resource
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                mBitmap4=fallbackBitmap()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                        })
            }
            if (responseObject.luckyWheelItemDTOs!!.size>4){
                Glide.with(this)
                        .asBitmap()
                        .load(responseObject.luckyWheelItemDTOs!![4].itemImg)
                        .into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                            ) {
                                mBitmap5=resource
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                mBitmap5=fallbackBitmap()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                        })
            }
            if (responseObject.luckyWheelItemDTOs!!.size>5){
                Glide.with(this)
                        .asBitmap()
                        .load(responseObject.luckyWheelItemDTOs!![5].itemImg)
                        .into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                            ) {
                                mBitmap6=resource
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                mBitmap6=fallbackBitmap()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                        })
            }
            if (responseObject.luckyWheelItemDTOs!!.size>6){
                Glide.with(this)
                        .asBitmap()
                        .load(responseObject.luckyWheelItemDTOs!![6].itemImg)
                        .into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                            ) {
                                mBitmap7=resource
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                mBitmap7=fallbackBitmap()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                        })
            }
            if (responseObject.luckyWheelItemDTOs!!.size>7){
                Glide.with(this)
                        .asBitmap()
                        .load(responseObject.luckyWheelItemDTOs!![7].itemImg)
                        .into(object : CustomTarget<Bitmap?>() {
                            override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap?>?
                            ) {
                                mBitmap8=resource
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                mBitmap8=fallbackBitmap()
                            }

                            override fun onLoadCleared(placeholder: Drawable?) {

                            }
                        })
            }
            // Polling starts right after the loads are issued; the loads finish later, in any
            // order.
            addWheelList()
        }
    }

    fun addWheelList() {
        // Checks every 2000 ms and reschedules itself until checkListSize is true or onDestroy
        // removes the callback. For example, with three items whose last bitmap arrives at 2.5 s,
        // the check at 2 s fails and the one at 4 s builds the wheel.
        wheelHandler.postDelayed({
            if (checkListSize()){
                generateWheelItemFromApi()
            }else{
                addWheelList()
            }
        }, 2000)
    }

    /**
     * True only when the list has items and each of the first eight, which the wheel shows, has
     * its bitmap. An empty list returns false.
     */
    fun checkListSize():Boolean {
        if (mLuckyWheelList.size>0) {
            // The else branch covers eight or more items, because only the first eight ever get a
            // bitmap.
            when (mLuckyWheelList.size) {
                1 -> {
                    return (mBitmap1!=null)
                }
                2 -> {
                    return (mBitmap1!=null&&mBitmap2!=null)
                }
                3 -> {
                    return (mBitmap1!=null&&mBitmap2!=null&&mBitmap3!=null)
                }
                4 -> {
                    return (mBitmap1!=null&&mBitmap2!=null&&mBitmap3!=null&&mBitmap4!=null)
                }
                5 -> {
                    return (mBitmap1!=null&&mBitmap2!=null&&mBitmap3!=null&&mBitmap4!=null&&mBitmap5!=null)
                }
                6 -> {
                    return (mBitmap1!=null&&mBitmap2!=null&&mBitmap3!=null&&mBitmap4!=null&&mBitmap5!=null&&mBitmap6!=null)
                }
                7 -> {
                    return (mBitmap1!=null&&mBitmap2!=null&&mBitmap3!=null&&mBitmap4!=null&&mBitmap5!=null&&mBitmap6!=null&&mBitmap7!=null)
                }
                else -> {
                    return (mBitmap1!=null&&mBitmap2!=null&&mBitmap3!=null&&mBitmap4!=null&&mBitmap5!=null&&mBitmap6!=null&&mBitmap7!=null&&mBitmap8!=null)
                }
            }
        } else {
            return false
        }
    }

    fun generateWheelItemFromApi() {
        // A new list replaces the old one rather than clearing it, so the old list is left as it
        // was.
        wheelItems = ArrayList()
        if (mLuckyWheelList.size>0) {
            for(i in 0 until  mLuckyWheelList.size){
                // Sold-out items get grey text and the grey fill; other slots alternate white at
                // even positions and light blue at odd ones.
                val textColor = if (mLuckyWheelList[i].outOfStock) "GRAY" else "BLACK"
                if (i == 0) {
                    val color = Color.parseColor(if (mLuckyWheelList[i].outOfStock) "#DDDDDD" else "#FFFFFF")
                    // The !! reads rely on checkListSize having confirmed that every bitmap up to
                    // the list size, capped at eight, is non-null. Positions from 8 up match no
                    // branch, so wheelItems can be shorter than mLuckyWheelList.
                    wheelItems.add(WheelItem(color, this.mBitmap1!!, mLuckyWheelList[i].name.toString(),textColor))
                }
                if (i == 1) {
                    val color = Color.parseColor(if (mLuckyWheelList[i].outOfStock) "#DDDDDD" else "#DBE8FF")
                    wheelItems.add(WheelItem(color, this.mBitmap2!!, mLuckyWheelList[i].name.toString(),textColor))
                }
                if (i == 2) {
                    val color = Color.parseColor(if (mLuckyWheelList[i].outOfStock) "#DDDDDD" else "#FFFFFF")
                    wheelItems.add(WheelItem(color, this.mBitmap3!!, mLuckyWheelList[i].name.toString(),textColor))
                }
                if (i == 3) {
                    val color = Color.parseColor(if (mLuckyWheelList[i].outOfStock) "#DDDDDD" else "#DBE8FF")
                    wheelItems.add(WheelItem(color, this.mBitmap4!!, mLuckyWheelList[i].name.toString(),textColor))
                }
                if (i == 4) {
                    val color = Color.parseColor(if (mLuckyWheelList[i].outOfStock) "#DDDDDD" else "#FFFFFF")
                    wheelItems.add(WheelItem(color, this.mBitmap5!!, mLuckyWheelList[i].name.toString(),textColor))
                }
                if (i == 5) {
                    val color = Color.parseColor(if (mLuckyWheelList[i].outOfStock) "#DDDDDD" else "#DBE8FF")
                    wheelItems.add(WheelItem(color,this.mBitmap6!!, mLuckyWheelList[i].name.toString(),textColor))
                }
                if (i == 6) {
                    val color = Color.parseColor(if (mLuckyWheelList[i].outOfStock) "#DDDDDD" else "#FFFFFF")
                    wheelItems.add(WheelItem(color, this.mBitmap7!!, mLuckyWheelList[i].name.toString(),textColor))
                }
                if (i == 7) {
                    val color = Color.parseColor(if (mLuckyWheelList[i].outOfStock) "#DDDDDD" else "#DBE8FF")
                    wheelItems.add(WheelItem(color, this.mBitmap8!!, mLuckyWheelList[i].name.toString(),textColor))
                }
            }
            // The handler already runs on the main looper, so runOnUiThread runs this block
            // straight away on the same thread.
            runOnUiThread {
                lucky_spinner.visibility=View.VISIBLE
                toggleProgressluckyWheel(false)
                // The real slots are handed to the wheel view after the placeholder added in
                // onCreate.
                lucky_spinner.addWheelItems(wheelItems)
                randomNumberGenerate()
            }
        }
    }

    fun randomNumberGenerate() {
    }

}
