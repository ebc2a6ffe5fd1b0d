package app.db.legacy;

/** A v1 qa row (question and answer), decrypted. */
public class QaRow {
    public String question;
    public String answer;
}
