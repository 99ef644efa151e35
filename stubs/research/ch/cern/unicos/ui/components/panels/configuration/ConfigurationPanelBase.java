package research.ch.cern.unicos.ui.components.panels.configuration;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import research.ch.cern.unicos.ui.dto.ButtonConfig;

/**
 * Stand-in for the UI library's configuration panel: content in the centre, a row of buttons below.
 */
public abstract class ConfigurationPanelBase extends JPanel {
   private final JPanel buttonsPanel = new JPanel();
   private final List<JButton> buttons = new ArrayList<>();

   protected ConfigurationPanelBase(List<ButtonConfig> buttonConfigs) {
      super(new BorderLayout());
      for (ButtonConfig config : buttonConfigs) {
         JButton button = new JButton(config.getName());
         button.setToolTipText(config.getTooltip());
         buttons.add(button);
         buttonsPanel.add(button);
      }
      add(buttonsPanel, BorderLayout.SOUTH);
      setupButtonActions();
   }

   protected abstract void setupButtonActions();

   public void addToButtons(JComponent component) {
      buttonsPanel.add(component);
   }

   public List<JButton> getAllButtons() {
      return buttons;
   }

   public JButton getButtonByName(String name) {
      return buttons.stream().filter(button -> button.getText().equals(name)).findFirst().orElse(null);
   }
}
