package app.db.legacy;

import java.util.ArrayList;

/** The v1 pwd rows of one group id, in query order. */
public class GroupRows {
    public int groupId;
    public ArrayList pwds;
}
