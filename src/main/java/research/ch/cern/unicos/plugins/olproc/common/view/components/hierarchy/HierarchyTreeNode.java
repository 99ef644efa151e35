/*
 * Tree node of a loaded hierarchy. Name, variable file path and export path are fixed when the
 * node is created. Children are added through the live list that getChildrenNodes returns.
 * toString gives only the name, so default Swing renderers show the name.
 */
package research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy;

import java.util.ArrayList;
import java.util.List;

/**
 * A node of the hierarchy: the root, a subsystem or a module.
 */
public class HierarchyTreeNode {
   private final String name;
   private final String variableFile;
   private final String exportPath;
   private final List<HierarchyTreeNode> childrenNodes = new ArrayList<>();

   public HierarchyTreeNode(String name, String variableFile, String exportPath) {
      this.name = name;
      this.variableFile = variableFile;
      this.exportPath = exportPath;
   }

   public List<HierarchyTreeNode> getChildrenNodes() {
      return childrenNodes;
   }

   public String getVariableFile() {
      return variableFile;
   }

   public String getExportPath() {
      return exportPath;
   }

   @Override
   public String toString() {
      return name;
   }
}
