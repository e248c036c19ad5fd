/*
 * Runs the shared search jobs against SearchApplet11ech by sending AWT 1.1 events: an ActionEvent
 * for a press, KEY_PRESSED events for Enter and Escape, and WINDOW_CLOSING for the close box, each
 * dispatched synchronously on the event thread through onEventThread.
 */
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import org.junit.Test;

/** The jobs in the AWT 1.1 variant, whose window takes its events through listeners. */
public class SearchApplet11echTest extends SearchJobs {
  String appletClass() { return "SearchApplet11ech"; }

  void act(Component source) throws Exception {
    press(source);
  }

  void enter(Component source) throws Exception {
    key(source, KeyEvent.VK_ENTER, '\n');
  }

  void closeWindow() throws Exception {
    onEventThread(() -> frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING)));
  }

  static void key(final Component source, int code, char character) throws Exception {
    final KeyEvent key = new KeyEvent(source, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, code, character);
    onEventThread(() -> source.dispatchEvent(key));
  }

  @Test
  public void escapeHidesTheWindow() throws Exception {
    open("index", INDEX);
    // Escape has no printable character, so the event carries CHAR_UNDEFINED.
    key(part("input_tf"), KeyEvent.VK_ESCAPE, KeyEvent.CHAR_UNDEFINED);
    assertFalse(frame.isVisible());
  }
}
