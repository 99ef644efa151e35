package research.ch.cern.unicos.plugins.olproc.systemvariable.dto;

import java.util.Map;

/**
 * Subsystem data by subsystem name. The map is kept as given.
 */
public class SystemVariablesDTO {
  private final Map<String, SubsystemDataDTO> data;

  public SystemVariablesDTO(final Map<String, SubsystemDataDTO> data) {
    this.data = data;
  }

  public Map<String, SubsystemDataDTO> getData() {
    return data;
  }
}
