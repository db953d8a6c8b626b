// Stand-in for the consent service's form (not served by any registry): only the listener the peers use.
package com.google.android.ump;

public interface ConsentForm {

  interface OnConsentFormDismissedListener {
    /** formError is null when the form closed without an error. */
    void onConsentFormDismissed(FormError formError);
  }
}
