/*
 * Reads a hierarchy file and turns it into module-keyed variable data. The hierarchy is loaded
 * against the session workspace; each child of its root is a subsystem, and each child of a
 * subsystem names a module and points to a variable file that is read into a SubsystemDataDTO. The
 * resulting subsystem-to-module map is inverted by the transformer, and the hierarchy's stored
 * export path is resolved to a full directory against the same workspace. A failing hierarchy load
 * throws to the caller, while a failing variable file only yields an empty variable list for that
 * node.
 */
package research.ch.cern.unicos.plugins.olproc.modulevariable.service;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.service.WorkspacePathsResolverService;
import research.ch.cern.unicos.plugins.olproc.common.utils.ExtendedCollectors;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;
import research.ch.cern.unicos.plugins.olproc.hierarchy.service.HierarchyLoadService;
import research.ch.cern.unicos.plugins.olproc.modulevariable.dto.ModuleVariablesData;
import research.ch.cern.unicos.plugins.olproc.modulevariable.session.ModuleVariableSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SubsystemDataDTO;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SystemVariablesDTO;
import research.ch.cern.unicos.plugins.olproc.variable.dto.VariableDTO;
import research.ch.cern.unicos.plugins.olproc.variable.service.FileVariableLoadService;
import research.ch.cern.unicos.userreport.UserReportGenerator;

@Named
public class ModuleVariablesLoadService {
  @Inject
  private HierarchyLoadService                              hierarchyLoadService;
  @Inject
  private ModuleVariableSessionDataStorage                  moduleVariableSessionDataStorage;
  @Inject
  private FileVariableLoadService                           fileVariableLoadService;
  @Inject
  private ModuleVariablesTransformerService                 moduleVariablesTransformerService;
  @Inject
  private IOlprocEventHandler                               eventHandler;
  @Inject
  private WorkspacePathsResolverService workspacePathsResolverService;

  public ModuleVariablesData load(final String selectedFilePath) throws GenericOlprocException {

    final HierarchyTreeNode hierarchyRoot = hierarchyLoadService.load(selectedFilePath, moduleVariableSessionDataStorage.getWorkspaceDir());
    final List<HierarchyTreeNode> subsystems = hierarchyRoot.getChildrenNodes();
    // Keys are the subsystem nodes' toString values and values are their per-module data, both
    // levels collected with ExtendedCollectors.toLinkedMap.
    final Map<String, Map<String, SubsystemDataDTO>> data = subsystems.stream()
                                                                      .collect(ExtendedCollectors.toLinkedMap(this::subsystemName,
                                                                                                              this::loadSubsystemData));

    final Map<String, SystemVariablesDTO> flipped = moduleVariablesTransformerService.putModuleFirst(data);

    // The root's export path is resolved against the workspace directory, and the result becomes
    // ModuleVariablesData's optional export path.
    return new ModuleVariablesData(flipped, workspacePathsResolverService.getFullDirPath(moduleVariableSessionDataStorage.getWorkspaceDir(), hierarchyRoot.getExportPath()));
  }

  private String subsystemName(final HierarchyTreeNode hierarchyTreeNode) {
    return hierarchyTreeNode.toString();
  }

  private Map<String, SubsystemDataDTO> loadSubsystemData(final HierarchyTreeNode hierarchyTreeNode) {
    return hierarchyTreeNode
            .getChildrenNodes()
            .stream()
            .collect(ExtendedCollectors.toLinkedMap(HierarchyTreeNode::toString, this::getSubsystemDataDTO));
  }

  private SubsystemDataDTO getSubsystemDataDTO(final HierarchyTreeNode node) {
    // An IllegalStateException while building the DTO is reported without a prompt and replaced by
    // a DTO with the same file and name but no variables, so the remaining nodes still load.
    try {
      return new SubsystemDataDTO(node.getVariableFile(), node.toString(), loadVariables(node));
    } catch (final IllegalStateException ex) {
      eventHandler.handleError("Error in variables '" + node.getVariableFile() + "', " + ex.getMessage(), UserReportGenerator.type.DATA, ex);

      return new SubsystemDataDTO(node.getVariableFile(), node.toString(), Collections.emptyList());
    }
  }

  private List<VariableDTO> loadVariables(final HierarchyTreeNode node) {
    // Starts empty so that a GenericOlprocException from the file loader, which is reported with a
    // prompt, leaves this node with no variables instead of aborting the load.
    List<VariableDTO> loadedVariables = Collections.emptyList();
    try {
      loadedVariables = fileVariableLoadService.loadVariables(node.getVariableFile());
    } catch (final GenericOlprocException e) {
      eventHandler.handleErrorWithPrompt(e, String.format("Error when loading variable file '%s' from node '%s'. %s", node.getVariableFile(), node.toString(), e.getMessage()));
    }
    return loadedVariables;
  }
}
