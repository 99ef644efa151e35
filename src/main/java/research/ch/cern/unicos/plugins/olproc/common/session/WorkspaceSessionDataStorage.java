package research.ch.cern.unicos.plugins.olproc.common.session;

/**
 * Session data store holding the workspace directory.
 */
public class WorkspaceSessionDataStorage {
  private String workspaceDir;

  public String getWorkspaceDir() {
    return workspaceDir;
  }

  public void setWorkspaceDir(final String workspaceDir) {
    this.workspaceDir = workspaceDir;
  }
}
