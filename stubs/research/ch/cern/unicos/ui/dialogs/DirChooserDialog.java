package research.ch.cern.unicos.ui.dialogs;

import javax.swing.JFileChooser;

/**
 * Stand-in for the UI library's directory chooser: as FileChooserDialog, for directories only.
 */
public class DirChooserDialog {

   public String getPath(String selectedPath, String workspaceDir, String title) {
      JFileChooser chooser = new JFileChooser(workspaceDir);
      chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      return FileChooserDialog.choose(chooser, selectedPath, title);
   }
}
