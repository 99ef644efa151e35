package research.ch.cern.unicos.userreport;

/**
 * Stand-in for the host application's user report: only the message types that the plug-in names.
 */
public class UserReportGenerator {

   public enum type {
      DATA, PROGRAM
   }
}
