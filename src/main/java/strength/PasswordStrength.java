package strength;

import me.jzn.alib.utils.ResUtil;

/**
 * The strength of a password as PasswordChecker rates it: level 1 (has blanks), 2 (low), 3 (mid),
 * 4 (high), with the text of the reason when the checker gives one (null otherwise).
 */
public class PasswordStrength {
    public final int level;
    /** The reason for the level (a string resource's text), or null. */
    public final String explain;

    public PasswordStrength(int level) {
        this.level = level;
        this.explain = null;
    }

    public PasswordStrength(int level, int explainRes) {
        this.level = level;
        this.explain = ResUtil.getString(explainRes);
    }
}
