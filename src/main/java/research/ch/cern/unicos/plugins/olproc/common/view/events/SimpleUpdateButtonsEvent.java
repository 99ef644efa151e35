package research.ch.cern.unicos.plugins.olproc.common.view.events;

/**
 * The panels update which buttons are enabled.
 */
public class SimpleUpdateButtonsEvent {
}
