/*
 * Drives the module variables window: loading a hierarchy file into the view, saving edited
 * variables after confirmation, exporting one HTML page per module, and discarding changes. Load
 * and export errors are caught and reported through the event handler instead of reaching the
 * caller. saveAndExport runs a fixed sequence: save first, and only if that succeeds ask for a
 * directory, write the HTML files, store that directory relative to the workspace in the hierarchy
 * file, then report completion. The workspace directory used by the dialogs and for path
 * resolution comes from the injected session storage.
 */
package research.ch.cern.unicos.plugins.olproc.modulevariable.presenter;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Optional;

import javax.inject.Inject;
import javax.inject.Named;
import javax.swing.JOptionPane;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.event.DiscardChangesEvent;
import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.presenter.AbstractWorkspaceAwarePresenter;
import research.ch.cern.unicos.plugins.olproc.common.service.WorkspacePathsResolverService;
import research.ch.cern.unicos.plugins.olproc.common.utils.IOlprocEventHandler;
import research.ch.cern.unicos.plugins.olproc.common.view.dialogs.VariableDialogManager;
import research.ch.cern.unicos.plugins.olproc.hierarchy.service.HierarchyUpdateService;
import research.ch.cern.unicos.plugins.olproc.modulevariable.dto.ModuleVariablesData;
import research.ch.cern.unicos.plugins.olproc.modulevariable.service.ModuleVariablesLoadService;
import research.ch.cern.unicos.plugins.olproc.modulevariable.session.ModuleVariableSessionDataStorage;
import research.ch.cern.unicos.plugins.olproc.modulevariable.view.IModuleVariablesView;
import research.ch.cern.unicos.plugins.olproc.modulevariable.view.ModuleVariablesView;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SystemVariablesDTO;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.table.SystemVariablesTableData;
import research.ch.cern.unicos.plugins.olproc.systemvariable.service.HTMLExportService;
import research.ch.cern.unicos.plugins.olproc.systemvariable.service.SystemVariablesSaveService;
import research.ch.cern.unicos.userreport.UserReportGenerator;

@Named
public class ModuleVariablePresenter
  extends AbstractWorkspaceAwarePresenter
  implements IModuleVariablePresenter {

  /**
   * Built once per presenter and bound to it; present and the export directory dialog use this
   * instance, while the other methods work on the view passed to them.
   */
  private final IModuleVariablesView view = new ModuleVariablesView(this);
  @Inject
  private ModuleVariableSessionDataStorage  moduleVariableSessionDataStorage;
  @Inject
  private HTMLExportService                 htmlExportService;
  @Inject
  private IOlprocEventHandler               eventHandler;
  @Inject
  private SystemVariablesSaveService        systemVariablesSaveService;
  @Inject
  private ModuleVariablesLoadService        moduleVariablesLoadService;
  @Inject
  private HierarchyUpdateService            hierarchyUpdateService;
  @Inject
  private WorkspacePathsResolverService     workspacePathsResolverService;

  @Override
  public IModuleVariablesView present() {
    view.setVisible(true);
    return view;
  }

  @Override
  protected ModuleVariableSessionDataStorage getSessionStorage() {
    return this.moduleVariableSessionDataStorage;
  }

  @Override
  public void clearHierarchyLoading(final IModuleVariablesView view) {
    view.clearData();
  }

  @Override
  public void loadHierarchy(final IModuleVariablesView view, final String selectedFilePath){
    // Both checked load failures and IllegalStateException become a prompt naming the file, and
    // loadData is then never called, so the view keeps whatever it showed before.
    try{
      final ModuleVariablesData loaded = moduleVariablesLoadService.load(selectedFilePath);
      view.loadData(loaded);
    }catch(final GenericOlprocException | IllegalStateException e){
      eventHandler.handleErrorWithPrompt(e, String.format("Loading data failed from file '%s', %s", selectedFilePath, e.getMessage()));
    }
  }

  @Override
  public void browseForHierarchy(final IModuleVariablesView view, final String selectedPath){
    // The dialog starts from the session workspace directory; the returned path is stored in the
    // view and the buttons are refreshed afterwards so they reflect the new path.
    final String path = view.browseForHierarchy(getSessionStorage().getWorkspaceDir(), selectedPath);
    view.setHierarchyLoadPath(path);
    updateButtons(view);
  }

  @Override
  public void updateButtons(final IModuleVariablesView view) {
    view.updateButtons();
  }

  @Override
  public boolean save(final IModuleVariablesView view, final SystemVariablesDTO variablesData, final boolean updated) {
    boolean saved = false;

    // Without modifications no dialog is shown and true is returned; with modifications only a YES
    // answer triggers the save, and any other answer returns false.
    if(!updated) {
      this.eventHandler.handleInfo("Variable data does not contain any modifications, save operation completed.", UserReportGenerator.type.DATA);
      saved = true;
    } else {
      final int result = VariableDialogManager.saveVariableDataDialog();

      if(result == JOptionPane.YES_OPTION) {
        saved = this.systemVariablesSaveService.save(view, variablesData);
      }
    }

    return saved;
  }

  @Override
  public boolean saveAndExport(final IModuleVariablesView view, final Map<String, SystemVariablesTableData> allTablesData, final SystemVariablesDTO variablesData, final String hierarchyPath) {
    // The variables are saved before anything is exported; if saving returns false, no directory
    // is asked for and nothing is written or reported.
    final boolean saved = this.systemVariablesSaveService.save(view, variablesData);

    if(saved) {
      // A blank directory choice skips both the HTML export and the hierarchy update, while the
      // completion message and dialog below still run.
      getExportPath().ifPresent(selectedPath -> {
        exportAll(allTablesData, selectedPath);
        setHierarchyExportPath(hierarchyPath, selectedPath);
      });

      this.eventHandler.handleInfo("Export finished", UserReportGenerator.type.DATA);
      VariableDialogManager.exportCompletedDialog();
    }

    return saved;
  }

  private void setHierarchyExportPath(final String hierarchyPath, final String selectedPath) {
    try {
      // The chosen directory is stored relative to the session workspace; a failure here is only
      // reported, so saveAndExport still returns true.
      hierarchyUpdateService.setExportPath(hierarchyPath, workspacePathsResolverService.getRelativePath(getSessionStorage().getWorkspaceDir(), selectedPath));
    } catch(final GenericOlprocException e) {
      this.eventHandler.handleErrorWithPrompt(e, "Error when setting new export path. Is hierarchy file selected?" + e.getMessage());
    }
  }

  private Optional<String> getExportPath() {
    final String selectedPath = view.showExportAllBrowseDialog(getSessionStorage().getWorkspaceDir());

    // A null, empty or whitespace-only result becomes Optional.empty().
    return StringUtils.isNotBlank(selectedPath) ? Optional.of(selectedPath) : Optional.empty();
  }

  private void exportAll(final Map<String, SystemVariablesTableData> allTablesData, final String selectedPath) {
    try {
      for(final Entry<String, SystemVariablesTableData> tableData : allTablesData.entrySet()) {
        // One file per map key, with the key used unchanged as the file name. Example: key "M1"
        // under directory "/out" gives "/out/M1.html". An IOException stops the loop, and files
        // already written are kept.
        final String path = Paths.get(selectedPath, tableData.getKey() + ".html").toString();
        this.htmlExportService.export(path, tableData.getValue());
      }

      // Reached only when every module file was written without an IOException.
      this.eventHandler.handleInfo("Data export complete", UserReportGenerator.type.PROGRAM);
    } catch (final IOException e) {
      this.eventHandler.handleErrorWithPrompt(e, "Error during export. " + e.getMessage());
    }
  }

  @Override
  public void discard(final IModuleVariablesView view) {
    // Only a YES answer posts the discard event to the view; any other answer does nothing.
    final int result = VariableDialogManager.discardChangesDialog();
    if(result == JOptionPane.YES_OPTION) {
      view.post(new DiscardChangesEvent());
    }
  }

}
