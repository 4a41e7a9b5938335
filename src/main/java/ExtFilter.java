/*
 * Filter for a Swing file chooser that shows every directory and any file whose lower-cased name
 * ends with the given extension, which also serves as its description.
 */
import java.io.File;

import javax.swing.filechooser.FileFilter;

//Custom file filter for extension.
class ExtFilter extends FileFilter {

    String ext;

    public ExtFilter(String ext) {
        this.ext = ext.toLowerCase();
    }

    public boolean accept(File file) {
        if (file.isDirectory()) {
            return true;
        }
        if (file.getName().toLowerCase().endsWith(ext.toLowerCase())) {
            return true;
        }
        return false;
    }

    public String getDescription() {
        return ext;
    }
} // end of class ExtFilter
