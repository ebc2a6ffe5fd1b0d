package state;

/**
 * The check that PasswordAddOrEditActivity.validateThen is at: -1 before any, else the flag bit of
 * the check being run (1 phone, 2 email, 4 id card). Held in an object so the confirm callback
 * reads the stage that failed.
 */
public final class ActionState {
    public int stage;
}
