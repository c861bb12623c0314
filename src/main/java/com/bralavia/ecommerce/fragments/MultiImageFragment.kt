/*
 * Shows a product's images in a swipeable pager with tab indicators and an "n/total" counter, plus
 * buttons that open a video player or a full-screen gallery. onCreateView builds the image list
 * from the item's five image fields, drops blank ones, hands it to the adapter and links tab
 * selection to the counter. Taps on pager images arrive through onItemClicked and, like the image
 * button, open the full-screen view with request code 6699. onActivityResult then moves the pager
 * to the index that activity returns. imageList is set in onCreateView and read by every later
 * method.
 */
package com.bralavia.ecommerce.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.activities.FullScreenImageActivity
import com.bralavia.ecommerce.activities.YoutubePlayerActivity
import com.bralavia.ecommerce.adapters.LargeImageAdapter
import com.bralavia.ecommerce.model.Item
import com.bralavia.ecommerce.model.ItemImage
import com.bralavia.ecommerce.viewholders.LargeImageViewHolder

import kotlinx.android.synthetic.main.item_product_multiple_image.view.*

import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf

class MultiImageFragment():BaseFragment(), LargeImageViewHolder.OnItemClicked {

    // The item and video id are kept in the arguments, which the system hands back when it
    // recreates the fragment.
    constructor(item: Item, mVideoId: String) : this() {
        arguments = bundleOf("item" to item, "videoId" to mVideoId)
    }

    /**
     * Read from the arguments on each access; requireArguments and the !! throw unless an "item"
     * parcelable was stored, as the two-argument constructor does.
     */
    val item: Item get() = requireArguments().getParcelable("item")!!
    /**
     * Defaults to an empty string when no id was stored, which the visibility check and the video
     * click handler treat as having no video.
     */
    val mVideoId: String get() = requireArguments().getString("videoId", "")

    /**
     * Resolved through Koin with this fragment as its parameter; the fragment implements
     * LargeImageViewHolder.OnItemClicked.
     */
    private val largeImageAdapter: LargeImageAdapter by inject { parametersOf(this) }
    lateinit var imageList: List<ItemImage>

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        val view = inflater.inflate(R.layout.item_product_multiple_image, container, false)

        // Every entry carries the same remainingAmount. If image2 and image4 are blank, imageList
        // keeps image, image3 and image5, so the counter runs from 1/3 to 3/3.
        var images = listOf(ItemImage(item.image,item.remainingAmount),
            ItemImage(item.image2,item.remainingAmount),
            ItemImage(item.image3,item.remainingAmount),
            ItemImage(item.image4,item.remainingAmount),
            ItemImage(item.image5,item.remainingAmount))
        imageList = images.filter { it.image.isNotBlank() }
        view.vpBanner.adapter = largeImageAdapter
        // The mediator keeps tabs and pages in step, one tab per adapter page; the empty
        // configuration callback leaves the tabs without titles.
        TabLayoutMediator(view.tlBanner, view.vpBanner) { _, _ -> }.attach()

        largeImageAdapter.setNewData(imageList)

        // Both buttons are shown or hidden together, so the image button also disappears when
        // there is no video id or remainingAmount is zero.
        if (mVideoId!="" && item.remainingAmount!=0) {
            view.tv_view_image.visibility= View.VISIBLE
            view.tv_view_video.visibility= View.VISIBLE
        } else {
            view.tv_view_image.visibility= View.GONE
            view.tv_view_video.visibility= View.GONE
        }

        view.tv_view_video.setOnClickListener {
            if (mVideoId!="") {
                // Highlights the video button and resets the image button to the theme's
                // selectable background, so only the chosen button looks selected.
                view.tv_view_video.background =
                    ContextCompat.getDrawable(requireContext(), R.drawable.bg_primary_box)
                try {
                    val outValue = TypedValue()
                    requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground,
                        outValue, true)
                    view.tv_view_image.setBackgroundResource(outValue.resourceId)
                }catch (e: java.lang.Exception){}
                startActivity(YoutubePlayerActivity.newIntent(requireContext(), mVideoId))
            }else{
               Toast.makeText(requireContext(),"Video is not found ", Toast.LENGTH_SHORT).show()
            }
        }
        view.tv_view_image.setOnClickListener {
            view.tv_view_image.background =
                ContextCompat.getDrawable(requireContext(),R.drawable.bg_primary_box)
            try {
                val outValue = TypedValue()
                requireContext().theme.resolveAttribute(android.R.attr.selectableItemBackground,
                    outValue, true)
                view.tv_view_video.setBackgroundResource(outValue.resourceId)
            }catch (e: java.lang.Exception){}

            // The gallery receives the plain image strings and opens at index 0.
            val arrayList = imageList.map { it.image }
            startActivityForResult(FullScreenImageActivity.newIntent(requireContext(),
                arrayList,0),6699)
        }

        // Sets the initial "1/N" text, because the tab listener below only reacts to later
        // selections.
        checkCountStatus(view)

        try {
            view.tlBanner.addOnTabSelectedListener(object:TabLayout.OnTabSelectedListener{
                override fun onTabSelected(tab: TabLayout.Tab) {
                    // Tab positions start at zero, so the second of three tabs shows "2/3".
                    bindingCurrentPosition(view,(tab.position+1).toString())
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                }

                override fun onTabReselected(tab: TabLayout.Tab) {
                }
            })
        }catch (e: java.lang.Exception){
        }
        return view
    }

    /**
     * With no images, both the counter text and its container are hidden.
     */
    private fun checkCountStatus(view: View) {
        if (imageList.isNotEmpty()){
            view.findViewById<AppCompatTextView>(R.id.tvMultipleCount).visibility = View.VISIBLE
            view.findViewById<ConstraintLayout>(R.id.clMultipleCount).visibility = View.VISIBLE
            bindingCurrentPosition(view,"1")
        }else{
            view.findViewById<AppCompatTextView>(R.id.tvMultipleCount).visibility = View.GONE
            view.findViewById<ConstraintLayout>(R.id.clMultipleCount).visibility = View.GONE
        }
    }

    private fun bindingCurrentPosition(view: View,position:String){
        if (imageList.isNotEmpty()){
            view.findViewById<AppCompatTextView>(R.id.tvMultipleCount).text = position+"/"+imageList.size
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 6699 is the request code used when opening FullScreenImageActivity
        if (requestCode == 6699 && resultCode == Activity.RESULT_OK && data != null){
            // The returned "index" extra, default 0, selects the pager page, so the pager shows
            // the image last viewed full screen.
            view!!.findViewById<ViewPager2>(R.id.vpBanner).currentItem = data.getIntExtra("index",0)
        }
    }

    override fun onItemClicked(data: ItemImage, view: View) {
        // Taps on images do nothing when remainingAmount is zero.
        if (item.remainingAmount==0) {

    }else {
        val arrayList = imageList.map { it.image }
        // The index is found by matching the image string, so with duplicate strings the first
        // match wins; a tap on the third of three distinct images opens the gallery at index 2.
        val index = arrayList.indexOfFirst { it == data.image }
        startActivityForResult(FullScreenImageActivity.newIntent(requireContext(),
            arrayList, index), 6699)
    }
    }

}
