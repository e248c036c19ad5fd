import java.applet.Applet;
import java.awt.Button;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Applet that puts one button on its page; the button shows the search window. Page parameters:
 * index - text file, relative to the page, listing the documents to search, one path a line,
 *         relative to the index;
 * books - 1 to 4 turns on multiple-book mode, with book1.title, book1.path to book4.title,
 *         book4.path; a document belongs to a book when the book's path occurs in its URL;
 * timed - true prints the time each search takes.
 * The documents are read in the background; a search started before they are all read waits.
 */
public class SearchApplet11ech extends Applet {
  ResourceBundle messages = ResourceBundle.getBundle("SearchAppletMessages");
  Frame          frame;                       // the search window, made once and only hidden
  URL[]          fileurls;
  Vector         filedata = new Vector(),     // whole text of each document, in index order
                 lc_filedata,                 // lower-case copy, made by the first search
                 matched_documents = new Vector();  // document index of each list entry
  volatile boolean loaded      = false,
                   stop_search = false;
  boolean        multiple_books = false,
                 timed_status   = false;
  int            book_count = 0;
  String[]       book_titles = new String[4],
                 book_paths  = new String[4];

  public void init() {
    String books = getParameter("books");
    if (books != null) {
      multiple_books = true;
      book_count = Integer.parseInt(books.trim());
    }
    for (int i = 0; i < 4; i++) {
      book_titles[i] = getParameter("book" + (i + 1) + ".title");
      book_paths[i]  = getParameter("book" + (i + 1) + ".path");
    }
    timed_status = "true".equalsIgnoreCase(getParameter("timed"));
    fileurls = readIndex();
    frame = makeFrame();

    Button open = new Button(getMessage("searchapplet.newsearch.button"));
    open.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        frame.setVisible(true);
        frame.toFront();
      }
    });
    add(open);

    new Thread() {
      public void run() {
        // A document that can't be read keeps an empty text, so the positions stay in step.
        for (int i = 0; i < fileurls.length; i++) {
          String text = "";
          try { text = readText(fileurls[i]); }
          catch (IOException e) { System.out.println("Cannot read " + fileurls[i] + ": " + e); }
          filedata.addElement(text);
        }
        loaded = true;
      }
    }.start();
  }

  Frame makeFrame() {
    return new SearchFrame(this);
  }

  /**
   * Returns the documents that the page's index lists; an index that can't be read lists none.
   */
  URL[] readIndex() {
    Vector urls = new Vector();
    try {
      URL index = new URL(getDocumentBase(), getParameter("index"));
      StringTokenizer lines = new StringTokenizer(readText(index), "\r\n");
      while (lines.hasMoreTokens()) {
        String line = lines.nextToken().trim();
        if (!line.equals("")) urls.addElement(new URL(index, line));
      }
    } catch (IOException e) { System.out.println("Cannot read the index: " + e); }
    URL[] result = new URL[urls.size()];
    urls.copyInto(result);
    return result;
  }

  static String readText(URL url) throws IOException {
    ByteArrayOutputStream text = new ByteArrayOutputStream();
    InputStream in = url.openStream();
    try {
      byte[] buffer = new byte[4096];
      for (int n; (n = in.read(buffer)) != -1; ) text.write(buffer, 0, n);
    } finally { in.close(); }
    return text.toString();
  }

  public String getMessage(String key) { return messages.getString(key); }

  public boolean getMultipleBooks() { return multiple_books; }

  public int getBookCount() { return book_count; }

  /** Books are counted from zero here: book1 is 0. */
  public String getBookTitle(int book) { return book_titles[book]; }

  public String getBookPath(int book) { return book_paths[book]; }

  public void setStopSearch(boolean stop) { stop_search = stop; }

  public boolean getStopSearch() { return stop_search; }

  public boolean getLoaded() { return loaded; }

  public boolean getTimedStatus() { return timed_status; }

  public void setLowerCaseFileData(Vector lowerCaseFileData) { lc_filedata = lowerCaseFileData; }

  public void search(String[] phrases, boolean caseSensitive) {
    new SearchThread(this, (SearchFrame) frame, phrases, fileurls, filedata, lc_filedata,
                     caseSensitive).start();
  }

  public void clearMatchedDocuments() { matched_documents.removeAllElements(); }

  public void addMatchedDocument(int doc) { matched_documents.addElement(new Integer(doc)); }

  /** Shows the document of the list entry at listIndex. */
  public void showDoc(int listIndex) {
    int doc = ((Integer) matched_documents.elementAt(listIndex)).intValue();
    getAppletContext().showDocument(fileurls[doc]);
  }
}
