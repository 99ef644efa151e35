package research.ch.cern.unicos.plugins.olproc.common.presenter;

/**
 * Presenter of a view that loads a hierarchy file.
 */
public interface IHierarchyLoadingPresenter<V extends IHierarchyLoadingView> {

  V present();

  void clearHierarchyLoading(V view);

  void loadHierarchy(V view, String selectedFilePath);

  void browseForHierarchy(V view, String selectedPath);

  void updateButtons(V view);
}
