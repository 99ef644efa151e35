package research.ch.cern.unicos.ui.components.panels.layout;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Stand-in for the UI library's panel that stacks its children top to bottom.
 */
public class VerticalStackPanel extends JPanel {

   public VerticalStackPanel() {
      setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
   }
}
