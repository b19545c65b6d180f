/*
 * Builds clickable "agree to terms" text for a TextView, with spans that open the privacy policy,
 * the terms of use, or a business terms PDF. The span ranges are file-level vars set from the
 * lengths of string resources. Each public entry point must set these endpoints, create
 * linkSpannableBuilder, add links, and then build the text, all in that order. The state is shared
 * by every call in the process.
 */
package com.ralvevex.app13351.util

import android.content.res.Resources
import android.graphics.Color
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.ralvevex.app13351.R
import com.ralvevex.app13351.activity.menu.NavigationController
import com.ralvevex.app13351.fragment.TermsAndConditionsFragment
import com.ralvevex.app13351.util.extension.isValid

/**
 * Link start and end offsets are computed from resource string lengths. They live at file level
 * and are overwritten by whichever setup path runs last.
 */
private var privacyTextStart: Int = 0
private var privacyTextEnd: Int = 0
private var termsTextStart: Int = 0
private var termsTextEnd: Int = 0
private var businessTermsTextStart: Int = 0
private var businessTermsTextEnd: Int = 0
private var termsText: String? = null
private var linkSpannableBuilder: LinkSpannableBuilder? = null
private const val DEFAULT_TEXT_END_POSITION = 0

/**
 * Nothing is done unless termsOfUseText is valid. The base endpoints are set first, so that
 * initEndpointsWithOwnerTerms can override the privacy range or the business end, and only then is
 * the builder created over termsText.
 */
fun setPrivacySpannable(
    textView: TextView, fragmentManager: FragmentManager,
    colorBusinessTerms: Int,
    termsOfUseFileName: String?,
    termsOfUseText: String,
    navigationController: NavigationController?
) {
    if (termsOfUseText.isValid()) {
        val res = textView.resources
        initSpannableEndpoints(res)
        initEndpointsWithOwnerTerms(termsOfUseFileName, termsOfUseText, res)
        linkSpannableBuilder = LinkSpannableBuilder(termsText, colorBusinessTerms)
        addPrivacyLink(fragmentManager)
        addTermsOfUseLink(fragmentManager)
        addBusinessLink(colorBusinessTerms, termsOfUseFileName, navigationController)
        setupTextView(textView)
        linkSpannableBuilder = null //prevents leak
    }
}

/**
 * Replaces the view's text with the checkout agreement string; the view's current text only
 * decides whether that happens.
 */
fun setTermsAndPrivacySpannable(textView: TextView, fragmentManager: FragmentManager,
                                linkableColor: Int) {
    val text = textView.text
    // Together these checks require text that is not blank.
    if (text.isNullOrEmpty().not() && text.isNullOrBlank().not()) {
        val res = textView.resources
        initTermsAndPrivacySpannableEndpoints(res)
        linkSpannableBuilder = LinkSpannableBuilder(res.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT),
                linkableColor)
        addTermsOfUseLink(fragmentManager)
        addPrivacyLink(fragmentManager)
        setupTextView(textView)
        linkSpannableBuilder = null //prevents leak
    }
}

/**
 * Each range is the extra text that one resource has over a shorter one. If the "without terms"
 * string has 20 characters and the "with terms" string has 35, the terms link covers offsets 20 to
 * 35.
 */
private fun initTermsAndPrivacySpannableEndpoints(res: Resources) {
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS_IN_CHECKOUT).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS_IN_CHECKOUT).length
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_IN_CHECKOUT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_IN_CHECKOUT).length
}

/**
 * Relies on linkSpannableBuilder being non-null, so it must come after the builder is created.
 * LinkMovementMethod lets the ClickableSpans receive taps, and the transparent highlight hides the
 * tap highlight.
 */
private fun setupTextView(view: TextView) {
    view.text = linkSpannableBuilder!!.build()
    view.movementMethod = LinkMovementMethod.getInstance()
    view.highlightColor = Color.TRANSPARENT
}

/**
 * Sets the short-form offsets. The business link starts where SUBMIT_AGREE_SHORT ends, and its end
 * stays 0 until the owner-terms branch sets it.
 */
private fun initSpannableEndpoints(res: Resources) {
    privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_SHORT).length
    privacyTextEnd = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    termsTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_TERMS).length
    termsTextEnd = res.getString(R.string.SUBMIT_AGREE_WITH_TERMS).length
    businessTermsTextStart = res.getString(R.string.SUBMIT_AGREE_SHORT).length
    businessTermsTextEnd = DEFAULT_TEXT_END_POSITION
}

private fun initEndpointsWithOwnerTerms(termsOfUseFileName: String?, termsOfUseText: String, res: Resources) {
    val wpText = res.getString(R.string.SUBMIT_AGREE_LONG)
    val tosIntro = res.getString(R.string.SUBMIT_AGREE_SHORT)
    // With no file name, the long agreement text is used and the privacy range moves to the end of
    // that text.
    if (termsOfUseFileName.isNullOrEmpty()) {
        termsText = wpText
        privacyTextStart = res.getString(R.string.SUBMIT_AGREE_WITHOUT_PRIVACY_LONG).length
        privacyTextEnd = wpText.length
    } else {
        // The business link spans exactly the appended text: with a 40-character intro and a
        // 12-character termsOfUseText, it covers offsets 40 to 52.
        termsText = tosIntro + termsOfUseText
        businessTermsTextEnd = termsText!!.length
    }
}

private fun addPrivacyLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(privacyTextStart, privacyTextEnd, object : ClickableSpan() {
        override fun onClick(widget: View) {
            showTermsAndConditions(fragmentManager, true)
        }
    })
}

private fun addTermsOfUseLink(fragmentManager: FragmentManager) {
    linkSpannableBuilder?.addLink(termsTextStart, termsTextEnd, object : ClickableSpan() {
        override fun onClick(widget: View) {
            showTermsAndConditions(fragmentManager, false)
        }
    })
}

private fun showTermsAndConditions(fragmentManager: FragmentManager, isPrivacyPolicy: Boolean) {
    TermsAndConditionsFragment.newInstance(isPrivacyPolicy).show(fragmentManager, TermsAndConditionsFragment.TAG)
}

private fun addBusinessLink(colorId: Int,
                            termsOfUseFileName: String?,
                            navigationController: NavigationController?) {
    // The link is added only for a non-null file name and gets its own colorId. The title is read
    // from the widget's resources when the link is tapped.
    if (termsOfUseFileName != null) {
        linkSpannableBuilder?.addLink(businessTermsTextStart, businessTermsTextEnd,
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val termsOfUseTitle = widget.resources.getString(R.string.BUSINESS_TERMS_OF_USE)
                        showBusinessTermsOfUse(termsOfUseFileName, termsOfUseTitle, navigationController)
                    }
                }, colorId)
    }
}

private fun showBusinessTermsOfUse(termsOfUseFileName: String,
                                   termsOfUseTitle: String,
                                   navigationController: NavigationController?) {
    navigationController?.goPdfView(termsOfUseFileName, termsOfUseTitle)
}
