package research.ch.cern.unicos.ui.dto;

/**
 * Stand-in for the UI library's button description: its text and tooltip.
 */
public class ButtonConfig {
   private final String name;
   private final String tooltip;

   public ButtonConfig(String name, String tooltip) {
      this.name = name;
      this.tooltip = tooltip;
   }

   public String getName() {
      return name;
   }

   public String getTooltip() {
      return tooltip;
   }
}
