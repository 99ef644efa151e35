/*
 * Stores the workspace directory given to a presenter in the session storage that the subclass
 * returns, where that presenter can read it back later.
 */
package research.ch.cern.unicos.plugins.olproc.common.presenter;

import research.ch.cern.unicos.plugins.olproc.common.session.WorkspaceSessionDataStorage;

/**
 * Keeps the workspace directory in the presenter's session storage.
 */
public abstract class AbstractWorkspaceAwarePresenter implements IWorkspaceAwarePresenter {

  protected abstract WorkspaceSessionDataStorage getSessionStorage();

  @Override
  public void setWorkspaceDir(final String workspaceDir) {
    getSessionStorage().setWorkspaceDir(workspaceDir);
  }
}
