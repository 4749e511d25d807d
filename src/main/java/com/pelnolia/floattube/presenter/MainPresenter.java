package com.pelnolia.floattube.presenter;

import android.content.Context;

import com.astech.core.billing.PurchaseCheck;

/**
 * Checks premium through the purchase check and reports it to the view.
 */
public class MainPresenter {
    private PremiumView view;

    public MainPresenter(Context context, PremiumView view) {
        this.view = view;
    }

    public void start() {
        if (view != null) view.onPremiumChecked(PurchaseCheck.isPurchased());
    }

    public void destroy() {
        view = null;
    }
}
