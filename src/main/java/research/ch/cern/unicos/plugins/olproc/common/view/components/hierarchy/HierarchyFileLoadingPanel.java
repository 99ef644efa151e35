/*
 * Swing panel for choosing and loading a hierarchy file; each user action is passed to the
 * presenter it was built with. Clicks on Browse and Load, and every change of the path text, call
 * the presenter. Events posted on the view's bus, to which the constructor registers the panel,
 * set the path text, recompute Load's state or trigger a reload. Load and a discard event run the
 * same clear-then-load steps with the current text.
 */
package research.ch.cern.unicos.plugins.olproc.common.view.components.hierarchy;

import com.google.common.eventbus.Subscribe;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.apache.commons.lang.StringUtils;

import research.ch.cern.unicos.plugins.olproc.common.event.DiscardChangesEvent;
import research.ch.cern.unicos.plugins.olproc.common.presenter.IHierarchyLoadingPresenter;
import research.ch.cern.unicos.plugins.olproc.common.presenter.IHierarchyLoadingView;
import research.ch.cern.unicos.plugins.olproc.common.view.events.SimpleUpdateButtonsEvent;
import research.ch.cern.unicos.plugins.olproc.common.view.events.hierarchy.SetSelectedHierarchyPathEvent;

/**
 * Hierarchy file path with Browse and Load buttons. Load is enabled only while the path is not
 * blank.
 */
public class HierarchyFileLoadingPanel<V extends IHierarchyLoadingView> extends JPanel {
   private final IHierarchyLoadingPresenter<V> presenter;
   private final V view;

   private final JTextField pathField = new JTextField(40);
   private final JButton loadButton = new JButton("Load");

   public HierarchyFileLoadingPanel(IHierarchyLoadingPresenter<V> presenter, V view) {
      this.presenter = presenter;
      this.view = view;

      JButton browseButton = new JButton("Browse");
      // Browse passes the text as it stands, possibly empty, as the path to browse from.
      browseButton.addActionListener(e -> presenter.browseForHierarchy(view, getSelectedFilePath()));
      loadButton.addActionListener(e -> load());
      // JTextField.setText fires a remove and an insert event, so a path set by an event also
      // refreshes the buttons.
      pathField.getDocument().addDocumentListener(new DocumentListener() {
         @Override
         public void insertUpdate(DocumentEvent e) {
            presenter.updateButtons(view);
         }

         @Override
         public void removeUpdate(DocumentEvent e) {
            presenter.updateButtons(view);
         }

         @Override
         public void changedUpdate(DocumentEvent e) {
            presenter.updateButtons(view);
         }
      });

      add(new JLabel("Hierarchy file"));
      add(pathField);
      add(browseButton);
      add(loadButton);

      // Registering before the first updateButtons call means a button event posted during that
      // call already reaches this panel and sets Load's initial state.
      view.register(this);
      presenter.updateButtons(view);
   }

   public String getSelectedFilePath() {
      return pathField.getText();
   }

   @Subscribe
   public void setSelectedPath(SetSelectedHierarchyPathEvent event) {
      pathField.setText(event.getPath());
   }

   @Subscribe
   public void updateButtons(SimpleUpdateButtonsEvent event) {
      // isNotBlank rejects empty and whitespace-only text, so a path of three spaces keeps Load
      // disabled.
      loadButton.setEnabled(StringUtils.isNotBlank(getSelectedFilePath()));
   }

   @Subscribe
   public void discardChanges(DiscardChangesEvent event) {
      // Reloads the selected hierarchy from disk, as Load does.
      load();
   }

   private void load() {
      presenter.clearHierarchyLoading(view);
      presenter.loadHierarchy(view, getSelectedFilePath());
   }
}
