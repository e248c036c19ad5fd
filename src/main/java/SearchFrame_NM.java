/*
 * Builds the search window for SearchApplet_NM and turns what the user types into a search
 * request. The window holds prompt labels, a text field, a case-sensitivity checkbox, optional
 * per-book checkboxes, a result list, a status line and Cancel/Display buttons, stacked in one
 * GridBagLayout eight columns wide. The constructor calls one init method per band, and each band
 * is placed at the shared row counter, which it then advances. Enter in the field or the
 * list-topics button calls initiateSearch, which hands '+'-separated phrases to the applet's
 * search. SearchThread_NM then fills the list through clearList, updateList and setStatus, and
 * reads the book checkboxes through the getBookNstate methods.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.text.MessageFormat;
import java.util.StringTokenizer;

class SearchFrame_NM extends Frame {
  /**
   * Applet that supplies messages, book data and the stop flag, and that receives search and
   * display requests.
   */
  private SearchApplet_NM sa = null;
  Button list_topics    = null,
         cancel         = null,
         display        = null,
         new_search     = null;
  Checkbox case_sensitive = null;
  /**
   * Stay null unless the applet reports multiple books and its book count reaches that checkbox.
   */
  Checkbox book1 = null,
           book2 = null,
           book3 = null,
           book4 = null;
  List     doc_list     = null;
  TextField input_tf    = new TextField(40);
  Label    status       = null;
  /**
   * Next free grid row. Each init method places its component at this row and adds its own
   * gridheight, so the call order in the constructor fixes the vertical order.
   */
  int      row          = 0;
  Font     helv_font    = null;
  /**
   * Created in setSearchFrameProperties. Every init method places components through it, so that
   * call must come first.
   */
  GridBagLayout layoutManager = null;

  /**
   * Rows come out as: prompt labels at 0 and 1, text field over 2–3, action row at 4, book area
   * over 5–6 when present, then the topics label, 15 list rows, the status label and the button
   * row. Without books the list spans 6–20, status is 21 and the buttons sit at 22.
   */
  SearchFrame_NM(SearchApplet_NM app) {
    sa = app;
    helv_font = new Font("Helvetica", Font.PLAIN, 11);

    setSearchFrameProperties();

    // One constraints object is reused for every band. Each init method resets the grid fields,
    // but fill and the insets carry over to later components.
    GridBagConstraints constraints     = new GridBagConstraints();

    constraints.fill   = GridBagConstraints.BOTH;
    constraints.insets = new Insets(2, 0, 0, 2);

    // Must run before initMultipleBookArea, which places the checkboxes created here.
    initMultipleBooks();

    initKeywordLabel(constraints);

    initInputTF(constraints);

    initActionRow(constraints);

    if(sa.getMultipleBooks())
      initMultipleBookArea(constraints);

    initTopicsLabel(constraints);

    initDocList(constraints);

    initStatusLabel(constraints);

    initDisplayRow(constraints);

  }

  public void clearList() {
    doc_list.clear();
  }

  public void displayDoc() {

    // Skips the blank entry that initDocList seeds the list with.
    if (doc_list.getSelectedIndex() > -1 &&
        ! doc_list.getSelectedItem().trim().equals("")) {
      // Passes the list position. SearchThread_NM pairs each row it adds with one
      // addMatchedDocument call, in the same order.
      sa.showDoc(doc_list.getSelectedIndex());
    }
  }

  /**
   * Returns false for a book whose checkbox was never created, such as book3 when the applet
   * reports two books, so callers can test all four books without null checks.
   */
  protected boolean getBook1state() {
    boolean state = false;
    if(book1 != null)
      state = book1.getState();
    return state;
  }

  protected boolean getBook2state() {
    boolean state = false;
    if(book2 != null)
      state = book2.getState();
    return state;
  }

  protected boolean getBook3state() {
    boolean state = false;
    if(book3 != null)
      state = book3.getState();
    return state;
  }

  protected boolean getBook4state() {
    boolean state = false;
    if(book4 != null)
      state = book4.getState();
    return state;
  }

  /**
   * Uses the old AWT event model. Every event is handed to the superclass after being handled
   * here, and its result is returned.
   */
  public boolean handleEvent(Event evt) {

    if (evt.id == Event.WINDOW_DESTROY) {
      // Raises the applet's stop flag, which SearchThread_NM polls before each document, then
      // hides the frame rather than disposing it, so its components stay intact.
      sa.setStopSearch(true);
      setVisible(false);
    } else if (evt.id == Event.ACTION_EVENT) {
      if (evt.target == list_topics) {
          initiateSearch();
      } else if (evt.target == cancel) {
          sa.setStopSearch(true);
          setVisible(false);
      } else if (evt.target == display) {
          displayDoc();
      } else if (evt.target == doc_list) {
          displayDoc();
      } else if (evt.target == input_tf) {
          initiateSearch();
      } else if (evt.target == new_search) {
          // Resets only the field, the list and the status. The checkboxes and the applet's
          // matched documents are left unchanged.
          input_tf.setText("");
          doc_list.clear();
          setStatus("");
          input_tf.requestFocus();
      }
    } else if (evt.id == Event.KEY_RELEASE) {
        // Enter key (LF or CR)
        if (evt.key == Event.ENTER || evt.key == 13) {
            System.out.println(evt.toString());
            // Enter released on the list opens the selected item, just like the Display button.
            if (evt.target == doc_list) {
                displayDoc();
            }
        }
    }

    return super.handleEvent(evt);
  }

  /**
   * Called from initActionRow just before the buttons are added to their panel, so they exist by
   * then.
   */
  private void initActionButtons() {
    list_topics =
        new Button(sa.getMessage("searchappletframe.list_topics.button"));
    list_topics.setFont(helv_font);
    new_search = new Button(sa.getMessage("searchapplet.newsearch.button"));
    new_search.setFont(helv_font);
  }

  /**
   * Builds a nested panel with the checkbox flush left and the two buttons flush right, spanning
   * all 8 columns in one row.
   */
  private void initActionRow(GridBagConstraints constraints) {
    initCaseSensitive();

    Panel p1 = new Panel();
    p1.setLayout(new FlowLayout(FlowLayout.LEFT));
    p1.add(case_sensitive);

    Panel p2 = new Panel();
    p2.setLayout(new FlowLayout(FlowLayout.RIGHT));
    initActionButtons();
    p2.add(list_topics);
    p2.add(new_search);

    Panel p3 = new Panel();
    p3.setLayout(new BorderLayout());
    p3.add("West", p1);
    p3.add("East", p2);

    constraints.gridx      = 0;
    constraints.gridy      = row;
    constraints.gridwidth  = 8;
    constraints.gridheight = 1;
    constraints.weightx    = 1.0;
    constraints.weighty    = 1.0;
    layoutManager.setConstraints(p3, constraints);
    add(p3);
    row += constraints.gridheight;
  }

  private void initCaseSensitive() {
    case_sensitive =
      new Checkbox(
                   sa.getMessage("searchappletframe.case_sensitive.checkbox"));
    case_sensitive.setState(false);
    case_sensitive.setFont(helv_font);
 }

  /**
   * A weighted spacer over columns 0–5 takes the spare width, so Cancel and Display keep their
   * natural size in columns 6 and 7. This is the last band, so row is not advanced.
   */
  private void initDisplayRow(GridBagConstraints constraints) {
    Label spacer = new Label("    ");

    constraints.gridx      = 0;
    constraints.gridy      = row;
    constraints.gridwidth  = 6;
    constraints.gridheight = 1;
    constraints.weightx    = 1.0;
    constraints.weighty    = 1.0;
    layoutManager.setConstraints(spacer, constraints);
    add(spacer);

    cancel = new Button(sa.getMessage("searchappletframe.cancel.button"));
    cancel.setFont(helv_font);
    constraints.gridx      = 6;
    constraints.gridy      = row;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.weightx    = 0.0;
    constraints.weighty    = 0.0;
    layoutManager.setConstraints(cancel, constraints);
    add(cancel);

    display = new Button(sa.getMessage("searchappletframe.display.button"));
    display.setFont(helv_font);
    constraints.gridx      = 7;
    constraints.gridy      = row;
    constraints.gridwidth  = 1;
    constraints.gridheight = 1;
    constraints.weightx    = 0.0;
    constraints.weighty    = 0.0;
    layoutManager.setConstraints(display, constraints);
    add(display);
  }

  private void initDocList(GridBagConstraints constraints) {
    // Fifteen visible rows with single selection, matching the 15-row gridheight below.
    doc_list = new List(15, false);
    doc_list.setFont(helv_font);
    doc_list.setBackground(Color.white);
    // Seeds one blank row. displayDoc ignores it, and clearList removes it when a search starts.
    updateList(" ");

    constraints.gridx      = 0;
    constraints.gridy      = row;
    constraints.gridwidth  = 8;
    constraints.gridheight = 15;
    constraints.weightx    = 1.0;
    constraints.weighty    = 1.0;
    layoutManager.setConstraints(doc_list, constraints);
    add(doc_list);
    row += constraints.gridheight;
  }

  private void initInputTF(GridBagConstraints constraints) {
    // These insets persist for every later component. Only the two prompt labels keep the
    // constructor's (2,0,0,2).
    constraints.insets     = new Insets(2, 2, 2, 2);

    constraints.gridx      = 0;
    constraints.gridy      = row;
    constraints.gridwidth  = 8;
    constraints.gridheight = 2;
    constraints.weightx    = 1.0;
    constraints.weighty    = 1.0;
    layoutManager.setConstraints(input_tf, constraints);
    add(input_tf);
    row += constraints.gridheight;
  }

  /**
   * The prompt is split over two labels, each one row high, with no horizontal weight.
   */
  private void initKeywordLabel(GridBagConstraints constraints) {
    Label l1 = new Label(sa.getMessage("searchappletframe.type_in_the_keyword_to_find.label1"));
    l1.setFont(helv_font);

    constraints.gridx      = 0;
    constraints.gridy      = row;
    constraints.gridwidth  = 8;
    constraints.gridheight = 1;
    constraints.weightx    = 0.0;
    constraints.weighty    = 1.0;
    layoutManager.setConstraints(l1, constraints);
    add(l1);
    row += constraints.gridheight;

    Label l2 = new Label(sa.getMessage("searchappletframe.type_in_the_keyword_to_find.label2"));
    l2.setFont(helv_font);

    constraints.gridx      = 0;
    constraints.gridy      = row;
    constraints.gridwidth  = 8;
    constraints.gridheight = 1;
    constraints.weightx    = 0.0;
    constraints.weighty    = 1.0;
    layoutManager.setConstraints(l2, constraints);
    add(l2);
    row += constraints.gridheight;
  }

  /**
   * Puts a "search in" label above a two-column grid of checkboxes: book1 at (0,1), book2 at
   * (1,1), book3 at (0,2), book4 at (1,2). That light-gray panel sits inside a dark-gray one, and
   * the 1-pixel insets let the dark gray show around it as a border.
   */
  private void initMultipleBookArea(GridBagConstraints constraints) {
    Label search_in = new Label(sa.getMessage("searchappletframe.search_in.label"));
    search_in.setFont(helv_font);

    Panel p1 = new Panel();
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.fill   = GridBagConstraints.BOTH;
    gbc.insets = new Insets(0, 2, 0, 2);


    Panel p2 = new Panel();
    GridBagLayout glm2 = new GridBagLayout();
    p2.setLayout(glm2);

    glm2.setConstraints(search_in, gbc);
    p2.add(search_in);

    // Relies on getBookCount returning the same value it gave in initMultipleBooks, since only
    // those checkboxes were created. A count outside 1–4 leaves just the label.
    switch(sa.getBookCount()) {
      case 4:
        gbc.gridx      = 0;
        gbc.gridy      = 1;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.weighty    = 0.0;
        glm2.setConstraints(book1, gbc);
        p2.add(book1);

        gbc.gridx      = 1;
        gbc.gridy      = 1;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.weighty    = 0.0;
        glm2.setConstraints(book2, gbc);
        p2.add(book2);

        gbc.gridx      = 0;
        gbc.gridy      = 2;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.weighty    = 0.0;
        glm2.setConstraints(book3, gbc);
        p2.add(book3);

        gbc.gridx      = 1;
        gbc.gridy      = 2;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.weighty    = 0.0;
        glm2.setConstraints(book4, gbc);
        p2.add(book4);
        break;
      case 3:
        gbc.gridx      = 0;
        gbc.gridy      = 1;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.weighty    = 0.0;
        glm2.setConstraints(book1, gbc);
        p2.add(book1);

        gbc.gridx      = 1;
        gbc.gridy      = 1;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.weighty    = 1.0;
        glm2.setConstraints(book2, gbc);
        p2.add(book2);

        gbc.gridx      = 0;
        gbc.gridy      = 2;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.weighty    = 0.0;
        glm2.setConstraints(book3, gbc);
        p2.add(book3);
        break;
      case 2:
        gbc.gridx      = 0;
        gbc.gridy      = 1;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.weighty    = 0.0;
        glm2.setConstraints(book1, gbc);
        p2.add(book1);

        gbc.gridx      = 1;
        gbc.gridy      = 1;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.weighty    = 0.0;
        glm2.setConstraints(book2, gbc);
        p2.add(book2);
        break;
      case 1:
        gbc.gridx      = 0;
        gbc.gridy      = 1;
        gbc.gridwidth  = 1;
        gbc.gridheight = 1;
        gbc.weightx    = 0.0;
        gbc.weighty    = 0.0;
        glm2.setConstraints(book1, gbc);
        p2.add(book1);
        break;
    }

    // Settings for placing the inner panel in the outer one. Weight 1.0 lets it fill the outer
    // panel.
    gbc.insets = new Insets(1, 1, 1, 1);
    p1.setLayout(glm2);
    p1.setBackground(Color.darkGray);
    p2.setBackground(Color.lightGray);

    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    glm2.setConstraints(p2, gbc);
    p1.add(p2);

    constraints.gridx      = 0;
    constraints.gridy      = row;
    constraints.gridwidth  = 8;
    constraints.gridheight = 2;
    constraints.weightx    = 1.0;
    constraints.weighty    = 1.0;
    layoutManager.setConstraints(p1, constraints);
    add(p1);
    row += constraints.gridheight;

  }

  /**
   * Indexes 0–3 map to book1–book4. Every created checkbox starts checked, so a first search
   * covers all books. Each title is also printed to standard output.
   */
  private void initMultipleBooks() {
    if(sa.getMultipleBooks()) {
      // cases fall through so every book up to the count gets a checkbox
      switch(sa.getBookCount()) {
        case 4:
          book4 = new Checkbox(sa.getBookTitle(3));
          book4.setFont(helv_font);
          book4.setState(true);
          System.out.println(sa.getBookTitle(3));
        case 3:
          book3 = new Checkbox(sa.getBookTitle(2));
          book3.setFont(helv_font);
          book3.setState(true);
          System.out.println(sa.getBookTitle(2));
        case 2:
          book2 = new Checkbox(sa.getBookTitle(1));
          book2.setFont(helv_font);
          book2.setState(true);
          System.out.println(sa.getBookTitle(1));
        case 1:
          book1 = new Checkbox(sa.getBookTitle(0));
          book1.setFont(helv_font);
          book1.setState(true);
          System.out.println(sa.getBookTitle(0));
          break;
      }
    }
  }

  /**
   * Starts empty and is filled through setStatus.
   */
  private void initStatusLabel(GridBagConstraints constraints) {
    status = new Label();

    constraints.gridx      = 0;
    constraints.gridy      = row;
    constraints.gridwidth  = 8;
    constraints.gridheight = 1;
    constraints.weightx    = 1.0;
    constraints.weighty    = 1.0;
    status.setFont(helv_font);
    layoutManager.setConstraints(status, constraints);
    add(status);
    row += constraints.gridheight;
  }

  private void initTopicsLabel(GridBagConstraints constraints) {
    Label l =
        new Label(sa.getMessage("searchappletframe.select_topic_to_display.label"));
    l.setFont(helv_font);
    constraints.gridx      = 0;
    constraints.gridy      = row;
    constraints.gridwidth  = 8;
    constraints.gridheight = 1;
    constraints.weightx    = 1.0;
    constraints.weighty    = 1.0;
    layoutManager.setConstraints(l, constraints);
    add(l);
    row += constraints.gridheight;
  }

  private void initiateSearch() {
    // Blank or whitespace-only input does nothing.
    if (! input_tf.getText().trim().equals("")) {
      String  input      = input_tf.getText(),
              phrase     = "",
              phrase2    = "";
      // Rejoining the tokens collapses whitespace runs, so "  red   fox " becomes "red fox".
      StringTokenizer st =  new StringTokenizer(input);

      while (st.hasMoreTokens()) {
        phrase += " " + st.nextToken();
      }
      phrase = phrase.trim();

      String[] phrases, msgarr = new String[1];

      msgarr[0] = phrase;
      sa.showStatus(
               MessageFormat.format(
                          sa.getMessage("searchappletframe.searching_for"),
                          msgarr));

      // Splits on '+', so "red fox + den" gives "red fox" and "den". StringTokenizer skips empty
      // tokens, so "a++b" gives two phrases and "+" alone gives an empty array, which
      // SearchThread_NM treats as matching every document.
      StringTokenizer st2 = new StringTokenizer(phrase, "+");
      phrases = new String[st2.countTokens()];

      for (int i = 0; i < phrases.length; i++) {
        phrase2 = st2.nextToken();
        phrase2 = phrase2.trim();

        try {
          phrases[i] = phrase2;
        } catch (Exception e) {
          System.out.println("002 " + e);
        }

        // Lower-cased with the default locale, as SearchThread_NM does with the document copy it
        // searches when case sensitivity is off.
        if (! case_sensitive.getState()) {
          phrases[i] = phrases[i].toLowerCase();
        }
      }

      sa.search(phrases, case_sensitive.getState());
    }
  }

  /**
   * Must run before any init method, since it creates layoutManager. The window cannot be resized.
   */
  private void setSearchFrameProperties() {
    layoutManager = new GridBagLayout();
    setTitle(sa.getMessage("searchappletframe.search.frame_title"));
    setResizable(false);
    setBackground(Color.lightGray);
    setLayout(layoutManager);
  }

  public void setStatus(String status_string) {
    status.setText(status_string);
  }

  /**
   * Appends at the end, so list positions follow the order of the calls.
   */
  public void updateList(String title) {
    doc_list.addItem(title);
  }
}
