/*
 * Background search driven by SearchFrame_NM for SearchApplet_NM. run resets the stop flag and
 * match list, clears the frame's list and status, and waits until the applet reports everything
 * loaded. Each document containing all phrases is added both to the applet's matches and to the
 * frame's list, in the same order, so list positions map back to match positions. A closing count
 * message goes to the frame's status line.
 */
import java.net.URL;
import java.text.MessageFormat;
import java.util.Vector;

class SearchThread_NM extends Thread {
  SearchApplet_NM sa;
  SearchFrame_NM  sf;
  String[]        phrases;
  URL[]           fileurls;
  Vector          lc_filedata,    // lower-case file data - optional
                  filedata;
  /**
   * Selects the original text over the lower-case copy. The frame lower-cases the phrases when
   * this is false.
   */
  boolean         case_sen    = false;

  SearchThread_NM(SearchApplet_NM  applet,
                  SearchFrame_NM   frame,
                  String[]         phraseStrings,
                  URL[]            fileURLs,
                  Vector           fileDataStrings,
                  Vector           lowerCaseFileDataStrings,
                  boolean          caseSensitive) {
    sa          = applet;
    sf          = frame;
    phrases     = phraseStrings;
    fileurls    = fileURLs;
    filedata    = fileDataStrings;
    lc_filedata = lowerCaseFileDataStrings;
    case_sen    = caseSensitive;
  }

  public void run() {
    long timeToSearch = System.currentTimeMillis();
    sa.setStopSearch(false);
    sa.clearMatchedDocuments();
    sf.clearList();
    sf.setStatus("");
    int cntDocsSearched = 0,
        cntFoundDocs    = 0;

    // Checks the applet every 100 ms until loading finishes. An interrupted sleep is printed and
    // the wait continues.
    while(!sa.getLoaded()) {
        try { Thread.sleep(100); }
        catch(InterruptedException e) { System.out.println("Sleep was interrupted"); }
    }

    // When no lower-case copy is supplied, one is built here from each document's toString() and
    // handed to the applet. It is built after the wait, so that it holds every document.
    if (lc_filedata == null) {
        lc_filedata = new Vector(filedata.size());
        for(int cnt = 0; cnt < filedata.size(); cnt++)
            lc_filedata.addElement(filedata.elementAt(cnt).toString().toLowerCase());
    }
    sa.setLowerCaseFileData(lc_filedata);

    try {
      for (int i = 0, sz = filedata.size(); i < sz; i++) {
        cntDocsSearched++;
        // The stop flag is cleared once seen, so the next search starts fresh. The document at
        // which it stopped is already counted.
        if (sa.getStopSearch()) {
          sa.setStopSearch(false);
          break;
        }

        boolean foundPhrase = true;
        // Stops at the first phrase that is missing. With no phrases the document always matches.
        for (int j = 0; j < phrases.length; j++) {
          String cmpstr = case_sen ?
                            (String) filedata.elementAt(i) :
                            (String) lc_filedata.elementAt(i);
          if (cmpstr.indexOf(phrases[j]) == -1) {
            foundPhrase = false;
            break;
          }
        }
        if (foundPhrase) {
          String name = "Untitled";
          int titleIndex = filedata.elementAt(i).toString().indexOf("<title>");
          // 7 is the length of "<title>". The tags are matched case-sensitively, an empty title
          // gives an empty name, and one with no "</title>" after it keeps "Untitled".
          if(titleIndex > -1 && titleIndex+7 <= filedata.elementAt(i).toString().indexOf("</title>"))
            name = filedata.elementAt(i).toString().
             substring(titleIndex + 7, filedata.elementAt(i).toString().indexOf("</title>"));

          // Book filters use getBookNstate, which reads unchecked for any book without a checkbox.
          // A document whose URL holds two checked book paths is listed and counted once per book.
          if(sa.getMultipleBooks()) {
            if(sf.getBook1state() && (fileurls[i].toString().indexOf(sa.getBookPath(0)) > -1)) {
              sa.addMatchedDocument(i);
              sf.updateList(name + " - " + sa.getBookTitle(0));
              cntFoundDocs++;
            }
            if(sf.getBook2state() && (fileurls[i].toString().indexOf(sa.getBookPath(1)) > -1)) {
              sa.addMatchedDocument(i);
              sf.updateList(name + " - " + sa.getBookTitle(1));
              cntFoundDocs++;
            }
            if(sf.getBook3state() && (fileurls[i].toString().indexOf(sa.getBookPath(2)) > -1)) {
              sa.addMatchedDocument(i);
              sf.updateList(name + " - " + sa.getBookTitle(2));
              cntFoundDocs++;
            }
            if(sf.getBook4state() && (fileurls[i].toString().indexOf(sa.getBookPath(3)) > -1)) {
              sa.addMatchedDocument(i);
              sf.updateList(name + " - " + sa.getBookTitle(3));
              cntFoundDocs++;
            }
          }
          else {
            sf.updateList(name);
            sa.addMatchedDocument(i);
            cntFoundDocs++;
          }
        }
      }
    } catch (Exception e) { System.out.println("Exception : " + e); }

    // Arguments for the message: matches, documents searched and total documents. The message is
    // also posted after an exception ends the loop.
    String[] msgarr = new String[3];
    msgarr[0] = String.valueOf(cntFoundDocs);
    msgarr[1] = String.valueOf(cntDocsSearched);
    msgarr[2] = String.valueOf(filedata.size());
    String msgfrmt = sa.getMessage("search.search_complete_count_matched");
    sf.setStatus(MessageFormat.format(msgfrmt, msgarr));

    if(sa.getTimedStatus()) {
        timeToSearch = System.currentTimeMillis() - timeToSearch;
        System.out.println("Search Time: " + timeToSearch + "ms");
    }
  }
}
