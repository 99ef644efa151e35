package research.ch.cern.unicos.plugins.olproc.modulevariable.presenter;

import java.util.Map;

import research.ch.cern.unicos.plugins.olproc.common.presenter.IHierarchyLoadingPresenter;
import research.ch.cern.unicos.plugins.olproc.common.presenter.IWorkspaceAwarePresenter;
import research.ch.cern.unicos.plugins.olproc.modulevariable.view.IModuleVariablesView;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SystemVariablesDTO;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.table.SystemVariablesTableData;

/**
 * Presenter for the module variables view. It combines workspace awareness with hierarchy loading.
 * save and discard both depend on the user's answer to a confirmation dialog. saveAndExport
 * additionally asks for a target directory, writes one HTML file per module there, and records
 * that directory in the hierarchy file.
 */
public interface IModuleVariablePresenter
    extends IWorkspaceAwarePresenter,
            IHierarchyLoadingPresenter<IModuleVariablesView> {

    /**
     * Save current project to mapping files.
     * @param view
     * @param variablesData  A representation of table data with all system structure
     *         variable table data.
     * @param updated A flag that indicates if there are any modifications
     */
    boolean save(IModuleVariablesView view, SystemVariablesDTO variablesData, boolean updated);

    /**
     * Save current variables to mapping files and export the current project to HTML.
     * @param view
     * @param allTablesData A representation of table data that will be used for generating html.
     *         Key represents the module name of this variable data table.
     * @param variablesData A representation of table data with all system structure
     *         variable table data.
     * @param hierarchyPath - Path to hierarchy file.
     * @return TRUE if saving was successful, FALSE in other case
     */
    boolean saveAndExport(IModuleVariablesView view, Map<String, SystemVariablesTableData> allTablesData, SystemVariablesDTO variablesData, String hierarchyPath);

    /**
     * Asks for confirmation and, if confirmed, posts a discard changes event.
     * @param view
     */
    void discard(IModuleVariablesView view);
}
