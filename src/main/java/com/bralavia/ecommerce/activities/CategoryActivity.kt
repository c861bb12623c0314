/*
 * Runs a category browsing screen with a list of main categories, a three-column subcategory grid
 * and a two-column grid of popular products. onCreate takes the preselected main category id from
 * the intent, wires the adapters, registers the observers and asks CategoryViewModel for the main
 * categories. Clicks on a main category come back as LiveData from its adapter; they store the
 * selection, retitle the bar and load that category's subcategories and products. A subcategory id
 * passed in the intent is held until the next subcategory list loads; the screen then opens that
 * subcategory once. Favourite taps go through ProductActionViewModel, whose favStatus results
 * update the product adapter.
 */
package com.bralavia.ecommerce.activities

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.MainCategoryAdapter
import com.bralavia.ecommerce.adapters.ProductAdapter
import com.bralavia.ecommerce.adapters.SubCategoryAdapter
import com.bralavia.ecommerce.delegates.ProductDelegate
import com.bralavia.ecommerce.model.DataWrapper
import com.bralavia.ecommerce.model.FavStatus
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.Product
import com.bralavia.ecommerce.model.SubCategory
import com.bralavia.ecommerce.network.events.AddToWishListEvent
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.viewholders.SubCategoryViewHolder
import com.bralavia.ecommerce.viewmodels.CategoryViewModel
import com.bralavia.ecommerce.viewmodels.ProductActionViewModel

import kotlinx.android.synthetic.main.activity_category.*

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class CategoryActivity : BaseActivity(), SubCategoryViewHolder.Delegate, ProductDelegate {

     private val categoryViewModel: CategoryViewModel by viewModel()

     /**
      * Set only by the main category click observer, and read with !! when navigating to a product
      * list.
      */
     private var selectedMainCategory: MainCategory? = null
     /**
      * Latest loaded subcategory list, which is passed whole to the product list screen along with
      * the chosen entry.
      */
     private var subcategories: List<SubCategory>? = null
     private var selectedSubCategory: SubCategory? = null

     private val productActionViewModel: ProductActionViewModel by viewModel()

     private val mainCategoryAdapter: MainCategoryAdapter by inject()

     /**
      * The activity is handed to the Koin definition as a parameter and implements
      * SubCategoryViewHolder.Delegate, so subcategory taps arrive at onItemClicked below.
      */
     private val subCategoryAdapter: SubCategoryAdapter by inject {
          parametersOf(this)
     }

     override fun onItemClicked(data: SubCategory, view: View) {
          NavigationUtil.toProductList(this, selectedMainCategory!!, subcategories!!, data)
     }


     /**
      * The activity serves as the ProductDelegate here, so favourite, cart and item taps on
      * popular products come back to the overrides at the end of the class.
      */
     private val productAdapter: ProductAdapter = ProductAdapter(this, ProductAdapter.ViewType.SMALL)

     private fun setupUI() {
          rv_main_category.adapter = mainCategoryAdapter
          rv_main_category.layoutManager = get<LinearLayoutManager>()


          rvSubCategory.adapter = subCategoryAdapter
          rvSubCategory.layoutManager = GridLayoutManager(rvSubCategory.context, 3)

          rvMostPopular.adapter = productAdapter
          rvMostPopular.layoutManager = GridLayoutManager(rvMostPopular.context, 2)

     }

     // Subcategory to open as soon as its list has loaded, or -1 for none
     private var subCategoryId: Long = -1L

     override fun onCreate(savedInstanceState: Bundle?) {
          super.onCreate(savedInstanceState)
          setContentView(R.layout.activity_category)

          // The key is read exactly as spelled; when it is absent, -1 is stored as the selected
          // id.
          mainCategoryAdapter.setSelectedMainCategoryId(intent.getLongExtra("mainCateogry", -1L))

          setupActionBar()
          setupUI()
          setObservers()
          categoryViewModel.loadMainCategories()
          // Only the subcategory observer reads this value, and that observer fires after a main
          // category has been chosen and its subcategories have loaded.
          if(intent.hasExtra("subCategoryId"))
               subCategoryId = intent.getLongExtra("subCategoryId", -1L)
     }

     private fun setupActionBar() {
          setSupportActionBar(defaultToolBar)
          defaultToolBar.setNavigationOnClickListener { onBackPressed() }
          updateTitle(getString(R.string.title_category))
     }

     private fun updateTitle(s: String) {
          tvAppBarTitle.text = s
     }

     private fun setObservers() {
          categoryViewModel.categories.observe(this@CategoryActivity, Observer { listDataWrapper ->
               toggleProgress(listDataWrapper)
               showErrors(listDataWrapper)

               // A wrapper with null data, for example while loading or after an error, leaves the
               // list unchanged.
               val mainCategories = listDataWrapper.data as List<MainCategory>?
               if (mainCategories != null) {
                    mainCategoryAdapter.setNewData(mainCategories)
                    // indexOfFirst gives -1 when no category matches; a match at index 5 scrolls
                    // to position 3.
                    val index = mainCategories.indexOfFirst { it.id == mainCategoryAdapter.getSelectedMainCategoryId() }
                    // Leave a couple of categories visible before the selected one
                    rv_main_category.scrollToPosition(index - 2)
               }
          })

          categoryViewModel.subCategories.observe(this@CategoryActivity, Observer { listDataWrapper ->
               toggleProgress(listDataWrapper)
               showErrors(listDataWrapper)

               val subCategories = listDataWrapper.data as List<SubCategory>?
               if (subCategories != null) {
                    subcategories = subCategories
                    subCategoryAdapter.setNewData(subCategories)
                    // Returns the feed to the top each time a new subcategory list is shown.
                    containerCategoryFeed.smoothScrollTo(0, 0)
                    if (subCategoryId != -1L) {
                         // The loop does not break, so if several entries share the id, the last
                         // one is kept.
                         for (aSubCategory in subCategories) {
                              if (subCategoryId == aSubCategory.id) {
                                   selectedSubCategory = aSubCategory
                              }
                         }
                         // Navigation needs a match and a chosen main category; without both,
                         // nothing opens.
                         if (selectedSubCategory != null && selectedMainCategory != null && subcategories != null)
                              NavigationUtil.toProductList(this, selectedMainCategory!!, subcategories!!, selectedSubCategory!!)

                         // Cleared whether or not a match was found, so later subcategory loads
                         // never navigate on their own.
                         subCategoryId = -1L
                    }
               }
          })

          categoryViewModel.popularProducts.observe(this@CategoryActivity, Observer { listDataWrapper ->
               toggleProgress(listDataWrapper)
               showErrors(listDataWrapper)

               val products = listDataWrapper.data as List<Product>?
               if (products != null) {
                    productAdapter.setNewData(products)
               }
          })

          // Unlike the list observers, this one does not toggle progress; it only reports errors
          // and refreshes the favourite state.
          productActionViewModel.favStatus.observe(this, Observer { favStatusWrapper: DataWrapper<*> ->
               showErrors(favStatusWrapper)
               val favStatus: FavStatus? = favStatusWrapper.data as FavStatus?
               if (favStatus != null) {
                    productAdapter.notifyFavouriteStatusChanged(favStatus)
               }
          })

          // The selection is stored before both loads start, so when the subcategory results
          // arrive, they can use selectedMainCategory.
          mainCategoryAdapter.getItemClicked().observe(this, Observer { newMainCategory ->

               updateTitle(newMainCategory.name)

               selectedMainCategory = newMainCategory

               categoryViewModel.loadSubCategories(newMainCategory.id)
               categoryViewModel.loadProductByMainCategory(newMainCategory.id)

          })
     }

     override fun onFavClicked(data: Product) {
          // A value of 0 means the product is not yet a favourite; the wishlist event is logged
          // only when one is added, not when one is removed.
          if (data.isFavourite() == 0) {
               logger?.logAddToWishListEvent(AddToWishListEvent(data.name, data.id, "Category Screen"))
               productActionViewModel.addToFavourite(data.id)
          } else {
               productActionViewModel.removeFavourite(data.id)
          }
     }

     override fun onAddToCartClicked(data: Product) {
          // Only shows a toast; no cart action is taken.
          Toast.makeText(applicationContext, "Add to cart clicked", Toast.LENGTH_LONG).show()
     }

     override fun onItemClicked(data: Product, view: View) {
          NavigationUtil.toProductDetail(this, data.id)
     }

     /**
      * The screen gives BaseActivity no default progress bar view.
      */
     override fun getDefaultProgressBar(): View? = null
}
