/*
 * Rewrites the exportPath attribute on a hierarchy file's root in place. The file is parsed into a
 * DOM, the attribute is set or replaced, and the whole document is serialized back over the same
 * file.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchy.service;

import java.io.File;

import javax.inject.Named;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;

@Named
public class HierarchyUpdateService {

  /**
   * Writes the export path into the hierarchy file's root; the rest of the file is kept.
   */
  public void setExportPath(final String hierarchyPath, final String exportPath) throws GenericOlprocException {
    final Document document = HierarchyLoadService.parse(hierarchyPath);
    document.getDocumentElement().setAttribute("exportPath", exportPath);
    try {
      // A Transformer made without a stylesheet copies the DOM as it is. Apart from the new
      // attribute, the output's formatting follows the transformer's defaults.
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document), new StreamResult(new File(hierarchyPath)));
    } catch (final TransformerException e) {
      throw new GenericOlprocException(e.getMessage(), e);
    }
  }
}
