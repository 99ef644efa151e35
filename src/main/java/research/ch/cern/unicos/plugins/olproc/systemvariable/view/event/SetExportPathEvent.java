/*
 * Bus event carrying an export path string, stored unchanged.
 */
package research.ch.cern.unicos.plugins.olproc.systemvariable.view.event;

public class SetExportPathEvent {
   private final String path;

   public SetExportPathEvent(String path) {
      this.path = path;
   }

   public String getPath() {
      return path;
   }
}
