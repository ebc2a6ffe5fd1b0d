package io;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in: the keyed stream that would read the hidden reward list (R.raw.reward_vip_bin). The
 * list stays hidden here, so this stand-in refuses to open and RewardVipActivity reports the error
 * and looks nothing up.
 */
public final class KeyedInputStream extends FilterInputStream {
    public KeyedInputStream(InputStream in, int key) throws IOException {
        super(in);
        throw new IOException("the reward list can't be read in this build");
    }
}
