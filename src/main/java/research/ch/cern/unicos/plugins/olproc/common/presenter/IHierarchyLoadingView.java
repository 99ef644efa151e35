package research.ch.cern.unicos.plugins.olproc.common.presenter;

import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;

/**
 * View with a hierarchy file to browse for and load.
 */
public interface IHierarchyLoadingView extends IOlprocView {

   void setHierarchyLoadPath(String hierarchyPath);

   String browseForHierarchy(String workspaceDir, String path);
}
