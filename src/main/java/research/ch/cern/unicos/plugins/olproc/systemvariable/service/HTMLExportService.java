/*
 * Renders the table's column names as one header row and each data row as a row of cells. Every
 * cell's text is HTML-escaped, and the bordered page is written as UTF-8 to the given path.
 */
package research.ch.cern.unicos.plugins.olproc.systemvariable.service;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;

import javax.inject.Named;

import org.apache.commons.lang.StringEscapeUtils;

import research.ch.cern.unicos.plugins.olproc.systemvariable.dto.table.SystemVariablesTableData;

/**
 * Writes a variables table as one HTML page.
 */
@Named
public class HTMLExportService {

  public void export(final String path, final SystemVariablesTableData tableData) throws IOException {
    final StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><body>\n<table border=\"1\">\n");
    html.append(row("th", tableData.getColumnNames()));
    tableData.getRows().forEach(cells -> html.append(row("td", cells)));
    html.append("</table>\n</body></html>\n");
    // Files.write creates or truncates the file, so an earlier export at that path is replaced. A
    // missing parent directory raises IOException.
    Files.write(Paths.get(path), html.toString().getBytes(StandardCharsets.UTF_8));
  }

  private String row(final String tag, final List<String> cells) {
    // Cells S1 and <x> give <tr><td>S1</td><td>&lt;x&gt;</td></tr>. An empty cell list still gives
    // <tr></tr>.
    return cells.stream()
                .map(cell -> "<" + tag + ">" + StringEscapeUtils.escapeHtml(cell) + "</" + tag + ">")
                .collect(Collectors.joining("", "<tr>", "</tr>\n"));
  }
}
