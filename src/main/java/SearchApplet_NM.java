import java.awt.Frame;

/**
 * SearchApplet11ech for the AWT 1.0 event model: the same page, documents and messages, with the
 * search window and search thread written for handleEvent.
 */
public class SearchApplet_NM extends SearchApplet11ech {
  Frame makeFrame() {
    return new SearchFrame_NM(this);
  }

  public void search(String[] phrases, boolean caseSensitive) {
    new SearchThread_NM(this, (SearchFrame_NM) frame, phrases, fileurls, filedata, lc_filedata,
                        caseSensitive).start();
  }
}
