/*
 * Swing table panel registered on the view's event bus. A load event replaces all rows with every
 * variable of every subsystem, in map order. A clear event empties the table and forgets the data.
 * Model rows and rowVariables stay aligned by index, so a Value edit writes straight into the
 * matching VariableDTO, the same object the loaded data holds. getTableData snapshots every cell
 * as text.
 */
package research.ch.cern.unicos.plugins.olproc.systemvariable.view.table;

import com.google.common.eventbus.Subscribe;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import research.ch.cern.unicos.plugins.olproc.common.view.IOlprocView;
import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.ClearHierarchyDataEvent;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.SystemVariablesDTO;
import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.table.SystemVariablesTableData;
import research.ch.cern.unicos.plugins.olproc.systemvariable.view.event.LoadSystemVariablesEvent;
import research.ch.cern.unicos.plugins.olproc.variable.dto.VariableDTO;

/**
 * One row per variable of each subsystem last loaded. Only Value is editable: an edit is written
 * into the loaded variable and marks the table updated until the next load.
 */
public class VariablesContentsTablePanel extends JPanel {
   private static final int VALUE_COLUMN = 2;

   /**
    * Row i of the model shows rowVariables.get(i). Both are filled together in loadData and
    * emptied together in clear.
    */
   private final List<VariableDTO> rowVariables = new ArrayList<>();
   private final DefaultTableModel tableModel = new DefaultTableModel(new Object[] { "Subsystem", "Variable", "Value" }, 0) {
      @Override
      public boolean isCellEditable(int row, int column) {
         return column == VALUE_COLUMN;
      }

      @Override
      public void setValueAt(Object value, int row, int column) {
         super.setValueAt(value, row, column);
         // String.valueOf turns a null cell value into the text "null" rather than null.
         rowVariables.get(row).setValue(String.valueOf(value));
         // Rows added by addRow during loading do not pass through setValueAt, so only cell edits
         // set the flag, and only clear resets it.
         variableDataUpdated = true;
      }
   };
   private SystemVariablesDTO variablesData;
   private boolean variableDataUpdated;

   public VariablesContentsTablePanel(IOlprocView view) {
      super(new BorderLayout());
      JTable table = new JTable(tableModel);
      // A button pressed while a cell is edited gets the edited value.
      table.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
      add(new JScrollPane(table));
      view.register(this);
   }

   public SystemVariablesDTO getVariablesData() {
      return variablesData;
   }

   public boolean isVariableDataUpdated() {
      return variableDataUpdated;
   }

   public SystemVariablesTableData getTableData() {
      // Read from the model, so the header is Subsystem, Variable, Value.
      List<String> columnNames = IntStream.range(0, tableModel.getColumnCount()).mapToObj(tableModel::getColumnName).collect(Collectors.toList());
      // Every cell becomes text through String.valueOf. A row S1, c, <x> gives [S1, c, <x>], still
      // unescaped.
      List<List<String>> rows = IntStream.range(0, tableModel.getRowCount())
            .mapToObj(row -> IntStream.range(0, columnNames.size()).mapToObj(column -> String.valueOf(tableModel.getValueAt(row, column))).collect(Collectors.toList()))
            .collect(Collectors.toList());
      return new SystemVariablesTableData(columnNames, rows);
   }

   @Subscribe
   public void loadData(LoadSystemVariablesEvent event) {
      // Clearing first stops rows of an earlier load from staying and resets the updated flag,
      // which is also how a save's reload marks the table unmodified.
      clear();
      variablesData = event.getVariables();
      // Rows follow each map's own iteration order. With the maps of SubsystemDataDTO, one file's
      // variables appear in file order.
      variablesData.getData().forEach((subsystemName, subsystemData) -> subsystemData.getVariables().values().forEach(variable -> {
         rowVariables.add(variable);
         tableModel.addRow(new Object[] { subsystemName, variable.getName(), variable.getValue() });
      }));
   }

   @Subscribe
   public void clearHierarchy(ClearHierarchyDataEvent event) {
      clear();
      // Unlike a load, this also drops the data reference, so getVariablesData returns null
      // afterwards.
      variablesData = null;
   }

   private void clear() {
      tableModel.setRowCount(0);
      rowVariables.clear();
      variableDataUpdated = false;
   }
}
