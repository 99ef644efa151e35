package research.ch.cern.unicos.ui.central;

import javax.swing.JFrame;

/**
 * Stand-in for the UI library's frame: a JFrame shown centred on the screen.
 */
public class CentralizedFrame extends JFrame {

   @Override
   public void setVisible(boolean visible) {
      if (visible) {
         setLocationRelativeTo(null);
      }
      super.setVisible(visible);
   }
}
