/*
 * Holds the loaded module-to-variables map together with an optional export directory. The
 * one-argument constructor leaves the directory null, and getExportPath turns null into an empty
 * Optional so callers need no null check.
 */
package research.ch.cern.unicos.plugins.olproc.modulevariable.dto;

import java.util.Map;
import java.util.Optional;

import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SystemVariablesDTO;

public class ModuleVariablesData {
  private final Map<String, SystemVariablesDTO> variablesData;
  private final String exportPath;

  public ModuleVariablesData(final Map<String, SystemVariablesDTO> variablesData) {
    this(variablesData, null);
  }

  public ModuleVariablesData(final Map<String, SystemVariablesDTO> variablesData, final String exportPath) {
    this.variablesData = variablesData;
    this.exportPath = exportPath;
  }

  public Map<String, SystemVariablesDTO> getVariablesData() {
    return variablesData;
  }

  public Optional<String> getExportPath() {
    return Optional.ofNullable(exportPath);
  }
}
