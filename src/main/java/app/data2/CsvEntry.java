/*
 * One row read from the news CSV, where date stays null if it cannot be parsed.
 */
package app.data2;

import java.util.Date;

public final class CsvEntry {
    public String title;
    public Date date;
    public String detail;
    public String source;
    public String link;
    public String memo;
    public String tags;
}
