package research.ch.cern.unicos.plugins.olproc.common.presenter;

/**
 * Presenter that works inside a workspace directory.
 */
public interface IWorkspaceAwarePresenter {

  void setWorkspaceDir(String workspaceDir);
}
