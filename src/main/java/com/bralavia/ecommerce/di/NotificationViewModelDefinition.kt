/*
 * Creates NotificationViewModel and lets Koin infer and supply both constructor arguments from
 * their declared types.
 */
package com.bralavia.ecommerce.di

import com.bralavia.ecommerce.viewmodels.NotificationViewModel
import org.koin.core.definition.Definition

val NotificationViewModelDefinition: Definition<NotificationViewModel> = {
    NotificationViewModel(
            get(),
            get()
    )
}
