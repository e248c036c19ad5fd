import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.applet.Applet;
import java.awt.Checkbox;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;

/**
 * The jobs of the search applet, worked as a user does: the stand-in host starts the applet on a
 * page, and events go to the applet's button and the search window. Each variant's test class
 * sends them in the form its window takes.
 */
public abstract class SearchJobs {
  static final ByteArrayOutputStream out = new ByteArrayOutputStream();
  static { System.setOut(new PrintStream(out, true)); }
  static final String INDEX = new File("example/index.txt").toURI().toString();
  static final String[] BOOKS = {"index", INDEX, "books", "2", "book1.title", "Orchard",
      "book1.path", "book1/", "book2.title", "Water", "book2.path", "book2/"};

  Applet applet;
  Frame frame;

  abstract String appletClass();

  /** A press of a button of the window, or a double-click on the list. */
  abstract void act(Component source) throws Exception;

  /** Enter in the text field or the list. */
  abstract void enter(Component source) throws Exception;

  /** The window's close box. */
  abstract void closeWindow() throws Exception;

  /** Starts the applet on a page with these parameter names and values, and presses its button. */
  void open(String... params) throws Exception {
    StringBuilder page = new StringBuilder("<applet code=" + appletClass() + ".class width=160 height=40>");
    for (int i = 0; i < params.length; i += 2)
      page.append("<param name=\"" + params[i] + "\" value=\"" + params[i + 1] + "\">");
    File file = File.createTempFile("page", ".html");
    file.deleteOnExit();
    Files.write(file.toPath(), (page + "</applet>").getBytes("UTF-8"));
    out.reset();
    applet = AppletHost.start(file.toURI().toURL());
    frame = ((SearchApplet11ech) applet).frame;
    // Keys sent to a window before it has the focus reach the last focused text field as well.
    waitForFocus((Window) applet.getParent());
    press(applet.getComponent(0));
    assertTrue(frame.isVisible());
    waitForFocus(frame);
  }

  static void waitForFocus(Window window) throws Exception {
    for (int i = 0; i < 100 && !window.isFocused(); i++) Thread.sleep(50);
  }

  @After
  public void close() {
    if (applet != null) {
      frame.dispose();
      ((Window) applet.getParent()).dispose();
    }
  }

  /** A part of the search window, by its field name. */
  @SuppressWarnings("unchecked")
  <T> T part(String name) throws Exception {
    return (T) frame.getClass().getDeclaredField(name).get(frame);
  }

  static void onEventThread(Runnable action) throws Exception {
    EventQueue.invokeAndWait(action);
  }

  /** A press of the applet's own button, which takes 1.1 events in both variants. */
  static void press(final Component source) throws Exception {
    onEventThread(() -> source.dispatchEvent(new ActionEvent(source, ActionEvent.ACTION_PERFORMED, "")));
  }

  /** Types the text and presses Enter or List Topics, then waits for the status line. */
  void search(String text, boolean byEnter) throws Exception {
    this.<TextField>part("input_tf").setText(text);
    this.<Label>part("status").setText("");
    if (byEnter) enter(part("input_tf")); else act(part("list_topics"));
    waitForStatus();
  }

  void waitForStatus() throws Exception {
    for (int i = 0; i < 200 && status().equals(""); i++) Thread.sleep(50);
  }

  String status() throws Exception {
    return this.<Label>part("status").getText();
  }

  java.util.List<String> results() throws Exception {
    return Arrays.asList(this.<List>part("doc_list").getItems());
  }

  @Test
  public void buttonShowsTheHiddenWindowAgainWithItsContents() throws Exception {
    open("index", INDEX);
    search("apple + tree", true);
    closeWindow();
    assertFalse(frame.isVisible());
    press(applet.getComponent(0));
    assertTrue(frame.isVisible());
    assertEquals("apple + tree", this.<TextField>part("input_tf").getText());
    assertEquals(Arrays.asList("Apple Trees", "Pear Trees"), results());
  }

  @Test
  public void searchListsTheTitlesHoldingEveryPhraseAndCountsThem() throws Exception {
    open("index", INDEX);
    search("  Apple   + TREE ", true);
    assertTrue(out.toString().contains("status: Searching for Apple + TREE"));
    assertEquals(Arrays.asList("Apple Trees", "Pear Trees"), results());
    assertEquals("Search complete: 2 matched, 4 of 4 documents searched", status());
    search("water+summer", false);
    assertEquals(Arrays.asList("Wells"), results());
    assertFalse(out.toString().contains("Search Time"));
  }

  @Test
  public void caseSensitiveSearchKeepsTheCase() throws Exception {
    open("index", INDEX);
    this.<Checkbox>part("case_sensitive").setState(true);
    search("Apple", true);
    assertEquals(Arrays.asList("Apple Trees", "Rivers"), results());
  }

  @Test
  public void untickedBookDropsOutOfTheResults() throws Exception {
    open(BOOKS);
    search("water", true);
    assertEquals(Arrays.asList("Apple Trees - Orchard", "Pear Trees - Orchard", "Rivers - Water",
                               "Wells - Water"), results());
    this.<Checkbox>part("book2").setState(false);
    search("water", true);
    assertEquals(Arrays.asList("Apple Trees - Orchard", "Pear Trees - Orchard"), results());
    assertEquals("Search complete: 2 matched, 4 of 4 documents searched", status());
  }

  @Test
  public void chosenResultIsShownByDisplayDoubleClickAndEnter() throws Exception {
    open(BOOKS);
    search("tree", true);
    List list = part("doc_list");
    list.select(1);
    String shown = "showDocument: " + new File("example/book1/pears.html").toURI().toURL();
    out.reset();
    act(part("display"));
    assertEquals(shown, out.toString().trim());
    out.reset();
    act(list);
    assertEquals(shown, out.toString().trim());
    out.reset();
    enter(list);
    assertTrue(out.toString().contains(shown));
  }

  @Test
  public void newSearchClearsTextListAndStatus() throws Exception {
    open("index", INDEX);
    search("apple", true);
    act(part("new_search"));
    assertEquals("", this.<TextField>part("input_tf").getText());
    assertEquals(0, results().size());
    assertEquals("", status());
  }

  /**
   * Opens the applet on an index whose second document is a pipe, so loading lasts until the test
   * writes it, and starts a search for the text; returns once the search has begun.
   */
  File searchWhileLoading(String text) throws Exception {
    File pipe = new File(Files.createTempDirectory("docs").toFile(), "pipe.html");
    new ProcessBuilder("mkfifo", pipe.getPath()).start().waitFor();
    File index = new File(pipe.getParent(), "index.txt");
    Files.write(index.toPath(), (new File("example/book1/apples.html").toURI() + "\npipe.html\n")
                                 .getBytes("UTF-8"));
    open("index", index.toURI().toString());
    this.<TextField>part("input_tf").setText(text);
    enter(part("input_tf"));
    for (int i = 0; i < 200 && results().size() > 0; i++) Thread.sleep(50);
    return pipe;
  }

  /** Writes the pipe's document, which ends loading, and waits for the search to end. */
  void finishLoading(File pipe, String document) throws Exception {
    FileOutputStream writer = new FileOutputStream(pipe);
    writer.write(document.getBytes("UTF-8"));
    writer.close();
    waitForStatus();
  }

  @Test
  public void searchStartedWhileLoadingCoversEveryDocument() throws Exception {
    finishLoading(searchWhileLoading("apple"), "<title>Piped</title> Apple");
    assertEquals(Arrays.asList("Apple Trees", "Piped"), results());
    assertEquals("Search complete: 2 matched, 2 of 2 documents searched", status());
  }

  @Test
  public void cancelStopsTheRunningSearchAndHidesTheWindow() throws Exception {
    File pipe = searchWhileLoading("apple");
    act(part("cancel"));
    assertFalse(frame.isVisible());
    finishLoading(pipe, "apple");
    assertEquals("Search complete: 0 matched, 1 of 2 documents searched", status());
  }

  @Test
  public void timedPagePrintsTheSearchTime() throws Exception {
    open("index", INDEX, "timed", "true");
    search("apple", true);
    for (int i = 0; i < 100 && !out.toString().contains("Search Time: "); i++) Thread.sleep(50);
    assertTrue(out.toString().contains("Search Time: "));
  }

  @Test
  public void blankInputStartsNoSearch() throws Exception {
    open("index", INDEX);
    this.<TextField>part("input_tf").setText("   ");
    enter(part("input_tf"));
    act(part("list_topics"));
    Thread.sleep(300);
    assertFalse(out.toString().contains("status: Searching"));
    assertEquals(Arrays.asList(" "), results());
  }

  @Test
  public void unreadableDocumentOrUnclosedTitleKeepsItsPlace() throws Exception {
    File index = File.createTempFile("index", ".txt");
    index.deleteOnExit();
    File missing = new File(index.getPath() + ".gone");
    File unclosed = new File(index.getPath() + ".html");
    unclosed.deleteOnExit();
    Files.write(unclosed.toPath(), "<title>Open water".getBytes("UTF-8"));
    Files.write(index.toPath(), (missing.getName() + "\n" + unclosed.getName() + "\n"
                                 + new File("example/book2/wells.html").toURI() + "\n").getBytes("UTF-8"));
    open("index", index.toURI().toString());
    search("water", true);
    assertTrue(out.toString().contains("Cannot read " + missing.toURI().toURL()));
    assertEquals(Arrays.asList("Untitled", "Wells"), results());
    assertEquals("Search complete: 2 matched, 3 of 3 documents searched", status());
  }
}
