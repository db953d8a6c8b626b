// Stand-in for the consent service's consent state (not served by any registry): only the listeners the peers use.
package com.google.android.ump;

public interface ConsentInformation {

  interface OnConsentInfoUpdateSuccessListener {
    void onConsentInfoUpdateSuccess();
  }

  interface OnConsentInfoUpdateFailureListener {
    void onConsentInfoUpdateFailure(FormError error);
  }
}
