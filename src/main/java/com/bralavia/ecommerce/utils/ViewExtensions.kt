/*
 * Loads remote images through Glide into ImageViews or view backgrounds, and adds small helpers
 * for dialogs, tabs, visibility, text, and Bitmap scaling and Base64 encoding. Each loader builds
 * one Glide request, layers optional RequestOptions and a cache bypass onto it, then starts it
 * with into().
 */
package com.bralavia.ecommerce.utils

import android.app.DatePickerDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.tabs.TabLayout
import com.bralavia.ecommerce.R

import java.io.ByteArrayOutputStream

fun ImageView.loadRemoteImage(
    url: Any?,
    error: Int = R.drawable.ic_launcher,
    placeholder: Int = R.drawable.ic_launcher,
    cacheEnabled: Boolean = true,
    options: RequestOptions? = null
) {
    val builder: RequestBuilder<Drawable> = Glide.with(context)
        .load(url).placeholder(placeholder).error(error)
    // Caller options are applied after the placeholder and error, so options that set those
    // override the defaults.
    options?.apply {
        builder.apply(this)
    }
    // With caching off, both the disk and memory caches are skipped, forcing a fresh fetch.
    if (!cacheEnabled) {
        builder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
    }
    builder.into(this)
}

fun ShapeableImageView.loadRemoteImage(
    url: Any?,
    error: Int = R.drawable.ic_launcher,
    placeholder: Int = R.drawable.ic_launcher,
    cacheEnabled: Boolean = true,
    options: RequestOptions? = null
) {
    val builder: RequestBuilder<Drawable> = Glide.with(context)
        .load(url).placeholder(placeholder).error(error)
    options?.apply {
        builder.apply(this)
    }
    if (!cacheEnabled) {
        builder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
    }
    builder.into(this)
}

fun View.loadRemoteBackground(
    url: Any?,
    error: Int = R.drawable.bg_plain_white,
    placeholder: Int = R.drawable.bg_plain_white,
    cacheEnabled: Boolean = true,
    options: RequestOptions? = null
) {
    // A background is not an ImageView target, so a CustomTarget assigns each resulting drawable
    // to background instead.
    val builder: RequestBuilder<Drawable> = Glide.with(context)
        .asDrawable().load(url).placeholder(placeholder).error(error)
    options?.apply {
        builder.apply(this)
    }
    if (!cacheEnabled) {
        builder.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
    }
    builder.into(object : CustomTarget<Drawable>()
    {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            this@loadRemoteBackground.background = resource
        }

        // Nothing is reset on clear, so the last background stays in place.
        override fun onLoadCleared(placeholder: Drawable?) {}
        override fun onLoadFailed(errorDrawable: Drawable?) {
            super.onLoadFailed(errorDrawable)
            errorDrawable?.let {
                this@loadRemoteBackground.background = it
            }
        }

        override fun onLoadStarted(placeholder: Drawable?) {
            super.onLoadStarted(placeholder)
            placeholder?.let {
                this@loadRemoteBackground.background = it
            }
        }
    })
}

/**
 * Button text is set after show(), because getButton returns null before the dialog has created
 * its buttons.
 */
fun DatePickerDialog.showWithLocaleButtons() {
    show()
    getButton(DatePickerDialog.BUTTON_NEGATIVE).text =
        context.getString(R.string.date_cancel)
    getButton(DatePickerDialog.BUTTON_POSITIVE).text =
        context.getString(R.string.date_ok)
}

fun Context.findColor(@ColorRes colorRes: Int) = ContextCompat.getColor(this, colorRes)

/**
 * Fits the longer side to size and keeps the aspect ratio. For example, 400x200 with size 100 has
 * ratio 2.0 and gives 100x50, while 200x400 has ratio 0.5 and gives 50x100.
 */
fun getResizedBitmap(image: Bitmap, size: Int): Bitmap {
    var width = image.width
    var height = image.height
    val current = width.toFloat()/height.toFloat()
    if(current > 1.0F){
        height = (size/current).toInt()
        width = size
    }else{
        height = size
        width = (size*current).toInt()
    }
    return Bitmap.createScaledBitmap(image,width,height,true)
}

fun convertToBase64(bitmap: Bitmap):String{
    val baos = ByteArrayOutputStream()
    // The quality argument does not affect lossless PNG; Base64.DEFAULT output contains line
    // breaks.
    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos)
    val b: ByteArray = baos.toByteArray()
    return Base64.encodeToString(b, Base64.DEFAULT)
}


/**
 * Sets the listener on each view the Group references, found through rootView; the lambda receives
 * the clicked child view, not the Group.
 */
fun Group.setOnGroupClickListener(listener: (View) -> Unit) {
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener { listener(it) }
    }
}

fun View.canShow(show: Boolean) {
    // GONE rather than INVISIBLE, so a hidden view takes no layout space.
    visibility = if (show) View.VISIBLE else View.GONE
}

fun TextView.setHtml(rawText: String) {
    text = HtmlCompat.fromHtml(rawText, HtmlCompat.FROM_HTML_MODE_COMPACT)
}

/**
 * Replaces each existing tab's view with an inflated item_tab_title layout that carries the tab's
 * text; tabs added later keep their default view.
 */
fun TabLayout.addDividers() = repeat(tabCount) { index ->
    val tab = getTabAt(index)
    if (tab != null) {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_tab_title, this, false)
            .apply { findViewById<TextView>(R.id.tab_title).text = tab.text }
        tab.customView = view
    }
}

fun EditText.setTextIfEmpty(value: String?) {
    // Whitespace-only text counts as empty and is replaced; any other existing text is kept.
    if (text.toString().isBlank()) setText(value)
}
