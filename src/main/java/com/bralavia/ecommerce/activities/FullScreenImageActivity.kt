package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.google.android.material.tabs.TabLayoutMediator
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.ZoomableImageAdapter
import com.bralavia.ecommerce.utils.loadRemoteImage
import java.io.Serializable
import kotlinx.android.synthetic.main.activity_fullscreen_image.*
import org.koin.android.ext.android.inject

class FullScreenImageActivity : BaseActivity() {
    /**
     * The list is stored as Serializable and read back by the images getter, so the caller's List
     * must really be Serializable or the cast fails.
     */
    companion object {

        /**
         * open a link to fullScreen image to have full options reviewing the received image
         * @param context The calling context
         * @param images   The list of image string
         * @param selectedImage index of selected image
         */
        fun newIntent(context: Context, images: List<String>, selectedImage: Int) =
            Intent(context, FullScreenImageActivity::class.java)
                .putExtra("images", images as Serializable)
                .putExtra("selectedImage", selectedImage)
    }

    val imagesAdapter: ZoomableImageAdapter by inject()

    /**
     * the images
     */
    val images
        get() = intent.getSerializableExtra("images") as List<String>?

    /**
     * the selected index
     */
    val selectedImage
        get() = intent.getIntExtra("selectedImage", 0)


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_image)
        setupUi()
        setListeners()
        images?.let { imagesAdapter.setNewData(it) }
        // Set after setNewData so the pager already has pages. ViewPager2 ignores the request when
        // there are no items and clamps it to the last one.
        vp_large_photo.currentItem = selectedImage
    }

    fun setListeners() {
        fabBack.setOnClickListener { onBackPressed() }
    }

    override fun onBackPressed() {
        // Returns the index on screen so the caller can sync its position. fabBack calls this too,
        // so both ways out set the result before finishing.
        setResult(
            RESULT_OK, Intent().putExtra("index", vp_large_photo.currentItem)
        )
        super.onBackPressed()
    }

    /**
     * setup vp and tabLayout
     */
    fun setupUi() {
        vp_large_photo.adapter = imagesAdapter
        TabLayoutMediator(tl_small_image, vp_large_photo) { tab, position ->
            if (tab.customView == null)
                tab.setCustomView(R.layout.item_variation)
            val image = images?.get(position)
            tab.customView?.findViewById<ImageView>(R.id.image)
                ?.loadRemoteImage(image)
        }.attach()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // The system clears these flags when the user reveals the bars or focus moves to a dialog.
        // Reapplying them on regained focus hides the bars again.
        if (hasFocus) hideSystemUI()
    }

    // This snippet hides the system bars.
    fun hideSystemUI() {
        // Set the IMMERSIVE flag. Set the content to appear under the system bars, ensuring
        // that there's no visual jump when bars hide or show.
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // Hide navigation bar
                or View.SYSTEM_UI_FLAG_FULLSCREEN // Hide status bar
                or View.SYSTEM_UI_FLAG_IMMERSIVE)
    }

    override fun getDefaultProgressBar(): View? = null

}
