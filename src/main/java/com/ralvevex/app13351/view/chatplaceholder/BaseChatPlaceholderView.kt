/*
 * Scrolling chat placeholder whose layout each subclass supplies. Construction inflates that
 * layout, and the delegated properties find the progress bar, container, icon and button inside
 * it. setColor tints the progress bar and passes the button to the subclass overload for that
 * color kind.
 */
package com.ralvevex.app13351.view.chatplaceholder

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import androidx.annotation.ColorInt
import com.ralvevex.app13351.R
import com.ralvevex.app13351.model.settings.brandgradient.BrandGradient
import com.ralvevex.app13351.model.settings.brandgradient.colors
import com.ralvevex.app13351.util.extension.android.gone
import com.ralvevex.app13351.util.extension.android.view
import com.ralvevex.app13351.util.extension.android.visible
import com.github.rahatarmanahmed.cpv.CircularProgressView
import timber.log.Timber

abstract class BaseChatPlaceholderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ScrollView(context, attrs, defStyleAttr) {

    protected val progressBar by view<CircularProgressView>(R.id.progress)
    protected val contentContainer by view<View>(R.id.container_content)
    protected val icon by view<ImageView>(R.id.placeholder_icon)
    protected val button by view<Button>(R.id.start_chat)

    init {
        Timber.d("init")
        // getLayoutRes runs from the superclass constructor, so an override must not read subclass
        // properties, which are not yet initialized here.
        ScrollView.inflate(context, getLayoutRes(), this)
        // Stretches the inflated child to full height when its content is shorter than the view.
        isFillViewport = true
    }

    abstract fun getLayoutRes(): Int

    abstract fun setButtonColor(@ColorInt color: Int)

    abstract fun setButtonColor(gradient: BrandGradient)

    fun setColor(@ColorInt color: Int) {
        progressBar.setColor(color)
        setButtonColor(color)
    }

    fun setColor(gradient: BrandGradient) {
        // The progress bar takes one color, so the first gradient color is used; an empty color
        // list would throw here.
        progressBar.setColor(gradient.colors()[0])
        setButtonColor(gradient)
    }

    fun showSupportContainer() {
        contentContainer.visible()
        progressBar.gone()
    }
}
