// Stand-in for the consent service's error (not served by any registry): the peers only pass it on.
package com.google.android.ump;

public class FormError {}
