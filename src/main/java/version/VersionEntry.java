package version;

/**
 * One row of the version history (res/raw/ver_detail): the version name, its release time and the
 * changes it brought.
 */
public class VersionEntry {
    public String name;
    public String time;
    public String content;
}
