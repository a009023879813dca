/*
 * Declares the single hook that fills RateAppDialog's injected fields.
 */
package ru.ixberix.migrant.feature.rating.ui.dialogs;

public interface RateAppDialog_GeneratedInjector {
    void injectRateAppDialog(RateAppDialog rateAppDialog);
}
