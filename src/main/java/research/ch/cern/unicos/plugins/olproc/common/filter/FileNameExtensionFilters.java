/*
 * Shared Swing file chooser filters, one for .html files and one for .xml hierarchy files. The
 * private constructor stops instances.
 */
package research.ch.cern.unicos.plugins.olproc.common.filter;

import javax.swing.filechooser.FileNameExtensionFilter;

public final class FileNameExtensionFilters {
   public static final FileNameExtensionFilter HTML_FILE = new FileNameExtensionFilter("HTML files", "html");
   public static final FileNameExtensionFilter HIERARCHY = new FileNameExtensionFilter("Hierarchy files", "xml");

   private FileNameExtensionFilters() {
   }
}
