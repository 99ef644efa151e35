/*
 * Checked exception with a message and a cause, used to wrap parse, transform and read failures.
 */
package research.ch.cern.unicos.plugins.olproc.common.exception;

public class GenericOlprocException extends Exception {
  private static final long serialVersionUID = 1L;

  public GenericOlprocException(final String message, final Throwable cause) {
    super(message, cause);
  }
}
