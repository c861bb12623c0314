// Stand-in for ru.nikartm:image-support's ImageBadgeView (the library is not served here): the app only
// inflates it and loads an image into it, so a plain image view is enough.
package ru.nikartm.support

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class ImageBadgeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
