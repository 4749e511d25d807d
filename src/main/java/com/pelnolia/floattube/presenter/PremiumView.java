/*
 * Receives the premium result that MainPresenter.start reports.
 */
package com.pelnolia.floattube.presenter;

public interface PremiumView {
    void onPremiumChecked(Boolean isPremium);
}
