package app.popular;

/**
 * One row of the popular-passwords list: the password, its rank, how many users have it and the
 * time to crack it.
 */
public class PopularPasswordItem {
    public String password;
    public int rank;
    public int count;
    public String crackTime;
}
