package research.ch.cern.unicos.plugins.olproc.modulevariable.session;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.session.WorkspaceSessionDataStorage;

/**
 * Session data store (Modules).
 */
@Named
public class ModuleVariableSessionDataStorage extends WorkspaceSessionDataStorage {
}
