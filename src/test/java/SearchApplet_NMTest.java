import java.awt.Component;
import java.awt.Event;

/**
 * The jobs in the AWT 1.0 variant, whose window takes the events that reach its handleEvent:
 * ACTION_EVENT from its buttons, text field and list, WINDOW_DESTROY, and KEY_RELEASE of Enter on
 * the list.
 */
public class SearchApplet_NMTest extends SearchJobs {
  String appletClass() { return "SearchApplet_NM"; }

  void post(final Event event) throws Exception {
    onEventThread(() -> ((Component) event.target).postEvent(event));
  }

  void act(Component source) throws Exception {
    post(new Event(source, Event.ACTION_EVENT, null));
  }

  void enter(Component source) throws Exception {
    if (source == part("input_tf")) act(source);
    else post(new Event(source, System.currentTimeMillis(), Event.KEY_RELEASE, 0, 0, '\n', 0));
  }

  void closeWindow() throws Exception {
    post(new Event(frame, Event.WINDOW_DESTROY, null));
  }
}
