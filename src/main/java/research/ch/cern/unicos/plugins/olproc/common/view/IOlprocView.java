package research.ch.cern.unicos.plugins.olproc.common.view;

/**
 * A view whose panels exchange events: registered objects receive what is posted.
 */
public interface IOlprocView {

   void register(Object subscriber);

   void post(Object event);
}
