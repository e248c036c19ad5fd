/*
 * An AWT search window that takes keywords, a case-sensitivity choice and, when the host reports
 * several books, a checkbox per book. It passes the query to the owning SearchApplet11ech object
 * and lists the entries the host adds through updateList. The constructor builds the window top to
 * bottom in one GridBagLayout: each init method places its component at the shared row counter and
 * then advances it, so the order of calls sets the vertical order. Three inner listener classes
 * route button, list and key events back to handler methods on the frame. Opening a document
 * passes its list position to the host's showDoc.
 */
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.MessageFormat;
import java.util.StringTokenizer;

class SearchFrame extends Frame
{
  /**
   * Host object that supplies message text, book count and titles, and runs searches. It is set
   * before any init method runs, because they all read labels from it.
   */
  private SearchApplet11ech sa;
  Button list_topics;
  Button cancel;
  Button display;
  Button new_search;
  Checkbox case_sensitive;
  /**
   * Each book checkbox stays null unless multiple books are enabled and the book count reaches it;
   * getBookNstate treats null as unchecked.
   */
  Checkbox book1=null;
  Checkbox book2=null;
  Checkbox book3=null;
  Checkbox book4=null;
  List doc_list=null;
  /**
   * Unlike the other components, this one exists before the constructor body runs; the rest stay
   * null until their init method creates them.
   */
  TextField input_tf = new TextField();
  Label status=null;
  /**
   * Next free grid row. Each init method except the last (initDisplayRow) adds its component's
   * gridheight to it.
   */
  int row = 0;
  Font helv_font=null;


SearchFrame(SearchApplet11ech searchapplet)
{
sa=searchapplet;
helv_font = new Font("Helvetica",Font.PLAIN,11);
setSearchFrameProperties();
GridBagConstraints gbc=new GridBagConstraints();
gbc.fill=GridBagConstraints.BOTH;
// These insets apply only to the keyword labels; initInputTF replaces them with 2 on every side,
// and because gbc is shared that value holds for every later row.
gbc.insets=new Insets(2,0,0,2);  //Top Left Bottom Right
// Must run before initMultipleBookArea, which adds the checkboxes created here. Without books the
// rows are: labels 0 and 1, input 2-3, action row 4, topics 5, list 6-20, status 21, buttons 22;
// with books, rows 5-6 go to the book area and everything below moves down by two.
initMultipleBooks();
initKeywordLabel(gbc);
initInputTF(gbc);
initActionRow(gbc);

if (sa.getMultipleBooks())
	initMultipleBookArea(gbc);

initTopicsLabel(gbc);
initDocList(gbc);
initStatusLabel(gbc);
initDisplayRow(gbc);

SymAction lSymAction = new SymAction();
list_topics.addActionListener(lSymAction);
new_search.addActionListener(lSymAction);
cancel.addActionListener(lSymAction);
display.addActionListener(lSymAction);
// An AWT List fires an action event on double-click or Enter on an item, which opens the selected
// document.
doc_list.addActionListener(lSymAction);

// One key listener serves the frame, the input field and the list; it picks the handler by event
// source.
SymKey aSymKey = new SymKey(this);
this.addKeyListener(aSymKey);
input_tf.addKeyListener(aSymKey);
doc_list.addKeyListener(aSymKey);

SymWindow aSymWindow = new SymWindow(this);
this.addWindowListener(aSymWindow);

// Fixed size, matching setResizable(false) in setSearchFrameProperties.
this.setSize(430, 270);
}/*endprocedimento SearchFrame*/


/**
 * Only hides the window and does not dispose it, so the list and input keep their contents if it
 * is shown again.
 */
void SearchFrame_WindowClosed(WindowEvent event)
{
  try{this.setVisible(false);}
  catch(Exception ex){System.out.println("closing problems");}
}//endevento SearchFrame_WindowClosed

void SearchFrame_WindowClosing(WindowEvent event)
{
  try{this.setVisible(false);}
  catch(Exception ex){System.out.println("closing problems");}
}//endevento SearchFrame_WindowClosing

	
class SymWindow extends WindowAdapter
{
    SearchFrame adaptee=null;

    SymWindow(SearchFrame adaptee)
    {
    	super();
	this.adaptee=adaptee;
    }//end SymWindow

public void windowClosed(WindowEvent e)
{
    Object object = e.getSource();
    // Compares against the enclosing frame, which is the same object passed in as adaptee at
    // construction.
    if (object == SearchFrame.this) adaptee.SearchFrame_WindowClosed(e);
}//endobject windowClosed

public void windowClosing(WindowEvent e)
{
    Object object = e.getSource();
    if (object == SearchFrame.this) adaptee.SearchFrame_WindowClosing(e);
}//endobject windowClosing

}/*end SymWindow*/


void Search_KeyPressed(KeyEvent event)
{
if (event.getKeyCode()==KeyEvent.VK_ESCAPE) this.setVisible(false);
}//end Search_KeyPressed	

void cancel_ActionPerformed(ActionEvent event)
{
	// Sets the host's stop-search flag before hiding the window.
	sa.setStopSearch(true);
	this.setVisible(false);
}	//endevento cancel_ActionPerformed

public void clearList(){doc_list.removeAll();}

public void displayDoc()
{
	// getSelectedIndex returns -1 when nothing is selected. Blank entries, such as the
	// single-space placeholder from initDocList, are skipped. The host receives the list position,
	// not the text, so list order must match the host's results.
	if (doc_list.getSelectedIndex() > -1)
	{
		if (!doc_list.getSelectedItem().trim().equals(""))
		{
		sa.showDoc(doc_list.getSelectedIndex());
		}
	}
}//evento displayDoc

void display_ActionPerformed(ActionEvent event){displayDoc();}

void docList_ActionPerformed(ActionEvent event)
{
	displayDoc();
}//endevento docList_ActionPerformed

void doc_list_KeyPressed(KeyEvent event)
{
if (event.getKeyCode()==KeyEvent.VK_ENTER) displayDoc();
else if (event.getKeyCode()==KeyEvent.VK_ESCAPE) this.setVisible(false);
}//end doc_list_KeyPressed


/**
 * Reports false when the checkbox was never created, for example when the book count is 0 or
 * multiple books are off.
 */
protected boolean getBook1state()
{
	if (book1!=null) return book1.getState(); else return false;
}//end getBook1state

protected boolean getBook2state()
{
	if (book2!=null) return book2.getState(); else return false;
}//end getBook2state

protected boolean getBook3state()
{
	if (book3!=null) return book3.getState(); else return false;
}//end getBook3state

protected boolean getBook4state()
{
	if (book4!=null) return book4.getState(); else return false;
}//end getBook4state

private void initActionButtons()
{
// two action buttons at right - List Topics, New Search
list_topics = new Button(sa.getMessage("searchappletframe.list_topics.button"));
list_topics.setFont(helv_font);	
new_search = new Button(sa.getMessage("searchapplet.newsearch.button"));
new_search.setFont(helv_font);	
}//endprocedimento initActionButtons


private void initActionRow(GridBagConstraints gbc)
{
initCaseSensitive();

// The case checkbox is flush left and the two action buttons flush right, held in a BorderLayout
// panel that spans the full width.
Container case_action=new Panel();
case_action.setLayout(new FlowLayout(FlowLayout.LEFT));
case_action.add(case_sensitive);
Container action = new Panel();
action.setLayout(new FlowLayout(FlowLayout.RIGHT));

initActionButtons();
action.add(list_topics);
action.add(new_search);
Container case_panel=new Panel();
case_panel.setLayout(new BorderLayout());
case_panel.add("West",case_action);
case_panel.add("East",action);
gbc.gridx=0;
gbc.gridy=row;
// Width 8 spans every column of the grid; the bottom row uses columns 0-5 for the filler, 6 for
// Cancel and 7 for Display.
gbc.gridwidth=8;
gbc.gridheight=1;
gbc.weightx=1;
gbc.weighty=1;
add(case_panel,gbc);
row+=gbc.gridheight;
}//endprocedimento initActionRow

private void initCaseSensitive()
{
case_sensitive=new Checkbox(sa.getMessage("searchappletframe.case_sensitive.checkbox"));
case_sensitive.setState(false);
case_sensitive.setFont(helv_font);	
}//endprocedimento initCaseSensitive



private void initDisplayRow(GridBagConstraints gbc)
{
// new line
Label filler = new Label("    ");
// The filler takes columns 0-5 with weight 1, so any spare width goes to it and pushes the
// weight-0 buttons to the right edge.
gbc.gridx=0;
gbc.gridy=row;
gbc.gridwidth=6;
gbc.gridheight=1;
gbc.weightx=1;
gbc.weighty=1;
add(filler,gbc);
// right of the line are the two buttons Cancel and Display

cancel=new Button(sa.getMessage("searchappletframe.cancel.button"));
cancel.setFont(helv_font);	
gbc.gridx=6;
gbc.gridy=row;
gbc.gridwidth=1;
gbc.gridheight=1;
gbc.weightx=0;
gbc.weighty=0;
add(cancel,gbc);

display = new Button(sa.getMessage("searchappletframe.display.button"));
display.setFont(helv_font);	
gbc.gridx=7;
gbc.gridy=row;
gbc.gridwidth=1;
gbc.gridheight=1;
gbc.weightx=0;
gbc.weighty=0;
add(display,gbc);

}//endprocedimento initDisplayRow

private void initDocList(GridBagConstraints gbc)
{
doc_list= new List(15,false);
doc_list.setFont(helv_font);	
doc_list.setBackground(Color.white);
// Placeholder entry at position 0; displayDoc ignores it because its trimmed text is empty.
updateList(" ");
gbc.gridx=0;
gbc.gridy=row;
gbc.gridwidth=8;
// Height 15 matches the 15 visible lines requested when the list was created, and row advances by
// the same amount.
gbc.gridheight=15;
gbc.weightx=1;
gbc.weighty=1;
add(doc_list,gbc);
row+=gbc.gridheight;
}//endprocedimento initDocList

private void initInputTF(GridBagConstraints gbc)
{
gbc.insets=new Insets(2,2,2,2); //Top Left Bottom Right
gbc.gridx=0;
gbc.gridy=row;
gbc.gridwidth=8;
gbc.gridheight=2;
gbc.weightx=1;
gbc.weighty=1;
add(input_tf,gbc);
row+=gbc.gridheight;
}//endprocedimento initInputTF

private void initKeywordLabel(GridBagConstraints gbc)
{
Component kw = new Label(sa.getMessage("searchappletframe.type_in_the_keyword_to_find.label1"));
kw.setFont(helv_font);	
gbc.gridx=0;
gbc.gridy=row;
gbc.gridwidth=8;
gbc.gridheight=1;
gbc.weightx=0;
gbc.weighty=1;
add(kw,gbc);
row+=gbc.gridheight;

kw = new Label(sa.getMessage("searchappletframe.type_in_the_keyword_to_find.label2"));
kw.setFont(helv_font);	
gbc.gridx=0;
gbc.gridy=row;
gbc.gridwidth=8;
gbc.gridheight=1;
gbc.weightx=0;
gbc.weighty=1;
add(kw,gbc);
row+=gbc.gridheight;
}//endprocedimento initKeywordLabel

private void initMultipleBookArea(GridBagConstraints gbc)
{
// Book Area
Component search_in = new Label(sa.getMessage("searchappletframe.search_in.label"));
search_in.setFont(helv_font);	
Panel topp1=new Panel();
GridBagConstraints gbc1=new GridBagConstraints();
gbc1.fill=GridBagConstraints.BOTH;
gbc1.insets=new Insets(0,2,0,2); //Top Left Bottom Right
Panel top = new Panel();
top.setLayout(new GridBagLayout());
top.add(search_in,gbc1);
// Places the checkboxes two per line: book1 and book2 on the first line below the label, book3 and
// book4 on the second. A count outside 1 to 4 adds only the label.
switch (sa.getBookCount())
{
case 4:
gbc1.gridx=0;
gbc1.gridy=1;
gbc1.gridwidth=1;
gbc1.gridheight=1;
gbc1.weightx=0;
gbc1.weighty=0;
top.add(book1,gbc1);
gbc1.gridx=1;
gbc1.gridy=1;
gbc1.gridwidth=1;
gbc1.gridheight=1;
gbc1.weightx=0;
gbc1.weighty=0;
top.add(book2,gbc1);
gbc1.gridx=0;
gbc1.gridy=2;
gbc1.gridwidth=1;
gbc1.gridheight=1;
gbc1.weightx=0;
gbc1.weighty=0;
top.add(book3,gbc1);
gbc1.gridx=1;
gbc1.gridy=2;
gbc1.gridwidth=1;
gbc1.gridheight=1;
gbc1.weightx=0;
gbc1.weighty=0;
top.add(book4,gbc1);
break;
case 3:
gbc1.gridx=0;
gbc1.gridy=1;
gbc1.gridwidth=1;
gbc1.gridheight=1;
gbc1.weightx=0;
gbc1.weighty=0;
top.add(book1,gbc1);
gbc1.gridx=1;
gbc1.gridy=1;
gbc1.gridwidth=1;
gbc1.gridheight=1;
gbc1.weightx=0;
gbc1.weighty=1;
top.add(book2,gbc1);
gbc1.gridx=0;
gbc1.gridy=2;
gbc1.gridwidth=1;
gbc1.gridheight=1;
gbc1.weightx=0;
gbc1.weighty=0;
top.add(book3,gbc1);
break;
case 2:
gbc1.gridx=0;
gbc1.gridy=1;
gbc1.gridwidth=1;
gbc1.gridheight=1;
gbc1.weightx=0;
gbc1.weighty=0;
top.add(book1,gbc1);
gbc1.gridx=1;
gbc1.gridy=1;
gbc1.gridwidth=1;
gbc1.gridheight=1;
gbc1.weightx=0;
gbc1.weighty=0;
top.add(book2,gbc1);
break;
case 1:
gbc1.gridx=0;
gbc1.gridy=1;
gbc1.gridwidth=1;
gbc1.gridheight=1;
gbc1.weightx=0;
gbc1.weighty=0;
top.add(book1,gbc1);
break;
}//end switch
// The dark-gray outer panel shows through these 1-pixel insets around the light-gray inner panel,
// drawing a thin border.
gbc1.insets=new Insets(1,1,1,1); //Top Left Bottom Right
topp1.setLayout(new GridBagLayout());
topp1.setBackground(Color.darkGray);
top.setBackground(Color.lightGray);
gbc1.weightx=1;
gbc1.weighty=1;
topp1.add(top,gbc1);
gbc.gridx=0;
gbc.gridy=row;
gbc.gridwidth=8;
gbc.gridheight=2;
gbc.weightx=1;
gbc.weighty=1;
add(topp1,gbc);
row+=gbc.gridheight;
}//endprocedimento initMultipleBookArea


private void initMultipleBooks()
{
if (sa.getMultipleBooks())
{
// The cases have no breaks and fall through, so a count of 3 creates book3, book2 and book1 from
// zero-based titles 2, 1 and 0. All of them start checked, and a count outside 1 to 4 creates
// none.
switch (sa.getBookCount())
{
case 4: book4 = new Checkbox(sa.getBookTitle(3));
	book4.setFont(helv_font);	
	book4.setState(true);
System.out.println(sa.getBookTitle(3));

case 3: book3 = new Checkbox(sa.getBookTitle(2));
	book3.setFont(helv_font);	
	book3.setState(true);
System.out.println(sa.getBookTitle(2));
case 2:
	book2 = new Checkbox(sa.getBookTitle(1));
	book2.setFont(helv_font);	
	book2.setState(true);
System.out.println(sa.getBookTitle(1));
case 1:
	book1=new Checkbox(sa.getBookTitle(0));
	book1.setFont(helv_font);
	book1.setState(true);
System.out.println(sa.getBookTitle(0));
}//end switch
}//endif getMultipleBooks()

}//endprocedimento initMultipleBooks

private void initStatusLabel(GridBagConstraints gbc)
{
// Status line
status=new Label();
gbc.gridx=0;
gbc.gridy=row;
gbc.gridwidth=8;
gbc.gridheight=1;
gbc.weightx=1;
gbc.weighty=1;
status.setFont(helv_font);
add(status,gbc);
row+=gbc.gridheight;
}//endprocedimento initStatusLabel

private void initTopicsLabel(GridBagConstraints gbc)
{
Component topics = new Label(sa.getMessage("searchappletframe.select_topic_to_display.label"));
topics.setFont(helv_font);	
gbc.gridx=0;
gbc.gridy=row;
gbc.gridwidth=8;
gbc.gridheight=1;
gbc.weightx=1;
gbc.weighty=1;
add(topics,gbc);
row+=gbc.gridheight;
}//endprocedimento initTopicsLabel


class SymKey extends KeyAdapter
{
    SearchFrame adaptee=null;

    SymKey(SearchFrame adaptee)
    {
    	super();
	this.adaptee=adaptee;
    }//end SymKey

public void keyPressed(KeyEvent event)
{
    Object object = event.getSource();
    // Routes by source: the frame itself handles Escape only, the input field handles Enter and
    // Escape, and the list handles Enter and Escape.
    if (object == adaptee) adaptee.Search_KeyPressed(event);
    else if (object == adaptee.input_tf) adaptee.inputTf_KeyPressed(event);
    else if (object == adaptee.doc_list) adaptee.doc_list_KeyPressed(event);
}//endobject keyPressed

}/*end SymKey*/


private void initiateSearch()
{
// Whitespace-only input starts no search and leaves the status unchanged.
if (input_tf.getText().trim().equals("")) return;
String txt = input_tf.getText();
// With default whitespace delimiters, input "  java   +  awt " becomes "java + awt" after the loop
// and the trim.
StringTokenizer aStringTokenizer= new StringTokenizer(txt);
String q_string="";

// collapse runs of whitespace into single spaces
while (aStringTokenizer.hasMoreTokens())
{
	q_string += (" " + aStringTokenizer.nextToken());
}//endwhile
				
q_string = q_string.trim();
sa.showStatus(MessageFormat.format(sa.getMessage("searchappletframe.searching_for"),
	new Object[] {q_string})); 
	
// keywords are separated by '+'
StringTokenizer keywordTokenizer = new StringTokenizer(q_string,"+");

int counter = keywordTokenizer.countTokens();
String [] keywords = new String[counter];

for (int i=0;i<counter;i++)
{
	String keyw = keywordTokenizer.nextToken().trim();
	
	try{ keywords[i]=keyw; }
	catch(Exception ee) { System.out.println("002 "+ee); }
	
	// Keywords are lowercased only when the search is not case sensitive; the same checkbox state
	// is passed on to search.
	if (!case_sensitive.getState())
	{
keywords[i]=keywords[i].toLowerCase();
	}
}//endfor
							
// The keyword array may be empty; it is passed to the host together with the case flag.
sa.search(keywords,case_sensitive.getState());
}//endprocedimento initiateSearch

void inputTf_KeyPressed(KeyEvent event)
{
	if (event.getKeyCode()==KeyEvent.VK_ENTER) initiateSearch();
	else if (event.getKeyCode()==KeyEvent.VK_ESCAPE) this.setVisible(false);
}//endevento inputTf_KeyPressed	


void listTopics_ActionPerformed(ActionEvent event)
{initiateSearch();
}//endevento listTopics_ActionPerformed

/**
 * Resets only the window (list, status and input) and sends nothing to the host.
 */
void newSearch_ActionPerformed(ActionEvent event)
{
	doc_list.removeAll();
	setStatus("");
	input_tf.setText("");	//clear input_tf textfield
	input_tf.requestFocus();

}//endevento newSearch_ActionPerformed

private void setSearchFrameProperties()
{
this.setTitle(sa.getMessage("searchappletframe.search.frame_title"));
this.setResizable(false);
this.setBackground(Color.lightGray);
this.setLayout(new GridBagLayout());
}//endprocedimento setSearchFrameProperties

/**
 * Called by the host to report progress or results on the status line below the list.
 */
public void setStatus(String msg){status.setText(msg);}
	
/**
 * Appends to the end of the list; the position of each entry is what displayDoc later passes to
 * showDoc.
 */
public void updateList(String title){doc_list.add(title);}

class SymAction implements ActionListener
{
public void actionPerformed(ActionEvent event)
{
    Object object = event.getSource();
    // Matches the event source against the enclosing frame's components; events from any other
    // source are ignored.
    if (object == SearchFrame.this.list_topics)
	listTopics_ActionPerformed(event);
    else if (object == SearchFrame.this.new_search)
		newSearch_ActionPerformed(event);
    else if (object == SearchFrame.this.cancel)
		cancel_ActionPerformed(event);
    else if (object == SearchFrame.this.display)
		display_ActionPerformed(event);
    else if (object == SearchFrame.this.doc_list)
		docList_ActionPerformed(event);
}//end event
}/*end SymAction*/

}/*end class SearchFrame*/
