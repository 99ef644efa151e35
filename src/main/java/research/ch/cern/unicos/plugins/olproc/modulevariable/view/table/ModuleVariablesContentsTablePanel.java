/*
 * Shows a module selector above a shared variables table and keeps every loaded module's variables
 * in memory, keyed by module name. A load event replaces that map and the selector items. Choosing
 * a module posts a system variables load event with that module's data for the inner table, so the
 * table shows one module at a time. Export collects all modules by replaying those loads in turn
 * and reading the table after each one.
 */
package research.ch.cern.unicos.plugins.olproc.modulevariable.view.table;

import com.google.common.eventbus.Subscribe;

import java.awt.event.ItemEvent;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JComboBox;

import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.ClearHierarchyDataEvent;
import research.ch.cern.unicos.plugins.olproc.modulevariable.view.IModuleVariablesView;
import research.ch.cern.unicos.plugins.olproc.modulevariable.view.event.LoadModuleVariablesEvent;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SystemVariablesDTO;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.table.SystemVariablesTableData;
import research.ch.cern.unicos.plugins.olproc.systemvariable.view.event.LoadSystemVariablesEvent;
import research.ch.cern.unicos.plugins.olproc.systemvariable.view.table.VariablesContentsTablePanel;
import research.ch.cern.unicos.ui.components.panels.layout.VerticalStackPanel;

public class ModuleVariablesContentsTablePanel extends VerticalStackPanel {
   private final VariablesContentsTablePanel variablesContentsTablePanel;
   private final IModuleVariablesView view;

   private final JComboBox<String> moduleSelector = new JComboBox<>();
   /**
    * LinkedHashMap keeps modules in loaded order, which matches the order of the selector items.
    */
   private final Map<String, SystemVariablesDTO> storedData = new LinkedHashMap<>();

   public ModuleVariablesContentsTablePanel(IModuleVariablesView view) {
      this.variablesContentsTablePanel = new VariablesContentsTablePanel(view);
      this.view = view;

      add(moduleSelector);
      add(variablesContentsTablePanel);

      view.register(this);

      moduleSelector.addItemListener(e -> {
         // Only SELECTED is handled, so the DESELECTED event fired for the previous item on each
         // change does not trigger a second load.
         if (e.getStateChange() == ItemEvent.SELECTED) {
            loadModuleData(moduleSelector.getSelectedItem().toString());
         }
      });
   }

   public SystemVariablesDTO getVariablesData() {
      return variablesContentsTablePanel.getVariablesData();
   }

   public boolean isVariableDataUpdated() {
      return variablesContentsTablePanel.isVariableDataUpdated();
   }

   public SystemVariablesTableData getTableData() {
      return variablesContentsTablePanel.getTableData();
   }

   /**
    * Loads each module in turn to collect its table data, then restores the current selection.
    */
   public Map<String, SystemVariablesTableData> getAllTablesData() {
      // The combo is empty before a load, after a clear and after a load with no modules.
      if (moduleSelector.getSelectedItem() == null) {
         return new HashMap<>();
      }
      // Example: with modules A and B and B shown, this loads A and reads it, loads B and reads
      // it, then loads B again; the result holds A and B. It relies on each posted event being
      // handled before getTableData reads the table.
      String currentSelection = moduleSelector.getSelectedItem().toString();
      List<String> modules = getAllModuleNames();
      Map<String, SystemVariablesTableData> tableData = new HashMap<>();
      for (String module : modules) {
         loadModuleData(module);
         tableData.put(module, getTableData());
      }
      loadModuleData(currentSelection);
      return tableData;
   }

   @Subscribe
   public void loadData(LoadModuleVariablesEvent event) {
      clear();
      // storedData must be filled before items are added. Adding the first item to the empty
      // selector selects it, and the listener then looks that module up here immediately.
      storedData.putAll(event.getLoaded().getVariablesData());
      event.getLoaded().getVariablesData().keySet().forEach(moduleSelector::addItem);
      // Null when the loaded map has no modules.
      Object selectedModule = moduleSelector.getSelectedItem();

      if (selectedModule != null) {
         // For the first module, this repeats the load the listener already posted.
         loadModuleData(selectedModule.toString());
      }
   }

   @Subscribe
   public void clearHierarchy(ClearHierarchyDataEvent event) {
      clear();
   }

   private void clear() {
      // Removing the items fires only a deselection, which the listener ignores, so clearing posts
      // no load.
      moduleSelector.removeAllItems();
      storedData.clear();
   }

   private void loadModuleData(String selectedModule) {
      this.view.post(new LoadSystemVariablesEvent(getVariablesForModule(selectedModule)));
   }

   private SystemVariablesDTO getVariablesForModule(String selectedModule) {
      // Returns null for a name that is not in the map.
      return storedData.get(selectedModule);
   }

   private List<String> getAllModuleNames() {
      // Reads names in selector index order, which follows the loaded map's order.
      return IntStream.range(0, moduleSelector.getItemCount()).mapToObj(moduleSelector::getItemAt).collect(Collectors.toList());
   }
}
