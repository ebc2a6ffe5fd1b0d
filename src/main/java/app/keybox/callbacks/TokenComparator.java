package app.keybox.callbacks;

import java.util.Comparator;

/**
 * Orders account-history tokens ("index:account") by their numeric index, so the main account
 * ("0:...") comes first.
 */
public final class TokenComparator implements Comparator<String> {
    public final int kind;

    public TokenComparator(int kind) {
        this.kind = kind;
    }

    private static int indexOf(String token) {
        int p = token.indexOf(':');
        return Integer.parseInt(p < 0 ? token : token.substring(0, p));
    }

    @Override
    public int compare(String o1, String o2) {
        return Integer.compare(indexOf(o1), indexOf(o2));
    }
}
