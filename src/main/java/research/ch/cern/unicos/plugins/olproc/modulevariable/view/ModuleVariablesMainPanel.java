/*
 * Lays out the hierarchy file loader above the per-module variables table, with a row of Save,
 * Export and Discard buttons that pass the current table state to the presenter. The panel
 * registers with the view so that events the view posts reach its subscribers. A hierarchy clear
 * disables every button and a module load enables them again. The dialog asks this panel whether
 * table data has changed before it lets the window close.
 */
package research.ch.cern.unicos.plugins.olproc.modulevariable.view;

import com.google.common.eventbus.Subscribe;

import java.util.Arrays;

import javax.swing.JPanel;

import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyFileLoadingPanel;
import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.ClearHierarchyDataEvent;
import research.ch.cern.unicos.plugins.olproc.modulevariable.presenter.IModuleVariablePresenter;
import research.ch.cern.unicos.plugins.olproc.modulevariable.view.event.LoadModuleVariablesEvent;
import research.ch.cern.unicos.plugins.olproc.modulevariable.view.table.ModuleVariablesContentsTablePanel;
import research.ch.cern.unicos.ui.components.panels.configuration.ConfigurationPanelBase;
import research.ch.cern.unicos.ui.components.panels.layout.VerticalStackPanel;
import research.ch.cern.unicos.ui.dto.ButtonConfig;

class ModuleVariablesMainPanel extends ConfigurationPanelBase {
   /**
    * Each label is the name given to ButtonConfig and also the key getButtonByName uses in
    * setupButtonActions, so changing a label changes both.
    */
   private static final String SAVE_LABEL = "Save";
   private static final String SAVE_AND_EXPORT_LABEL = "Export";
   private static final String DISCARD_LABEL = "Discard";

   private final IModuleVariablePresenter presenter;
   private final IModuleVariablesView view;

   private final ModuleVariablesContentsTablePanel moduleVariablesContentsTablePanel;
   private final HierarchyFileLoadingPanel hierarchyFileLoadingPanel;

   ModuleVariablesMainPanel(IModuleVariablePresenter moduleVariablePresenter, IModuleVariablesView moduleVariablesView) {
      super(Arrays.asList(new ButtonConfig(SAVE_LABEL, "Save Module Variables"), new ButtonConfig(SAVE_AND_EXPORT_LABEL, "Save and Export Module Variables"), new ButtonConfig(DISCARD_LABEL, "Discard Changes")));

      this.presenter = moduleVariablePresenter;
      this.view = moduleVariablesView;

      hierarchyFileLoadingPanel = new HierarchyFileLoadingPanel(presenter, view);
      // The table panel registers itself with the same view in its own constructor, so one posted
      // load or clear reaches both it and this panel.
      moduleVariablesContentsTablePanel = new ModuleVariablesContentsTablePanel(view);

      JPanel contentPanel = new VerticalStackPanel();
      contentPanel.add(hierarchyFileLoadingPanel);
      contentPanel.add(moduleVariablesContentsTablePanel);

      add(contentPanel);

      JPanel exportPathPanel = new JPanel();
      addToButtons(exportPathPanel);
      view.register(this);
   }

   public boolean isVariableDataUpdated() {
      return moduleVariablesContentsTablePanel.isVariableDataUpdated();
   }

   @Subscribe
   public void clearHierarchy(ClearHierarchyDataEvent event) {
      // Buttons stay disabled from a clear until the next load event.
      getAllButtons().stream().forEach(button -> button.setEnabled(false));
   }

   @Subscribe
   public void loadData(LoadModuleVariablesEvent event) {
      // Buttons are re-enabled on any load, even one whose data holds no modules.
      getAllButtons().stream().forEach(button -> button.setEnabled(true));
   }

   protected void setupButtonActions() {
      // Save sends only the module currently shown in the table, together with the changed flag
      // read at click time.
      getButtonByName(SAVE_LABEL).addActionListener(e -> presenter.save(view, moduleVariablesContentsTablePanel.getVariablesData(), moduleVariablesContentsTablePanel.isVariableDataUpdated()));

      // Export gathers every module's table by cycling through them, then returns to the current
      // module. With no module loaded, there is no table to export.
      getButtonByName(SAVE_AND_EXPORT_LABEL).addActionListener(e -> presenter.saveAndExport(view, moduleVariablesContentsTablePanel.getAllTablesData(), moduleVariablesContentsTablePanel.getVariablesData(), hierarchyFileLoadingPanel.getSelectedFilePath()));

      // Discard passes only the view; the table contents are not read here.
      getButtonByName(DISCARD_LABEL).addActionListener(e -> presenter.discard(view));
   }

}
