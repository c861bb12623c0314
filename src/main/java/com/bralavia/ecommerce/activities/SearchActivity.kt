/*
 * Collects search filters and opens the search results screen with them. The filters are a
 * keyword, a main and a sub category from two spinners, and a price range. onCreate attaches the
 * spinner adapters, registers observers and listeners, then loads main categories through the
 * category view model. Choosing a main category clears the sub-category spinner and loads its sub
 * categories. Both loads share the same progress and error handling before filling an adapter.
 * applySearch checks the inputs, builds a SearchRequest, navigates and closes this screen.
 */
package com.bralavia.ecommerce.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.Toolbar

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.adapters.SimpleSpinnerAdapter
import com.bralavia.ecommerce.delegates.SimpleOnItemClickListener
import com.bralavia.ecommerce.dialogs.ConfirmationDialog
import com.bralavia.ecommerce.model.MainCategory
import com.bralavia.ecommerce.model.SubCategory
import com.bralavia.ecommerce.network.request.SearchRequest
import com.bralavia.ecommerce.utils.ListMutator
import com.bralavia.ecommerce.utils.NavigationUtil
import com.bralavia.ecommerce.viewmodels.CategoryViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class SearchActivity : BaseActivity(), ConfirmationDialog.Delegate {

    val categoryViewModel by viewModel<CategoryViewModel>()
    val mainCategoryAdapter by inject<SimpleSpinnerAdapter>()
    val subCategoryAdapter by inject<SimpleSpinnerAdapter>()

    val listMutator by inject<ListMutator>()

    /**
     * Built on first use with this activity as its delegate, so confirming it runs onTapConfirm.
     */
    val inputRequiredDialog by lazy { ConfirmationDialog(this, false, this) }

    override fun getDefaultProgressBar(): View = findViewById<ProgressBar>(R.id.default_progress_bar)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        setupActionBar()
        findViewById<AppCompatSpinner>(R.id.spMainCategory).adapter = mainCategoryAdapter
        findViewById<AppCompatSpinner>(R.id.spSubCategory).adapter = subCategoryAdapter
        setObservers()
        setListeners()
        categoryViewModel.loadMainCategories()
    }

    fun setListeners() {
        findViewById<AppCompatSpinner>(R.id.spMainCategory)
            .setOnItemSelectedListener(SimpleOnItemClickListener { id ->
                subCategoryAdapter.setData(listMutator.transformSubCategories(emptyList()))
                // The sub list is reset before every load so a sub category from the previous main
                // category cannot stay selected; an id below zero loads nothing.
                if (id > -1) categoryViewModel.loadSubCategories(id)
            })
        findViewById<MaterialButton>(R.id.btnApplyFilter).setOnClickListener { applySearch() }
    }

    fun setObservers() {
        // Each emission updates progress and errors first; the data is cast and applied only when
        // non-null, so an emission without data leaves the spinner unchanged.
        categoryViewModel.categories.observe(this, {
            toggleProgress(it)
            showErrors(it)
            (it.data as List<MainCategory>?)?.let { list ->
                mainCategoryAdapter.setData(listMutator.transformMainCategories(list))
            }
        })
        categoryViewModel.subCategories.observe(this, {
            toggleProgress(it)
            showErrors(it)
            (it.data as List<SubCategory>?)?.let { list ->
                subCategoryAdapter.setData(listMutator.transformSubCategories(list))
            }
        })
    }

    fun applySearch() {
        // -1 marks a price that was left empty or is not a number
        var minX = -1.0
        var maxX = -1.0
        val keyword = findViewById<TextInputEditText>(R.id.etKeyword).text.toString()
        val mainCtId = findViewById<AppCompatSpinner>(R.id.spMainCategory).selectedItemId
        val subCtId = findViewById<AppCompatSpinner>(R.id.spSubCategory).selectedItemId
        findViewById<TextInputEditText>(R.id.etMinPrice).text.toString().toDoubleOrNull()?.let { minX = it }
        findViewById<TextInputEditText>(R.id.etMaxPrice).text.toString().toDoubleOrNull()?.let { maxX = it }

        // At least one of a chosen main category, a chosen sub category or a non-blank keyword is
        // required; spinner ids below zero count as not chosen.
        if(mainCtId < 0 && subCtId < 0 && keyword.isBlank()) {
            inputRequiredDialog.show("Please enter a keyword of item")
            return
        }
        // The range is checked only when a max price was parsed; min 50 with max 20 flags the max
        // field, while min 50 with an empty max passes with maxX at -1.
        if(maxX != -1.0 && minX > maxX) {
            findViewById<TextInputEditText>(R.id.etMaxPrice).error = getString(R.string.max_price_error)
            return
        }
        val req = SearchRequest(keyword, mainCtId, subCtId, minX, maxX, 1)
        // A name is read only for ids above -1, so an unselected spinner sends an empty name.
        val mainCategoryName = if(mainCtId > -1)
            (findViewById<AppCompatSpinner>(R.id.spMainCategory).selectedItem as MainCategory).name else ""
        val subCategoryName = if(subCtId > -1)
            (findViewById<AppCompatSpinner>(R.id.spSubCategory).selectedItem as SubCategory).name else ""
        // The price fields go through as raw text, not the parsed values, so text that is not a
        // number is still passed on while the request carries -1.
        NavigationUtil.toSearchResult(this, req, mainCategoryName, subCategoryName,
            findViewById<TextInputEditText>(R.id.etMinPrice).text.toString(),
            findViewById<TextInputEditText>(R.id.etMaxPrice).text.toString())
        // Closing here means going back from the results skips this form.
        finish()
    }

    fun setupActionBar() {
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        findViewById<Toolbar>(R.id.defaultToolBar).setNavigationOnClickListener {
            onBackPressed()
        }
        findViewById<TextView>(R.id.tvAppBarTitle).text = getString(R.string.search)
    }

    /**
     * Moves focus to the keyword field so the user can type the missing keyword.
     */
    override fun onTapConfirm() {
        findViewById<TextInputEditText>(R.id.etKeyword).requestFocus()
    }

    companion object {
        fun newIntent(context: Context) = Intent(context, SearchActivity::class.java)
    }
}
