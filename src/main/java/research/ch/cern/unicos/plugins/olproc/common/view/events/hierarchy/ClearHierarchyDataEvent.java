package research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy;

/**
 * The loaded hierarchy data is cleared from the panels.
 */
public class ClearHierarchyDataEvent {
}
