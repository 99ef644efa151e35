package research.ch.cern.unicos.plugins.olproc.systemvariable.service;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Inject;
import javax.inject.Named;

import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SubsystemDataDTO;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SystemVariablesDTO;
import research.ch.cern.unicos.plugins.olproc.systemvariable.view.event.LoadSystemVariablesEvent;
import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Writes each subsystem's variables back to its variable file, one name=value a line in the loaded
 * order.
 */
@Named
public class SystemVariablesSaveService {
  @Inject
  private IOlprocEventHandler eventHandler;

  /**
   * @return true when every file was written. The saved data is then posted to the view again, so
   *         its table counts as unmodified.
   */
  public boolean save(final IOlprocView view, final SystemVariablesDTO variablesData) {
    if (variablesData == null) {
      // Nothing is loaded, so there is nothing to write.
      return true;
    }
    try {
      for (final SubsystemDataDTO subsystemData : variablesData.getData().values()) {
        final List<String> lines = subsystemData.getVariables().values().stream()
                                                .map(variable -> variable.getName() + "=" + variable.getValue())
                                                .collect(Collectors.toList());
        Files.write(Paths.get(subsystemData.getVariableFilePath()), lines, StandardCharsets.UTF_8);
      }
    } catch (final IOException e) {
      eventHandler.handleErrorWithPrompt(e, "Saving variables failed, " + e.getMessage());
      return false;
    }
    eventHandler.handleInfo("Variable data saved", UserReportGenerator.type.DATA);
    view.post(new LoadSystemVariablesEvent(variablesData));
    return true;
  }
}
