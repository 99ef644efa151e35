/*
 * Event carrying the hierarchy file path that the loading panel puts into its text field.
 */
package research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy;

public class SetSelectedHierarchyPathEvent {
   private final String path;

   public SetSelectedHierarchyPathEvent(String path) {
      this.path = path;
   }

   public String getPath() {
      return path;
   }
}
