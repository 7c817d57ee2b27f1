/*
 * Shows ProtocolFragment inside a rounded bottom sheet, reusing the protocol activity's layout
 * with a back button that dismisses the sheet.
 */
package com.lordetra.ui.settings.ui.advanced.protocols

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lordetra.R
import com.lordetra.databinding.ActivityProtocolBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * The protocol settings in a bottom sheet: the same layout and fragment as ProtocolActivity.
 */
@AndroidEntryPoint
class ProtocolBottomSheet : Hilt_ProtocolBottomSheet() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the sheet holds no views while it has
     * none.
     */
    var binding: ActivityProtocolBinding? = null

    override fun getTheme(): Int {
        // The dialog takes this style, which gives the sheet its rounded look.
        return R.style.BottomSheetDialog_Rounded
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ActivityProtocolBinding.inflate(inflater, container, false)
        // Not null here, because it was assigned on the line above.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.topBar?.tvTitle?.text = getString(R.string.connection_protocol_title)
        binding?.topBar?.ivBack?.setOnClickListener {
            dismiss()
        }
        // Added to the child fragment manager, which restores it after recreation, so it is only
        // added the first time.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ProtocolFragment())
                .commit()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
