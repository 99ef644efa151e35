package research.ch.cern.unicos.plugins.olproc.common.event;

/**
 * Edits are dropped: the selected hierarchy is loaded again from disk.
 */
public class DiscardChangesEvent {
}
