/*
 * Event handler that writes to the console: info goes to standard output and errors to standard
 * error, each prefixed with the level and the report type. The prompting variant also opens a
 * dialog.
 */
package research.ch.cern.unicos.plugins.olproc.common.utils;

import javax.inject.Named;
import javax.swing.JOptionPane;

import research.ch.cern.unicos.userreport.UserReportGenerator;

/**
 * Writes each message with its type to the console.
 */
@Named
public class OlprocEventHandler implements IOlprocEventHandler {

  @Override
  public void handleInfo(final String message, final UserReportGenerator.type type) {
    System.out.println("[INFO " + type + "] " + message);
  }

  @Override
  public void handleError(final String message, final UserReportGenerator.type type, final Exception exception) {
    System.err.println("[ERROR " + type + "] " + message);
  }

  @Override
  public void handleErrorWithPrompt(final Exception exception, final String message) {
    handleError(message, UserReportGenerator.type.PROGRAM, exception);
    // Runs after the console line is written. The modal dialog, with no parent window, blocks the
    // caller until the user closes it.
    JOptionPane.showMessageDialog(null, message, "Error", JOptionPane.ERROR_MESSAGE);
  }
}
