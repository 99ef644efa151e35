package research.ch.cern.unicos.plugins.olproc.common.view;

import com.google.common.eventbus.EventBus;

/**
 * Swing view with one event bus shared by all its panels.
 */
public abstract class ASwingView implements IOlprocView {
   private final EventBus eventBus = new EventBus();

   @Override
   public void register(Object subscriber) {
      eventBus.register(subscriber);
   }

   @Override
   public void post(Object event) {
      eventBus.post(event);
   }
}
