/*
 * Hosts a navigation graph in product_order_host_fragment and keeps the toolbar in step with it.
 * The toolbar becomes the action bar, and its navigation icon triggers the normal back handling.
 * After each move to a new destination, the title text is replaced with that destination's label.
 */
package com.bralavia.ecommerce.activities

import android.os.Bundle
import android.view.View

import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.findNavController

import com.bralavia.ecommerce.R

import kotlinx.android.synthetic.main.activity_product_order.*

class ProductOrderActivity : BaseActivity() {

    // This is looked up on each call, so it only works after setContentView has inflated the
    // layout.
    override fun getDefaultProgressBar(): View {
        return findViewById(R.id.default_progress_bar)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product_order)

        val navController=findNavController(R.id.product_order_host_fragment)
        setSupportActionBar(findViewById(R.id.defaultToolBar))
        defaultToolBar.setNavigationOnClickListener {
            onBackPressed()
        }

        // The listener is registered once in onCreate and runs for every destination change,
        // including the graph's start destination.
        navController.addOnDestinationChangedListener(object : NavController.OnDestinationChangedListener {
            override fun onDestinationChanged(
                controller: NavController,
                destination: NavDestination,
                arguments: Bundle?
            ) {
               // A destination without a label sets the title to null, which leaves the title text
               // empty.
               tvAppBarTitle.text=destination.label
            }


        })

        setObservers()
    }

    private fun setObservers() {
    }
}
