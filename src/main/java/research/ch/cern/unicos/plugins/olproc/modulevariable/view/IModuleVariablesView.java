package research.ch.cern.unicos.plugins.olproc.modulevariable.view;

import research.ch.cern.unicos.plugins.olproc.common.presenter.IHierarchyLoadingView;
import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;
import research.ch.cern.unicos.plugins.olproc.modulevariable.dto.ModuleVariablesData;

/**
 * View of the module variables window. Extending the hierarchy loading view lets the shared
 * hierarchy file panel load files through this same object. Every data change here is posted as an
 * event to registered panels, so methods return before any panel has handled the change.
 */
public interface IModuleVariablesView extends IOlprocView, IHierarchyLoadingView {

   /**
    * Changes the visibility of the panel.
    * 
    * @param visibility
    *           The visibility.
    */
   void setVisible(boolean visibility);

   /**
    * Updates the buttons panel.
    */
   void updateButtons();

   /**
    * Shows the Browse Dialog for the export.
    * 
    * @param workspaceDir
    *           workspace directory
    * 
    * @return the path.
    */
   String showExportBrowseDialog(String workspaceDir);

   /**
    * Clears the panel data.
    */
   void clearData();

   /**
    * Loads data in the panel.
    * 
    * @param loaded
    *           The data to load.
    */
   void loadData(ModuleVariablesData loaded);

   /**
    * Shows the Browse Dialog for the module export.
    * 
    * @param workspaceDir
    *           workspace directory
    * 
    * @return the path.
    */
   String showExportAllBrowseDialog(String workspaceDir);

   /**
    * Opens a directory browse dialog.
    * 
    * @param selectedPath
    *           The currently selected path.
    * @param workspaceDir
    *           workspace directory
    * @return The new selected path.
    */
   String browseForExportPath(String selectedPath, String workspaceDir);

   /**
    * Sets the export path.
    * 
    * @param path
    *           The export path.
    */
   void setExportPath(String path);

}
