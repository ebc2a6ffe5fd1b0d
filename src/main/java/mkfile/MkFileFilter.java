package mkfile;

import java.io.File;
import java.io.FileFilter;

import com.peldefen.keybox.lib.util.PrefUtil;

/**
 * The keybox preference files: the master-key encrypted ones ("keybox_mk_...") and the plain
 * ones ("keybox_plain_...").
 */
public class MkFileFilter implements FileFilter {
    @Override
    public boolean accept(File f) {
        String name = f.getName();
        return name.startsWith(PrefUtil.PREFIX_MK) || name.startsWith(PrefUtil.PREFIX_PLAIN);
    }
}
