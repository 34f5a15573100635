package tz.co.tcbbank.agencybanking;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A device never calls Application.onTerminate; Robolectric calls it after every test, and
 * KycApplication ends the process there, which would end the test run.
 */
@Implements(KycApplication.class)
public class ShadowKycApplication extends org.robolectric.shadows.ShadowApplication {
    @Implementation
    protected void onTerminate() {
    }
}
