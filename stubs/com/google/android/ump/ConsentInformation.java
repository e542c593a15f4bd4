// Stand-in for the consent SDK's com.google.android.ump.ConsentInformation.
package com.google.android.ump;

public interface ConsentInformation {

    /** 0 is "unknown": no consent information has been requested from a consent service. */
    int getConsentStatus();
}
