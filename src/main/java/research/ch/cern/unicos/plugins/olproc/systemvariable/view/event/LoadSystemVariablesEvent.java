/*
 * Bus event carrying the variables a table panel should show. The save service posts it after
 * writing, so the panel reloads what was saved.
 */
package research.ch.cern.unicos.plugins.olproc.systemvariable.view.event;

import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SystemVariablesDTO;

/**
 * The variables table shows these variables.
 */
public class LoadSystemVariablesEvent {
   private final SystemVariablesDTO variables;

   public LoadSystemVariablesEvent(SystemVariablesDTO variables) {
      this.variables = variables;
   }

   public SystemVariablesDTO getVariables() {
      return variables;
   }
}
