/*
 * Data binding adapters that let layouts bind strings, URIs, drawables, resource ids and several
 * value types to android:src and android:visibility, plus list scrolling and HTML text. The
 * binding library picks the overload that matches the bound expression's type. Every false-like
 * visibility value maps to INVISIBLE rather than GONE, so hidden views still take layout space.
 */
package com.lordetra.util

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.text.HtmlCompat
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableBoolean
import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.JvmStatic

object CommonBindings {

    @BindingAdapter("android:src")
    @JvmStatic
    fun setImageUri(view: ImageView, imageUri: String?) {
        if (imageUri == null) {
            view.setImageURI(null)
        } else {
            view.setImageURI(Uri.parse(imageUri))
        }
    }

    @BindingAdapter("android:src")
    @JvmStatic
    fun setImageUri(view: ImageView, imageUri: Uri) {
        view.setImageURI(imageUri);
    }

    @BindingAdapter("android:src")
    @JvmStatic
    fun setImageDrawable(view: ImageView, drawable: Drawable) {
        view.setImageDrawable(drawable)
    }

    @BindingAdapter("android:src")
    @JvmStatic
    fun setImageResource(imageView: ImageView, resource: Int) {
        // -1 means no image, so the view keeps whatever image it already had.
        if (resource != -1)
            imageView.setImageResource(resource)
    }

    @BindingAdapter("android:visibility")
    @JvmStatic
    fun setVisibility(view: View, value: String?) {
        // Null, empty and whitespace-only strings all hide the view, e.g. " " gives INVISIBLE.
        if (value != null && value.isNotBlank()) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.INVISIBLE
        }
    }

    @BindingAdapter("android:visibility")
    @JvmStatic
    fun setVisibility(view: View, value: Boolean) {
        if (value) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.INVISIBLE
        }
    }

    @BindingAdapter("android:visibility")
    @JvmStatic
    fun setVisibility(view: View, value: Int) {
        // The Int is passed straight through, so it must be View.VISIBLE, INVISIBLE or GONE.
        view.visibility = value
    }

    @BindingAdapter("android:visibility")
    @JvmStatic
    fun setVisibility(view: View, value: ObservableBoolean?) {
        // Reads the ObservableBoolean once; null counts as false.
        if (value != null && value.get()) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.INVISIBLE
        }
    }

    @BindingAdapter("android:visibility")
    @JvmStatic
    fun setVisibility(view: View, value: Double) {
        // Only strictly positive values show the view: 0.0, negatives and NaN all hide it.
        if (value > 0.0) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.INVISIBLE
        }
    }

    @BindingAdapter("android:smoothScrollTo")
    @JvmStatic
    fun smoothScroll(recyclerView: RecyclerView, index: Int) {
        recyclerView.smoothScrollToPosition(index)
    }

    @BindingAdapter("android:inverse_visibility")
    @JvmStatic
    fun setInVerseVisibility(view: View, value: ObservableBoolean?) {
        // Inverse of the ObservableBoolean visibility adapter: true hides the view, while false or
        // null shows it.
        if (value != null && value.get()) {
            view.visibility = View.INVISIBLE
        } else {
            view.visibility = View.VISIBLE
        }
    }

    @BindingAdapter("htmlText")
    @JvmStatic
    fun setHtmlText(text: TextView, string: String) {
        // Compact mode parses the HTML into a Spanned with minimal spacing between blocks.
        val intent = HtmlCompat.fromHtml(string, HtmlCompat.FROM_HTML_MODE_COMPACT)
        text.text = intent
    }
}
