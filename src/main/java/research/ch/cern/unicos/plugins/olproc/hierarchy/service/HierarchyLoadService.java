/*
 * Turns a hierarchy XML file into a tree of HierarchyTreeNode. The file is parsed with the default
 * DOM parser. Each element, starting at the document root, then becomes a node whose children are
 * its own child elements in document order. Variable file attributes are resolved against the
 * workspace directory by the injected path service. Parser configuration, XML and I/O failures
 * surface as GenericOlprocException with the original message.
 */
package research.ch.cern.unicos.plugins.olproc.hierarchy.service;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;
import javax.inject.Named;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

import research.ch.cern.unicos.plugins.olproc.common.exception.GenericOlprocException;
import research.ch.cern.unicos.plugins.olproc.common.service.WorkspacePathsResolverService;
import research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy.HierarchyTreeNode;

/**
 * Reads a hierarchy file: nested node elements under the root, each with a name and, for modules,
 * a variable file relative to the workspace directory. The root holds the export path.
 */
@Named
public class HierarchyLoadService {
  @Inject
  private WorkspacePathsResolverService workspacePathsResolverService;

  public HierarchyTreeNode load(final String path, final String workspaceDir) throws GenericOlprocException {
    return toNode(parse(path).getDocumentElement(), workspaceDir);
  }

  /**
   * Also called by HierarchyUpdateService, which needs the same DOM in order to rewrite the file.
   */
  static Document parse(final String path) throws GenericOlprocException {
    try {
      return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
    } catch (final ParserConfigurationException | SAXException | IOException e) {
      throw new GenericOlprocException(e.getMessage(), e);
    }
  }

  private HierarchyTreeNode toNode(final Element element, final String workspaceDir) {
    // Resolved for every element, including the root and subsystem nodes. A relative attribute
    // such as S1_M1.txt becomes a path inside the workspace directory.
    final String variableFile = workspacePathsResolverService.getFullDirPath(workspaceDir, element.getAttribute("variableFile"));
    final HierarchyTreeNode node = new HierarchyTreeNode(element.getAttribute("name"), variableFile, element.getAttribute("exportPath"));
    final NodeList children = element.getChildNodes();
    for (int i = 0; i < children.getLength(); i++) {
      // Only element children become nodes, so whitespace text and comments between elements are
      // skipped.
      if (children.item(i) instanceof Element) {
        // Recursion goes as deep as the elements are nested in the file.
        node.getChildrenNodes().add(toNode((Element) children.item(i), workspaceDir));
      }
    }
    return node;
  }
}
