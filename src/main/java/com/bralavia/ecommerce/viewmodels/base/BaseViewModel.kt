/*
 * Common root type for the app's ViewModels, adding nothing beyond ViewModel itself.
 */
package com.bralavia.ecommerce.viewmodels.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
