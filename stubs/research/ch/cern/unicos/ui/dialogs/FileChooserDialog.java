package research.ch.cern.unicos.ui.dialogs;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Stand-in for the UI library's file chooser: a modal JFileChooser opened in the workspace
 * directory. It gives the chosen absolute path or, when cancelled, the preselected path.
 */
public class FileChooserDialog {

   public String getPath(String selectedPath, String workspaceDir, String title, FileFilter filter) {
      JFileChooser chooser = new JFileChooser(workspaceDir);
      chooser.setFileFilter(filter);
      return choose(chooser, selectedPath, title);
   }

   static String choose(JFileChooser chooser, String selectedPath, String title) {
      chooser.setDialogTitle(title);
      if (selectedPath != null && !selectedPath.isEmpty()) {
         chooser.setSelectedFile(new File(selectedPath));
      }
      return chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile().getAbsolutePath() : selectedPath;
   }
}
