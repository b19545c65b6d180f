/*
 * Base for login screens, holding shared colour settings and supplying no presenter.
 */
package com.ralvevex.app13351.fragment.account;

import android.graphics.Color;

import com.ralvevex.app13351.base.fragment.BaseFragment;
import com.ralvevex.app13351.base.fragment.BasePresenter;

abstract public class BaseLoginFragment extends BaseFragment {
    
    protected int brandColor;
    /**
     * brandColor and suffixPaintFlag stay 0 until a subclass sets them.
     */
    protected int suffixColor = Color.WHITE;
    protected int suffixPaintFlag;
    
    @Override
    protected BasePresenter getPresenter() {
        // Subclasses get no presenter unless they override this.
        return null;
    }
        
}
