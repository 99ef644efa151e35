/*
 * Groups one variable file's path, a name and the file's variables. The constructor turns the
 * given list into a map keyed by name that keeps insertion order.
 */
package research.ch.cern.unicos.plugins.olproc.systemvariable.dto;

import java.util.List;
import java.util.Map;
import java.util.function.Function;

import research.ch.cern.unicos.plugins.olproc.common.utils.ExtendedCollectors;
import research.ch.cern.unicos.plugins.olproc.variable.dto.VariableDTO;

/**
 * The variables of one variable file, by name in file order. Two variables of one name throw
 * IllegalStateException.
 */
public class SubsystemDataDTO {
  private final String variableFilePath;
  private final String name;
  private final Map<String, VariableDTO> variables;

  public SubsystemDataDTO(final String variableFilePath, final String name, final List<VariableDTO> variables) {
    this.variableFilePath = variableFilePath;
    this.name = name;
    // The map holds the same VariableDTO objects as the list. For the list a=1, b=2 it iterates a
    // then b. A list containing c twice throws here, so no object is created.
    this.variables = variables.stream().collect(ExtendedCollectors.toLinkedMap(VariableDTO::getName, Function.identity()));
  }

  public String getVariableFilePath() {
    return variableFilePath;
  }

  public Map<String, VariableDTO> getVariables() {
    return variables;
  }
}
