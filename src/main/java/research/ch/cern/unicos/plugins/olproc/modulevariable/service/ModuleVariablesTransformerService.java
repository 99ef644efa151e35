/*
 * Inverts subsystem-to-module variable data into module-to-subsystem data. All module names across
 * subsystems are gathered first and each gets an empty SystemVariablesDTO backed by its own
 * HashMap, so the lookup in the fill loop always finds an entry. For example, {S1:{M1:a, M2:b},
 * S2:{M1:c}} becomes {M1:{S1:a, S2:c}, M2:{S1:b}}.
 */
package research.ch.cern.unicos.plugins.olproc.modulevariable.service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SubsystemDataDTO;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SystemVariablesDTO;

@Named
public class ModuleVariablesTransformerService {

  Map<String, SystemVariablesDTO> putModuleFirst(final Map<String, Map<String, SubsystemDataDTO>> data) {
    final Set<String> allModuleNames = getAllModuleNames(data);
    final Map<String, SystemVariablesDTO> moduleVariablesMap = getEmptyModuleVariablesMap(allModuleNames);

    for (final Entry<String, Map<String, SubsystemDataDTO>> subsystemData : data.entrySet()) {
      final String subsystemName = subsystemData.getKey();
      final Map<String, SubsystemDataDTO> subsystemVariablesByModule = subsystemData.getValue();

      for (final Entry<String, SubsystemDataDTO> variablesByModule : subsystemVariablesByModule.entrySet()) {
        final String moduleName = variablesByModule.getKey();
        final SubsystemDataDTO variables = variablesByModule.getValue();

        // Each copied entry keeps the variable file path, takes the subsystem name as its name,
        // and holds the variables as a new list of the source's getVariables() values.
        moduleVariablesMap.get(moduleName).getData().put(subsystemName, new SubsystemDataDTO(variables.getVariableFilePath(), subsystemName, new ArrayList<>(variables.getVariables().values())));
      }
    }

    return moduleVariablesMap;
  }

  private Map<String, SystemVariablesDTO> getEmptyModuleVariablesMap(final Set<String> allModuleNames) {
    return allModuleNames.stream().collect(Collectors.toMap(Function.identity(), moduleName -> new SystemVariablesDTO(new HashMap<>())));
  }

  private Set<String> getAllModuleNames(final Map<String, Map<String, SubsystemDataDTO>> data) {
    // The set removes duplicates, so a module present in several subsystems gets one entry.
    return data.values().stream()
                        .flatMap(subsystemData -> subsystemData.keySet().stream())
                        .collect(Collectors.toSet());
  }
}
