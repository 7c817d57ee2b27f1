/*
 * Shows the signed-in user's referral code, successful redemptions and claimed discount from
 * ReferAFriendViewModel, and lets the user copy the code or share an invite. setupUI reads the
 * view model values once, after the layout is inflated and set as content. The copy and invite
 * handlers both read the text shown in tvReferralLink, not the view model, so they act on whatever
 * that view displays.
 */
package com.lordetra.ui.refer

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import com.lordetra.R
import com.lordetra.databinding.ActivityReferAFriendBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ReferAFriendActivity : Hilt_ReferAFriendActivity() {
    private lateinit var binding: ActivityReferAFriendBinding
    private val viewModel: ReferAFriendViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReferAFriendBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupUI()
    }

    private fun setupUI() {
        // When referralCode is null, the referal_link string resource is shown instead, and copy
        // and share then use that fallback text.
        binding.tvReferralLink.text = viewModel.referralCode ?: getString(R.string.referal_link)
        binding.tvSuccessfulRedemption.text = viewModel.successfulRedemption
        // A null discount shows here as "CNY " followed by an empty value.
        binding.tvDiscountClaimed.text = "CNY ${viewModel.discountClaim ?: ""}"

        binding.btnCopy.setOnClickListener {
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "Referral Code" is only the clip's label. The copied content is the text currently
            // shown in the view.
            val clip = ClipData.newPlainText("Referral Code", binding.tvReferralLink.text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, getString(R.string.copied_to_clipboard), Toast.LENGTH_SHORT)
                .show()
        }

        binding.btnInvite.setOnClickListener {
            shareReferralLink(binding.tvReferralLink.text.toString())
        }

        binding.cancel.setOnClickListener {
            finish()
        }
    }

    /**
     * Fills the invite_sheet_title format string with the code and a download address, then sends
     * it as plain text through ACTION_SEND.
     */
    private fun shareReferralLink(code: String) {
        val sendIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(
                Intent.EXTRA_TEXT,
                getString(
                    R.string.invite_sheet_title,
                    code,
                    "https://downloads.example/files/client.apk"
                )
            )
            type = "text/plain"
        }
        // A null chooser title gives no custom heading. The user picks the target app every time
        // instead of a default handler being used.
        val shareIntent = Intent.createChooser(sendIntent, null)
        startActivity(shareIntent)
    }
}
