/*
 * Standalone helpers for device checks, quick UI feedback and text formatting, each taking a
 * Context where it needs system services or resources. None keeps state. The device checks read
 * Build values, display metrics, UiModeManager, the package manager or Google Play services.
 * showAlertDialog and toast show UI immediately, while convertToBulletList returns styled text for
 * the caller to display.
 */
package com.lordetra.util

import android.app.UiModeManager
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.BulletSpan
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.lordetra.R
import com.lordetra.core.util.extensions.getColorResColor
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.dialog.MaterialAlertDialogBuilder

fun isAtLeastVersion(version: Int): Boolean {
    return Build.VERSION.SDK_INT >= version
}

/**
 * Returns true only when the density scale is above 2.0, so 2.625 gives true and exactly 2.0 gives
 * false.
 */
fun hasDeviceXxxhdpiDensity(context: Context): Boolean {
    val density = context.resources.displayMetrics.density
    return density > 2.0
}

fun showAlertDialog(
    context: Context,
    title: String,
    message: String,
    txtPositiveBtn: String,
    actionPositiveBtn: () -> Unit = {},
    txtNegativeBtn: String? = null,
    actionNegativeBtn: () -> Unit = {}
) {
    // The positive button is always added, and its caller action runs before the dialog is
    // dismissed.
    val builder = MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog_Theme_MyApp)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(txtPositiveBtn) { dialogInterface: DialogInterface, _: Int ->
            actionPositiveBtn()
            dialogInterface.dismiss()
        }

    // With no label, no negative button is added and actionNegativeBtn is never called.
    txtNegativeBtn?.let {
        builder.setNegativeButton(txtNegativeBtn) { dialogInterface: DialogInterface, _: Int ->
            actionNegativeBtn()
            dialogInterface.dismiss()
        }
    }

    val alertDialog = builder.create()
    // The buttons are styled in the show listener because the dialog's button views are only
    // available once it is shown. Both buttons get the same font and color.
    alertDialog.setOnShowListener {
        val faceDark = ResourcesCompat.getFont(context, R.font.public_sans_medium)
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTypeface(faceDark)
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.popup_action_color))
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(ContextCompat.getColor(context, R.color.popup_action_color))
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setTypeface(faceDark)
    }

    alertDialog.show()
}

fun toast(context: Context, msg: String) {
    Toast.makeText(context, msg, Toast.LENGTH_SHORT)
        .show()
}

fun isGooglePlayServicesAvailable(context: Context): Boolean {
    val googleApiAvailability = GoogleApiAvailability.getInstance()
    val status = googleApiAvailability.isGooglePlayServicesAvailable(context)
    return status == ConnectionResult.SUCCESS
}

fun List<String>.convertToBulletList(context: Context): CharSequence {
    val bulletStringBuilder = SpannableStringBuilder()

    // Each item except the last gets a trailing newline, so ["a","b"] becomes "a\n" followed by
    // "b", with no blank line at the end. An empty list returns empty text.
    forEachIndexed { index, text ->
        val itemText = text + if (index < size - 1) "\n" else ""
        // The bullet span covers the item's whole text, including its newline. 14 is the
        // BulletSpan gap width in pixels.
        val span = SpannableString(itemText).apply {
            setSpan(
                BulletSpan(
                    14,
                    context.getColorResColor(R.attr.colorOnSurface)
                ),
                0,
                length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        bulletStringBuilder.append(span)
    }

    return bulletStringBuilder
}

fun isAndroidTVDevice(context: Context): Boolean {
    val uiModeManager = context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiModeManager.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
}

/**
 * Returns true when Build.MODEL equals the listed model string or when the package manager reports
 * the named system feature.
 */
fun isAmazonTVDevice(context: Context): Boolean {
    return Build.MODEL == "AFTN" || context.packageManager.hasSystemFeature("amazon.hardware.fire_tv")
}
