/*
 * After a Facebook or Google sign-in, shows the profile photo and name and asks for a phone number
 * before signing up. The id, name, photo URL and provider flag are stored as fragment arguments
 * and read back through getters. The title depends on the provider flag. Sign-up works only when
 * the phone field is non-empty; it passes the id, phone, name and photo to the SignUpDelegate and
 * then dismisses. onStart gives the window a transparent background and full width.
 */
package com.bralavia.ecommerce.dialogs

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R
import com.bralavia.ecommerce.delegates.SignUpDelegate

class FacebookProfileDialog(): DialogFragment() {

    /**
     * This is set only by the secondary constructor, so a recreated dialog falls back to the
     * activity.
     */
    private var delegate: SignUpDelegate? = null

    // The profile is kept in the arguments, which the system hands back when it recreates the
    // dialog; a recreated dialog's delegate is its activity.
    constructor(
        delegate: SignUpDelegate,
        mId: String? = "",
        mName: String? = "",
        mProfilePhoto: String? = "",
        mIsFacebook: Boolean = true
    ) : this() {
        this.delegate = delegate
        arguments = bundleOf("mId" to mId, "mName" to mName, "mProfilePhoto" to mProfilePhoto, "mIsFacebook" to mIsFacebook)
    }

    /**
     * The cast to the activity happens on each access, at the moment sign-up is tapped, not when
     * the dialog is created.
     */
    private val mDelegate: SignUpDelegate get() = delegate ?: activity as SignUpDelegate
    private val mId: String? get() = requireArguments().getString("mId")
    private val mName: String? get() = requireArguments().getString("mName")
    private val mProfilePhoto: String? get() = requireArguments().getString("mProfilePhoto")
    /**
     * getBoolean returns false for a missing key, and false selects the Google title.
     */
    private val mIsFacebook: Boolean get() = requireArguments().getBoolean("mIsFacebook")

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflater = inflater.inflate(R.layout.dialog_facebook_profile, container, false)
        if (mIsFacebook)
            inflater.findViewById<AppCompatTextView>(R.id.tvTitle).text = getString(R.string.str_facebook_data)
        else
            inflater.findViewById<AppCompatTextView>(R.id.tvTitle).text = getString(R.string.str_google_data)
        inflater.findViewById<EditText>(R.id.et_name).setText(mName)
        // The name field is prefilled, so focus goes to the phone field, which the user still has
        // to fill in.
        inflater.findViewById<EditText>(R.id.et_phone_no).requestFocus()
        // The question-mark drawable shows while the photo loads and also when the load fails.
        Glide.with(requireContext())
            .load(mProfilePhoto)
            .apply(RequestOptions.circleCropTransform())
            .placeholder(R.drawable.ic_question)
            .error(R.drawable.ic_question)
            .into(inflater.findViewById<AppCompatImageView>(R.id.iv_facebook_profile))
        inflater.findViewById<MaterialButton>(R.id.btn_close).setOnClickListener{
            dismiss()
        }
        inflater.findViewById<MaterialButton>(R.id.btn_sign_up).setOnClickListener{
            // Only emptiness is checked: a phone field holding just a space passes. When the field
            // is empty, an error is shown on it and the dialog stays open.
            if (inflater.findViewById<EditText>(R.id.et_phone_no).text.isNotEmpty()){
                // The arguments are passed in the order id, phone, name, photo URL.
                mDelegate.onTapSignUp(mId.toString(), inflater.findViewById<EditText>(R.id.et_phone_no).text.toString(), inflater.findViewById<EditText>(R.id.et_name).text.toString(), mProfilePhoto.toString())
                dismiss()
            }else{
                inflater.findViewById<EditText>(R.id.et_phone_no).error = getString(R.string.phone_error)
            }
        }
        return inflater
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null && context != null) {
            // This is done in onStart because only then do the dialog and its window exist. The
            // transparent background lets the layout's own background show.
            dialog.window!!.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(requireContext(), android.R.color.transparent)))
            dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
