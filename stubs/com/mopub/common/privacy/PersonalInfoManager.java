package com.mopub.common.privacy;

/** Stand-in for the MoPub SDK: the user's consent to personalised ads. */
public class PersonalInfoManager {
    private boolean consentGranted;

    public void grantConsent() {
        consentGranted = true;
    }
}
