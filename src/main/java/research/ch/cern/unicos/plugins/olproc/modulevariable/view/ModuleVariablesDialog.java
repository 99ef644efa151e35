/*
 * Builds the Module variables window around the main panel and takes over window closing. Closing
 * with unsaved table edits first asks the user, and the window is hidden through the view unless
 * the answer is NO.
 */
package research.ch.cern.unicos.plugins.olproc.modulevariable.view;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

import research.ch.cern.unicos.plugins.olproc.common.view.dialogs.VariableDialogManager;
import research.ch.cern.unicos.plugins.olproc.modulevariable.presenter.IModuleVariablePresenter;
import research.ch.cern.unicos.ui.central.CentralizedFrame;

class ModuleVariablesDialog extends CentralizedFrame {

   ModuleVariablesDialog(IModuleVariablePresenter moduleVariablePresenter, ModuleVariablesView moduleVariablesView) {

      setTitle("Module variables");
      setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);// to prevent automatic close

      ModuleVariablesMainPanel moduleVariablesMainPanel = new ModuleVariablesMainPanel(moduleVariablePresenter, moduleVariablesView);
      add(moduleVariablesMainPanel);
      setPreferredSize(new Dimension(900, 400));
      pack();

      // With automatic closing turned off, the close button reaches the hide step only through
      // this listener.
      addWindowListener(new WindowAdapter() {
         @Override
         public void windowClosing(WindowEvent windowEvent) {
            if (moduleVariablesMainPanel.isVariableDataUpdated()) {// has input data been updated?
               int choice = VariableDialogManager.windowExitDialog();
               if (choice == JOptionPane.NO_OPTION) {// keep the window open
                  return;
               }
            }
            // Hiding goes through the view, which queues it on the Swing event thread; the frame
            // is hidden and kept, not disposed.
            moduleVariablesView.setVisible(false);
         }
      });
   }
}
