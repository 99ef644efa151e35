/*
 * Carries the loaded module variables data from the view's loadData to subscribers; the event only
 * holds that data and returns it.
 */
package research.ch.cern.unicos.plugins.olproc.modulevariable.view.event;

import research.ch.cern.unicos.plugins.olproc.modulevariable.dto.ModuleVariablesData;

public class LoadModuleVariablesEvent {
   private final ModuleVariablesData loaded;

   public LoadModuleVariablesEvent(ModuleVariablesData loaded) {
      this.loaded = loaded;
   }

   public ModuleVariablesData getLoaded() {
      return loaded;
   }
}
