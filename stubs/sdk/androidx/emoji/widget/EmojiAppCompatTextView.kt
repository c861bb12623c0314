// Stand-in for androidx.emoji's EmojiAppCompatTextView (emoji-appcompat is not served here): the app only
// sets its text, and the platform font draws emoji itself, so a plain AppCompatTextView is enough.
package androidx.emoji.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class EmojiAppCompatTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr)
