package zaltevo.v0702api03.sam;

import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * A "please wait" window; setVisible does not block, and WINDOW_CLOSING closes it.
 */
public class BusyWindow extends JDialog
{
  public BusyWindow(Window parent)
  {
    // The one-argument JDialog constructor makes a modeless dialog, so setVisible returns at once
    // and the caller carries on.
    super(parent);
    // A dispatched WINDOW_CLOSING event disposes it, which is how the download dialog closes it
    // when the task ends.
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    setTitle(SamResource.getString("BUSY_TITLE"));
    JLabel label = new JLabel(SamResource.getString("BUSY_MESSAGE"));
    label.setBorder(BorderFactory.createEmptyBorder(15, 25, 15, 25));
    getContentPane().add(label);
    pack();
    setLocationRelativeTo(parent);
  }
}
