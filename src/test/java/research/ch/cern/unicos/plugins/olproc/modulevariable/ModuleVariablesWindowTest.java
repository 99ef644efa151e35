/*
 * End-to-end GUI tests. Each test starts the application through ModuleVariablesMain with a
 * temporary folder as the workspace, then drives the real window by finding components in the
 * Swing tree and acting on them on the event dispatch thread. Modal dialogs and file choosers are
 * found by polling the open windows and are answered with queued tasks. Standard output and error
 * are redirected into a buffer so console messages can be asserted. The real streams are restored
 * after each test, and every showing window is disposed.
 */
package research.ch.cern.unicos.plugins.olproc.modulevariable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Predicate;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Drives the window that the start opens. Modal dialogs and choosers are answered from the test.
 */
public class ModuleVariablesWindowTest {
   /**
    * A fresh workspace for each test, which JUnit deletes afterwards.
    */
   @Rule
   public TemporaryFolder workspace = new TemporaryFolder();

   /**
    * Holds everything printed after start redirects both streams here.
    */
   private final ByteArrayOutputStream console = new ByteArrayOutputStream();
   /**
    * The real streams, kept when the test object is built so closeWindows can restore them.
    */
   private final PrintStream out = System.out;
   private final PrintStream err = System.err;
   /**
    * The main window, found by its title in start; null until start runs.
    */
   private Frame frame;

   @After
   public void closeWindows() throws Exception {
      System.setOut(out);
      System.setErr(err);
      // Also a dialog that a failed test left open.
      SwingUtilities.invokeAndWait(() -> Arrays.stream(Window.getWindows()).filter(Window::isShowing).forEach(Window::dispose));
   }

   @Test
   public void startOpensTheWindowWithItsButtons() throws Exception {
      start();
      for (String name : new String[] { "Browse", "Load", "Save", "Export", "Discard" }) {
         assertNotNull(name, button(name));
      }
   }

   @Test
   public void browseFillsThePathAndEnablesLoad() throws Exception {
      File hierarchy = writeWorkspace();
      start();
      // The path is still empty, so Load is off.
      assertFalse(button("Load").isEnabled());
      click("Browse");
      answerChooser(hierarchy);
      // Polled, because the chooser answer and the text update that follows run later on the
      // dispatch thread.
      await(() -> hierarchy.getPath().equals(find(frame, JTextField.class, field -> true).getText()) && button("Load").isEnabled());
   }

   @Test
   public void loadListsModulesAndSwitchingShowsTheOther() throws Exception {
      load(writeWorkspace());
      // A set, so the selector's order and any repeats do not matter.
      assertEquals(new HashSet<>(Arrays.asList("M1", "M2")), onEdt(() -> {
         JComboBox<?> selector = find(frame, JComboBox.class, box -> true);
         return IntStream.range(0, selector.getItemCount()).mapToObj(selector::getItemAt).collect(Collectors.toSet());
      }));
      select("M1");
      // M1 shows the rows of both subsystems that have an M1 module. The blank line in S1_M1.txt
      // yields no row.
      assertEquals(rows("S1|a|1", "S1|b|2", "S2|d|4"), rows());
      select("M2");
      assertEquals(rows("S1|c|3"), rows());
      assertTrue(button("Save").isEnabled() && button("Export").isEnabled() && button("Discard").isEnabled());
   }

   @Test
   public void loadErrorsArePromptedAndTheRestStillLoads() throws Exception {
      File hierarchy = writeWorkspace();
      // Two c lines make the duplicate-key check fail for S1_M2, and deleting S2_M1.txt makes its
      // read fail, so only S1_M1 loads.
      write("S1_M2.txt", "c=3\nc=4\n");
      new File(workspace.getRoot(), "S2_M1.txt").delete();
      start();
      typePathAndLoad(hierarchy.getPath());
      assertTrue(answer(JOptionPane.OK_OPTION).startsWith("Error when loading variable file"));
      select("M1");
      assertEquals(rows("S1|a|1", "S1|b|2"), rows());
      select("M2");
      assertEquals(rows(), rows());
      // The collector's duplicate key message reaches the captured console.
      assertTrue(console.toString().contains("S1_M2.txt', Duplicate key c"));

      // A missing hierarchy file makes the whole load fail.
      typePathAndLoad(new File(workspace.getRoot(), "missing.xml").getPath());
      assertTrue(answer(JOptionPane.OK_OPTION).startsWith("Loading data failed from file"));
      // An empty task on the dispatch thread returns only after the events queued before it, such
      // as the dialog answer, have run.
      onEdt(() -> null);
      assertEquals(rows(), rows());
      // With nothing loaded, the three editing buttons are disabled.
      assertFalse(button("Save").isEnabled() || button("Export").isEnabled() || button("Discard").isEnabled());
   }

   @Test
   public void saveAsksThenWritesTheShownModule() throws Exception {
      load(writeWorkspace());
      select("M1");
      // Goes through JTable.setValueAt to the model's override, which marks the data as updated.
      edit("a", "10");
      click("Save");
      answer(JOptionPane.NO_OPTION);
      onEdt(() -> null);
      // Answering No leaves the file untouched, blank line included.
      assertEquals("a=1\n\nb=2\n", read("S1_M1.txt"));

      click("Save");
      answer(JOptionPane.YES_OPTION);
      // The blank line is gone because each line is rewritten from the loaded variables.
      await(() -> read("S1_M1.txt").equals("a=10\nb=2\n"));
      assertEquals("c=3\n", read("S1_M2.txt"));
      // Saved, so closing asks nothing.
      SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
      await(() -> !frame.isShowing());
   }

   @Test
   public void saveWithoutEditWritesNothing() throws Exception {
      load(writeWorkspace());
      click("Save");
      onEdt(() -> null);
      assertEquals("a=1\n\nb=2\n", read("S1_M1.txt"));
      // No question is answered here. Without an edit, Save only logs.
      assertTrue(console.toString().contains("Variable data does not contain any modifications"));
   }

   @Test
   public void saveFailureIsPromptedAndNotReportedAsSaved() throws Exception {
      load(writeWorkspace());
      select("M1");
      edit("a", "10");
      new File(workspace.getRoot(), "S1_M1.txt").delete();
      // A directory with the file's name makes writing it fail with an IOException.
      workspace.newFolder("S1_M1.txt");
      click("Save");
      answer(JOptionPane.YES_OPTION);
      assertTrue(answer(JOptionPane.OK_OPTION).startsWith("Saving variables failed"));
      // The info line about saved data must not appear.
      assertFalse(console.toString().contains("saved"));
   }

   @Test
   public void exportSavesAndWritesEveryModule() throws Exception {
      File hierarchy = writeWorkspace();
      load(hierarchy);
      select("M2");
      // The value <x> checks that Export saves the edit first and that the HTML escapes it.
      edit("c", "<x>");
      click("Export");
      answerChooser(workspace.newFolder("out"));
      answer(JOptionPane.OK_OPTION);
      assertEquals("c=<x>\n", read("S1_M2.txt"));
      // Each module gets a file named after it, holding the rows of every subsystem with that
      // module.
      assertTrue(read("out/M2.html").contains("<tr><td>S1</td><td>c</td><td>&lt;x&gt;</td></tr>"));
      assertTrue(read("out/M1.html").contains("<td>S2</td><td>d</td><td>4</td>"));
      // The chosen folder is recorded relative to the workspace.
      assertTrue(read("hierarchy.xml").contains("exportPath=\"out\""));
      assertEquals("M2", onEdt(() -> find(frame, JComboBox.class, box -> true).getSelectedItem()));

      // Reloading from disk shows that the edited value was saved.
      typePathAndLoad(hierarchy.getPath());
      select("M2");
      assertEquals(rows("S1|c|<x>"), rows());
   }

   @Test
   public void cancelledExportWritesNoHtml() throws Exception {
      load(writeWorkspace());
      click("Export");
      answerChooser(null);
      answer(JOptionPane.OK_OPTION);
      // The old exportPath stays, and Files.walk finds no .html file anywhere under the workspace.
      assertTrue(read("hierarchy.xml").contains("exportPath=\"html\""));
      assertEquals(0, Files.walk(workspace.getRoot().toPath()).filter(path -> path.toString().endsWith(".html")).count());
   }

   @Test
   public void emptyHierarchyLoadsAndExportsNothing() throws Exception {
      // A root without nodes, so there are no modules and no variable files.
      File hierarchy = write("hierarchy.xml", "<hierarchy exportPath=\"html\">\n</hierarchy>\n");
      start();
      // Held here, so the logger and its handler are not collected before the bus logs.
      Logger eventBusLogger = Logger.getLogger("com.google.common.eventbus");
      // Guava's EventBus logs exceptions thrown by subscribers instead of rethrowing them, so its
      // log is captured to detect them.
      StreamHandler log = new StreamHandler(console, new SimpleFormatter());
      eventBusLogger.addHandler(log);
      typePathAndLoad(hierarchy.getPath());
      onEdt(() -> null);
      // StreamHandler buffers its output, so it is flushed before the console is read.
      log.flush();
      eventBusLogger.removeHandler(log);
      assertFalse(console.toString().contains("Exception"));
      click("Export");
      answerChooser(workspace.newFolder("out"));
      answer(JOptionPane.OK_OPTION);
      // Export records the path even when there is nothing to write.
      assertTrue(read("hierarchy.xml").contains("exportPath=\"out\""));
   }

   @Test
   public void discardReloadsTheSavedValues() throws Exception {
      load(writeWorkspace());
      select("M1");
      edit("a", "10");
      click("Discard");
      answer(JOptionPane.YES_OPTION);
      await(() -> {
         // Selecting M1 on every try keeps it shown, whatever the reload selects.
         select("M1");
         return rows().contains("S1|a|1");
      });
   }

   @Test
   public void closingWithAnEditAsksAndNoKeepsTheWindow() throws Exception {
      load(writeWorkspace());
      select("M1");
      edit("a", "9");
      SwingUtilities.invokeLater(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
      // Answering No to the close question must keep the window open.
      answer(JOptionPane.NO_OPTION);
      onEdt(() -> null);
      assertTrue(frame.isShowing());
   }

   /**
    * Two subsystems: S1 with modules M1 and M2, and S2 with M1. S1_M1.txt has a blank line between
    * its two variables.
    */
   private File writeWorkspace() throws IOException {
      write("S1_M1.txt", "a=1\n\nb=2\n");
      write("S1_M2.txt", "c=3\n");
      write("S2_M1.txt", "d=4\n");
      return write("hierarchy.xml", "<hierarchy exportPath=\"html\">\n <node name=\"S1\">\n  <node name=\"M1\" variableFile=\"S1_M1.txt\"/>\n"
            + "  <node name=\"M2\" variableFile=\"S1_M2.txt\"/>\n </node>\n <node name=\"S2\">\n  <node name=\"M1\" variableFile=\"S2_M1.txt\"/>\n </node>\n</hierarchy>\n");
   }

   private File write(String name, String content) throws IOException {
      File file = new File(workspace.getRoot(), name);
      Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
      return file;
   }

   private String read(String name) throws IOException {
      return new String(Files.readAllBytes(new File(workspace.getRoot(), name).toPath()), StandardCharsets.UTF_8);
   }

   private void start() throws Exception {
      // Redirected before main runs, so startup messages are captured too. Autoflush writes each
      // println at once.
      PrintStream capture = new PrintStream(console, true);
      System.setOut(capture);
      System.setErr(capture);
      ModuleVariablesMain.main(new String[] { workspace.getRoot().getPath() });
      frame = await(() -> Arrays.stream(Frame.getFrames()).filter(f -> f.isShowing() && "Module variables".equals(f.getTitle())).findFirst().orElse(null));
   }

   private void load(File hierarchy) throws Exception {
      start();
      typePathAndLoad(hierarchy.getPath());
      // Waits until the module selector has items, which means the load finished.
      await(() -> find(frame, JComboBox.class, box -> true).getItemCount() > 0);
   }

   private void typePathAndLoad(String path) throws Exception {
      onEdt(() -> {
         // The first text field in the frame is taken as the hierarchy path field.
         find(frame, JTextField.class, field -> true).setText(path);
         return null;
      });
      click("Load");
   }

   private void select(String module) throws Exception {
      onEdt(() -> {
         find(frame, JComboBox.class, box -> true).setSelectedItem(module);
         return null;
      });
   }

   private void edit(String variable, String value) throws Exception {
      onEdt(() -> {
         JTable table = find(frame, JTable.class, t -> true);
         // Finds the row by the Variable column, 1, and edits Value, 2. getAsInt fails the test
         // when the variable is not shown.
         int row = IntStream.range(0, table.getRowCount()).filter(r -> variable.equals(table.getValueAt(r, 1))).findFirst().getAsInt();
         table.setValueAt(value, row, 2);
         return null;
      });
   }

   /**
    * Expected rows as a set, compared with what rows() returns.
    */
   private static Set<String> rows(String... rows) {
      return new HashSet<>(Arrays.asList(rows));
   }

   /** The table's rows as "subsystem|variable|value". */
   private Set<String> rows() throws Exception {
      return onEdt(() -> {
         JTable table = find(frame, JTable.class, t -> true);
         return IntStream.range(0, table.getRowCount())
               .mapToObj(r -> table.getValueAt(r, 0) + "|" + table.getValueAt(r, 1) + "|" + table.getValueAt(r, 2))
               .collect(Collectors.toSet());
      });
   }

   private JButton button(String name) throws Exception {
      // Searched on the dispatch thread. Returns null when no button has that text.
      return onEdt(() -> find(frame, JButton.class, button -> name.equals(button.getText())));
   }

   private void click(String name) throws Exception {
      JButton button = button(name);
      // Queued rather than awaited, because a click that opens a modal dialog would not return
      // until that dialog closed.
      SwingUtilities.invokeLater(button::doClick);
   }

   /** Answers the option pane shown now and returns its message. */
   private String answer(int option) throws Exception {
      // Setting the pane's value closes its dialog and lets the blocked call return with that
      // option.
      JOptionPane pane = await(() -> inDialog(JOptionPane.class));
      SwingUtilities.invokeLater(() -> pane.setValue(option));
      // The message is read now, before the queued answer closes the pane.
      return String.valueOf(pane.getMessage());
   }

   /** Chooses the file in the chooser shown now, or cancels it for null. */
   private void answerChooser(File file) throws Exception {
      JFileChooser chooser = await(() -> inDialog(JFileChooser.class));
      SwingUtilities.invokeLater(() -> {
         if (file == null) {
            // The chooser's showDialog then returns CANCEL_OPTION. approveSelection below makes it
            // return APPROVE_OPTION.
            chooser.cancelSelection();
         } else {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
         }
      });
   }

   private static <T extends Component> T inDialog(Class<T> type) {
      // Only showing JDialog windows are searched, and the first match wins.
      return Arrays.stream(Window.getWindows()).filter(window -> window instanceof JDialog && window.isShowing())
            .map(window -> find(window, type, part -> true)).filter(Objects::nonNull).findFirst().orElse(null);
   }

   /**
    * Depth-first search: each component is tested before its children, and earlier siblings come
    * first.
    */
   private static <T extends Component> T find(Container root, Class<T> type, Predicate<T> test) {
      for (Component component : root.getComponents()) {
         if (type.isInstance(component) && test.test(type.cast(component))) {
            return type.cast(component);
         }
         T found = component instanceof Container ? find((Container) component, type, test) : null;
         if (found != null) {
            return found;
         }
      }
      return null;
   }

   private static <T> T onEdt(Callable<T> call) throws Exception {
      // Runs directly when already on the dispatch thread, because invokeAndWait throws when
      // called from it.
      if (SwingUtilities.isEventDispatchThread()) {
         return call.call();
      }
      // get returns the result or rethrows the call's exception wrapped in an ExecutionException.
      FutureTask<T> task = new FutureTask<>(call);
      SwingUtilities.invokeAndWait(task);
      return task.get();
   }

   /** Waits up to ten seconds for a result that is neither null nor false. */
   private static <T> T await(Callable<T> call) throws Exception {
      // 100 tries 100 ms apart, about ten seconds plus the time each call takes.
      for (int i = 0; i < 100; i++) {
         T result = onEdt(call);
         // A Boolean false counts as not ready, so a condition can be polled like a lookup.
         if (result != null && !Boolean.FALSE.equals(result)) {
            return result;
         }
         Thread.sleep(100);
      }
      throw new AssertionError("timed out");
   }
}
