package research.ch.cern.unicos.plugins.olproc.common.utils;

import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Reports information and errors to the user.
 */
public interface IOlprocEventHandler {

  void handleInfo(String message, UserReportGenerator.type type);

  void handleError(String message, UserReportGenerator.type type, Exception exception);

  /**
   * Reports the error and also shows it in a modal error dialog.
   */
  void handleErrorWithPrompt(Exception exception, String message);
}
