/*
 * Shows a message with a single confirm button; confirming calls the delegate's onTapConfirm, if
 * there is one, and closes the dialog. The cancel button is hidden whether or not a delegate
 * exists. The constructor keeps the activity and delegate in fields and records isYes, and whether
 * a delegate was given, in the arguments. show(message) stores the message in those arguments and
 * adds the dialog to the activity's fragment manager. onViewCreated reads the values back for the
 * text and labels.
 */
package com.bralavia.ecommerce.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf

import com.google.android.material.button.MaterialButton
import com.bralavia.ecommerce.R

open class ConfirmationScanDialog(): BaseDialogFragment(), View.OnClickListener {

    private var activity: AppCompatActivity? = null
    private var mDelegate: Delegate? = null

    // isYes and the message are kept in the arguments, which the system hands back when it
    // recreates the dialog. A recreated dialog that had a delegate takes the fragment or activity
    // that hosts it, when that host is a Delegate.
    constructor(activity: AppCompatActivity?, isYes: Boolean, delegate: Delegate?) : this() {
        this.activity = activity
        mDelegate = delegate
        arguments = bundleOf("isYes" to isYes, "hasDelegate" to (delegate != null))
    }

    /**
     * Like message below, this needs the arguments set by the secondary constructor;
     * requireArguments throws otherwise.
     */
    private val isYes: Boolean get() = requireArguments().getBoolean("isYes")
    private val delegate: Delegate?
        get() = mDelegate ?: if (requireArguments().getBoolean("hasDelegate")) (parentFragment ?: getActivity()) as? Delegate else null
    private var message: String?
        get() = requireArguments().getString("message")
        set(value) = requireArguments().putString("message", value)

    interface Delegate {
        fun onTapConfirm()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.dialog_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cancel label is still set, even though the button is hidden below.
        val (confirm, cancel) = if (isYes) {
            Pair(R.string.yes, R.string.no)
        } else Pair(R.string.ok, R.string.cancel)

        requireView().findViewById<TextView>(R.id.tvDescription).text = this.message
        requireView().findViewById<MaterialButton>(R.id.btnOk).setText(confirm)
        requireView().findViewById<MaterialButton>(R.id.btnClose).setText(cancel)
        requireView().findViewById<MaterialButton>(R.id.btnOk).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btnClose).setOnClickListener(this)

        requireView().findViewById<MaterialButton>(R.id.btnClose).visibility = View.GONE

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.btnOk -> {
                // With no delegate, OK only closes the dialog.
                delegate?.onTapConfirm()
                dialog?.dismiss()
            }
            R.id.btnClose -> {
                dialog?.dismiss()
            }
        }
    }

    // === PUBLIC APIs ===
    fun show(message: String) {
        this.message = message
        // Shows nothing when no activity was passed to the constructor.
        this.activity?.let { super.show(it.supportFragmentManager, getDialogTag()) }
    }

    fun isShow(): Boolean = dialog?.isShowing ?: false

    /**
     * The default tag is the same as ConfirmationDialog's, "confirmation".
     */
    open fun getDialogTag(): String {
        return "confirmation"
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
