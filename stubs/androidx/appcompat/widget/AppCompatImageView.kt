// Stand-in for AppCompat's AppCompatImageView: a plain ImageView.
package androidx.appcompat.widget

import android.content.Context
import android.widget.ImageView

/**
 * Only a Context constructor, unlike AppCompat's, which also accepts an AttributeSet.
 */
open class AppCompatImageView(context: Context) : ImageView(context)
