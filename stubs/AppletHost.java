/*
 * Stand-in for the browser's Java plug-in, the applet's real host, which can't run here. It is not
 * part of the product. It reads the page's first <applet code=... width=... height=...> tag and its
 * <param name=... value=...> tags, starts that applet in a window of the tag's size, and exits when
 * the window is closed. showStatus and showDocument print to standard output; the rest of the
 * AppletContext returns nothing.
 * Usage: java -cp target/classes AppletHost example/search.html
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppletHost implements AppletStub, AppletContext {
  final URL page;
  final Map<String, String> params = new HashMap<String, String>();

  AppletHost(URL page) { this.page = page; }

  public static void main(String[] args) throws Exception {
    start(new File(args[0]).toURI().toURL());
  }

  /** Starts the page's first applet in a window of its own and returns it. */
  static Applet start(URL page) throws Exception {
    String html = new Scanner(page.openStream(), "UTF-8").useDelimiter("\\A").next();
    Matcher tag = Pattern.compile("<applet\\b([^>]*)>(.*?)</applet>",
                                  Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(html);
    if (!tag.find()) throw new IllegalArgumentException("no <applet> tag in " + page);
    Map<String, String> applet_tag = attributes(tag.group(1));
    AppletHost host = new AppletHost(page);
    Matcher param = Pattern.compile("<param\\b([^>]*)>", Pattern.CASE_INSENSITIVE).matcher(tag.group(2));
    while (param.find()) {
      Map<String, String> param_tag = attributes(param.group(1));
      host.params.put(param_tag.get("name").toLowerCase(), param_tag.get("value"));
    }

    final Applet applet =
        (Applet) Class.forName(applet_tag.get("code").replaceFirst("\\.class$", "")).newInstance();
    applet.setStub(host);
    applet.setPreferredSize(new Dimension(Integer.parseInt(applet_tag.get("width")),
                                          Integer.parseInt(applet_tag.get("height"))));
    Frame window = new Frame(page.toString());
    window.add(applet);
    window.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        applet.stop();
        applet.destroy();
        System.exit(0);
      }
    });
    applet.init();
    applet.start();
    window.pack();
    window.setVisible(true);
    return applet;
  }

  /** Attribute names in lower case, with their values unquoted. */
  static Map<String, String> attributes(String tag) {
    Map<String, String> found = new HashMap<String, String>();
    Matcher m = Pattern.compile("(\\w+)\\s*=\\s*(?:\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(tag);
    while (m.find()) {
      String value = m.group(2) != null ? m.group(2) : m.group(3) != null ? m.group(3) : m.group(4);
      found.put(m.group(1).toLowerCase(), value);
    }
    return found;
  }

  // AppletStub
  public boolean isActive() { return true; }
  public URL getDocumentBase() { return page; }
  public URL getCodeBase() { return page; }
  public String getParameter(String name) { return params.get(name.toLowerCase()); }
  public AppletContext getAppletContext() { return this; }
  public void appletResize(int width, int height) { }

  // AppletContext
  public void showStatus(String status) { System.out.println("status: " + status); }
  public void showDocument(URL url) { System.out.println("showDocument: " + url); }
  public void showDocument(URL url, String target) { showDocument(url); }
  public AudioClip getAudioClip(URL url) { return null; }
  public Image getImage(URL url) { return null; }
  public Applet getApplet(String name) { return null; }
  public Enumeration<Applet> getApplets() { return null; }
  public void setStream(String key, InputStream stream) { }
  public InputStream getStream(String key) { return null; }
  public Iterator<String> getStreamKeys() { return null; }
}
