/*
 * Static helpers that open modal Swing dialogs with no parent window. The three questions return
 * the pressed option, and the export notice returns nothing.
 */
package research.ch.cern.unicos.plugins.olproc.common.view.dialogs;

import javax.swing.JOptionPane;

/**
 * Modal dialogs of the variable windows. The confirmations answer JOptionPane.YES_OPTION or
 * NO_OPTION.
 */
public final class VariableDialogManager {

   private VariableDialogManager() {
   }

   public static int saveVariableDataDialog() {
      return confirm("Save the modified variables?", "Save");
   }

   public static int discardChangesDialog() {
      return confirm("Discard all changes and reload the hierarchy?", "Discard");
   }

   public static int windowExitDialog() {
      return confirm("The variables were modified. Close without saving?", "Close");
   }

   public static void exportCompletedDialog() {
      JOptionPane.showMessageDialog(null, "Export completed.", "Export", JOptionPane.INFORMATION_MESSAGE);
   }

   private static int confirm(String message, String title) {
      // Closing the dialog without choosing returns JOptionPane.CLOSED_OPTION, which is neither
      // YES_OPTION nor NO_OPTION.
      return JOptionPane.showConfirmDialog(null, message, title, JOptionPane.YES_NO_OPTION);
   }
}
