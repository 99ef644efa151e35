package research.ch.cern.unicos.plugins.olproc.systemvariable.dto.table;

import java.util.List;

/**
 * The variables table as shown: its column names and the text of each cell, row by row.
 */
public class SystemVariablesTableData {
  private final List<String> columnNames;
  private final List<List<String>> rows;

  public SystemVariablesTableData(final List<String> columnNames, final List<List<String>> rows) {
    this.columnNames = columnNames;
    this.rows = rows;
  }

  public List<String> getColumnNames() {
    return columnNames;
  }

  public List<List<String>> getRows() {
    return rows;
  }
}
