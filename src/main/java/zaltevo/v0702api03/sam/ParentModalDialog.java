package zaltevo.v0702api03.sam;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;

/**
 * A dialog modal to its parent; a WINDOW_CLOSING event, sent from any thread, closes it.
 */
public class ParentModalDialog extends JDialog
{
  public ParentModalDialog(Window parent)
  {
    // DOCUMENT_MODAL blocks the parent's window tree, and setVisible(true) returns only once the
    // dialog is disposed.
    super(parent, ModalityType.DOCUMENT_MODAL);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
  }

  public void setInitialFocusTo(final Component c)
  {
    // Each call adds another listener; focus is asked for when the window first opens, since the
    // component can't take it earlier.
    addWindowListener(new WindowAdapter()
    {
      public void windowOpened(WindowEvent e)
      {
        c.requestFocusInWindow();
      }
    });
  }
}
