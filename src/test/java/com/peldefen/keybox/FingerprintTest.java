package com.peldefen.keybox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** SecurityTest's fingerprint job, in an app process of its own. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
    @Test
    public void fingerprintEnableThenLogin() throws Exception {
        new SecurityTest().fingerprintEnableThenLogin();
    }
}
