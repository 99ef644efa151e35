package research.ch.cern.unicos.plugins.olproc.common.service;

import java.nio.file.Paths;

import javax.inject.Named;

/**
 * Paths in the hierarchy are kept relative to the workspace directory.
 */
@Named
public class WorkspacePathsResolverService {

  /**
   * The path resolved against the workspace directory; an absolute path stays as it is.
   */
  public String getFullDirPath(final String workspaceDir, final String path) {
    return Paths.get(workspaceDir).resolve(path).toString();
  }

  public String getRelativePath(final String workspaceDir, final String path) {
    return Paths.get(workspaceDir).relativize(Paths.get(path)).toString();
  }
}
