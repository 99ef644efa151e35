/*
 * Acts as a thin adapter between the presenter and the Swing panels. It owns the dialog and two
 * chooser dialogs, turns data and state updates into events posted to the panels registered with
 * it, and answers path questions by showing a chooser and returning its result. Visibility changes
 * are queued on the Swing event thread, so setVisible returns before the window actually appears
 * or hides.
 */
package research.ch.cern.unicos.plugins.olproc.modulevariable.view;

import javax.swing.SwingUtilities;

import research.ch.cern.unicos.plugins.olproc.common.filter.FileNameExtensionFilters;
import research.ch.cern.unicos.plugins.olproc.common.view.ASwingView;
import research.ch.cern.unicos.plugins.olproc.common.view.events.SimpleUpdateButtonsEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.ClearHierarchyDataEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.SetSelectedHierarchyPathEvent;
import research.ch.cern.unicos.plugins.olproc.modulevariable.dto.ModuleVariablesData;
import research.ch.cern.unicos.plugins.olproc.modulevariable.presenter.IModuleVariablePresenter;
import research.ch.cern.unicos.plugins.olproc.modulevariable.view.event.LoadModuleVariablesEvent;
import research.ch.cern.unicos.plugins.olproc.systemvariable.view.event.SetExportPathEvent;
import research.ch.cern.unicos.ui.dialogs.DirChooserDialog;
import research.ch.cern.unicos.ui.dialogs.FileChooserDialog;

public class ModuleVariablesView extends ASwingView implements IModuleVariablesView {

   private final ModuleVariablesDialog moduleVariablesDialog;

   /**
    * Choosers
    * 
    */
   private final FileChooserDialog fileChooserDialog = new FileChooserDialog();
   private final DirChooserDialog dirChooserDialog = new DirChooserDialog();

   public ModuleVariablesView(IModuleVariablePresenter moduleVariablePresenter) {
      // The dialog receives this view, so its panels register with the view while this constructor
      // is still running.
      this.moduleVariablesDialog = new ModuleVariablesDialog(moduleVariablePresenter, this);
   }

   public void close() {
      setVisible(false);
   }

   @Override
   public void setVisible(boolean visibility) {
      // invokeLater keeps frame changes on the event thread even when the caller runs on another
      // thread.
      SwingUtilities.invokeLater(() -> moduleVariablesDialog.setVisible(visibility));
   }

   @Override
   public void updateButtons() {
      post(new SimpleUpdateButtonsEvent());
   }

   @Override
   public String showExportBrowseDialog(String workspaceDir) {
      // Opens at an empty path in the workspace and filters to HTML files, unlike the directory
      // choosers below.
      return fileChooserDialog.getPath("", workspaceDir, "Choose the export path", FileNameExtensionFilters.HTML_FILE);
   }

   @Override
   public void clearData() {
      post(new ClearHierarchyDataEvent());
   }

   @Override
   public void loadData(ModuleVariablesData loaded) {
      post(new LoadModuleVariablesEvent(loaded));
   }

   @Override
   public String showExportAllBrowseDialog(String workspaceDir) {
      return dirChooserDialog.getPath("", workspaceDir, "Choose the export directory path");
   }

   @Override
   public String browseForExportPath(String selectedPath, String workspaceDir) {
      // Uses the same directory chooser as the export-all case but opens it at the path already
      // selected.
      return dirChooserDialog.getPath(selectedPath, workspaceDir, "Choose the export directory path");
   }

   @Override
   public void setExportPath(String path) {
      post(new SetExportPathEvent(path));
   }

   @Override
   public void setHierarchyLoadPath(String hierarchyPath) {
      post(new SetSelectedHierarchyPathEvent(hierarchyPath));
   }

   @Override
   public String browseForHierarchy(String workspaceDir, String path) {
      // The interface passes the workspace first, while the chooser takes the current path first,
      // so the arguments appear swapped here.
      return fileChooserDialog.getPath(path, workspaceDir, "Choose the hierarchy file", FileNameExtensionFilters.HIERARCHY);
   }
}
