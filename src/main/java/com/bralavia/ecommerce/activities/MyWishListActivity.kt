/*
 * Lists the user's favourite products in a two-column grid and lets them remove items or open a
 * product. onCreate must run in order: layout first, then toolbar and RecyclerView, then the load
 * request, then the observers. Results come back as LiveData. favouriteProducts drives the
 * progress bar, errors and the switch between grid and empty label. favStatus tells the adapter
 * which item to drop. The activity is the view holders' delegate, so taps on a card come back here
 * as either a removal request or navigation to the product detail.
 */
package com.bralavia.ecommerce.activities

import com.bralavia.ecommerce.model.FavStatus
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.FavouriteProductAdapter
import com.bralavia.ecommerce.model.FavouriteProduct
import com.bralavia.ecommerce.network.request.EmptyRequest
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.viewholders.FavouriteProductViewHolder
import com.bralavia.ecommerce.viewmodels.ProductActionViewModel
import com.bralavia.ecommerce.viewmodels.ProductViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel

class MyWishListActivity : BaseActivity(), FavouriteProductViewHolder.Delegate {
    private val productViewModel: ProductViewModel by lazy {
        getViewModel()
    }

    private val productActionViewModel: ProductActionViewModel by lazy {
        getViewModel()
    }

    /**
     * Built at field initialisation with this activity as delegate, so every card's heart and body
     * clicks are routed to onFavClicked and onItemClicked.
     */
    private val favouriteListAdapter = FavouriteProductAdapter(this)

    override fun getDefaultProgressBar(): View = findViewById<ProgressBar>(R.id.default_progress_bar)

    companion object {
        fun newIntent(context: Context) = Intent(context, MyWishListActivity::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_wish_list)
        setupActionBar()
        setupUI()
        // Requesting before observing is harmless because LiveData replays its latest value to an
        // observer when it is attached.
        loadFavList()
        setupObservers()
    }

    private fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        findViewById<Toolbar>(R.id.defaultToolBar).setNavigationOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tvAppBarTitle).text = getString(R.string.title_my_wishlist)
    }

    private fun loadFavList() {
        val request = EmptyRequest()
        productViewModel.loadFavouriteProducts(request)
    }

    private fun setupUI() {
        findViewById<RecyclerView>(R.id.rvFavouriteProducts).apply {
            adapter = favouriteListAdapter
            layoutManager = GridLayoutManager(context, 2)
        }
    }

    private fun setupObservers() {
        // Each emission carries progress and error state as well as data. When the cast data is
        // null, as while loading or after an error, the grid and empty label are left unchanged.
        productViewModel.favouriteProducts.observe(this) {
            toggleProgress(it)
            showErrors(it)
            (it.data as List<FavouriteProduct>?)?.run {
                // A non-empty list replaces the adapter contents wholesale. An empty list hides
                // the grid and shows the no-wishlist text instead.
                if (this.isNotEmpty()) {
                    favouriteListAdapter.setNewData(this)
                    findViewById<RecyclerView>(R.id.rvFavouriteProducts).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvNoRecord).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.tvNoRecord).apply {
                        text = getString(R.string.lbl_no_wishlist)
                        visibility = View.VISIBLE
                    }
                    findViewById<RecyclerView>(R.id.rvFavouriteProducts).visibility = View.GONE
                }
            }
        }
        // The progress bar is not toggled here. Removal only surfaces errors and passes the
        // returned FavStatus to the adapter, which removes the matching card.
        productActionViewModel.favStatus.observe(this) {
            showErrors(it)
            (it.data as FavStatus?)?.run {
                favouriteListAdapter.notifyFavRemoved(this)
            }
        }
    }

    override fun onFavClicked(data: FavouriteProduct) {
        // Only the product id is sent. The card stays visible until favStatus emits a non-null
        // result.
        productActionViewModel.removeFavourite(data.id)
    }

    override fun onItemClicked(data: FavouriteProduct, view: View) {
        NavigationUtil.toProductDetail(view.context, data.id)
    }
}
