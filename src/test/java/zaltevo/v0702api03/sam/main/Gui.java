/*
 * Lets a test thread wait on, search and click live windows. Waits poll a condition and then flush
 * the event queue, and searches walk the component tree depth-first. Clicks are queued rather than
 * made directly, so a click that opens a modal dialog does not stall the test. Message boxes are
 * read, answered and then awaited until they close.
 */
package zaltevo.v0702api03.sam.main;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.function.BooleanSupplier;

import zaltevo.v0702api03.sam.MessageBox;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Drives real windows from a test: presses are queued on the event thread, since a modal dialog
 * blocks the press that opens it.
 */
class Gui
{
  static void waitUntil(BooleanSupplier condition) throws Exception
  {
    // Polls up to 200 times at 50 ms each, about ten seconds, before failing.
    for (int i = 0; i < 200 && !condition.getAsBoolean(); i++)
    {
      Thread.sleep(50);
    }
    if (!condition.getAsBoolean())
    {
      throw new AssertionError("timed out");
    }
    // A bare Thread's run does nothing, so this only waits until the events queued so far have
    // run.
    SwingUtilities.invokeAndWait(new Thread());
  }

  static <T extends Window> T showing(Class<T> type) throws Exception
  {
    Window[] found = new Window[1];
    waitUntil(() ->
    {
      for (Window w : Window.getWindows())
      {
        if (type.isInstance(w) && w.isShowing())
        {
          // When several windows match, the last one in getWindows order wins.
          found[0] = w;
        }
      }
      return found[0] != null;
    });
    return type.cast(found[0]);
  }

  static <T extends Component> T find(Container c, Class<T> type)
  {
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
      {
        return type.cast(child);
      }
      // Depth-first: a nested match is returned before later siblings are tried.
      T found = (child instanceof Container) ? find((Container)child, type) : null;
      if (found != null)
      {
        return found;
      }
    }
    return null;
  }

  static void press(Container c, String text)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof AbstractButton && text.equals(((AbstractButton)child).getText()))
      {
        // Queued rather than clicked here, so a handler that opens a modal dialog blocks the event
        // thread and not the test.
        SwingUtilities.invokeLater(() -> ((AbstractButton)child).doClick());
        return;
      }
      if (child instanceof Container)
      {
        // A match inside a nested container ends only that container's search, so the outer loop
        // goes on and can press another button with the same text.
        press((Container)child, text);
      }
    }
  }

  /**
   * Presses a button of the message box that is showing, and returns its message; fails when a
   * thread other than the event thread shows it.
   */
  static String answer(String button) throws Exception
  {
    MessageBox box = showing(MessageBox.class);
    Thread[] eventThread = new Thread[1];
    SwingUtilities.invokeAndWait(() -> eventThread[0] = Thread.currentThread());
    // Fails the test when any thread other than the event thread has Dialog.show on its stack.
    Thread.getAllStackTraces().forEach((thread, stack) ->
    {
      for (StackTraceElement call : stack)
      {
        if (thread != eventThread[0] && call.getClassName().equals("java.awt.Dialog")
          && call.getMethodName().equals("show"))
        {
          throw new AssertionError(thread.getName() + " shows a message off the event thread");
        }
      }
    });
    // The first label found in the box is its message.
    String message = find(box, JLabel.class).getText();
    press(box, button);
    waitUntil(() -> !box.isShowing());
    return message;
  }
}
