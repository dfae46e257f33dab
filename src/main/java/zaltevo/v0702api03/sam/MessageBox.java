/*
 * Shows a message beside an error or warning icon, above one or two buttons. Each button's action
 * command is its response code, so a press stores that code and disposes the window, and
 * getResponse reads it afterwards.
 */
package zaltevo.v0702api03.sam;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;

/**
 * A message with a warning or error icon and OK, or Yes and No, buttons; getResponse gives the
 * button pressed, or the default button when the window was closed.
 */
public class MessageBox extends JDialog implements ActionListener
{
  public static final int WARNING = 2;
  public static final int ERROR = 18;
  public static final int OK_BUTTON = 4;
  public static final int YES_NO_BUTTONS = 8;
  public static final int OK = 10;
  public static final int NO = 11;
  public static final int YES = 14;

  private int m_Response;

  public MessageBox(Window parent, String title, String message, int type,
    int buttons, int defaultButton, boolean modal)
  {
    // A modal box blocks setVisible(true) until it closes, so getResponse after that call gives
    // the press; a modeless box returns at once and still holds the default.
    super(parent, title, modal ? ModalityType.DOCUMENT_MODAL : ModalityType.MODELESS);
    setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    m_Response = defaultButton;
    JLabel label = new JLabel(message, UIManager.getIcon((type == ERROR)
      ? "OptionPane.errorIcon" : "OptionPane.warningIcon"), JLabel.LEFT);
    label.setBorder(BorderFactory.createEmptyBorder(15, 15, 5, 15));
    getContentPane().add("Center", label);
    JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 12));
    getContentPane().add("South", buttonsPanel);
    // Any buttons value other than YES_NO_BUTTONS gives OK alone; each label is looked up by its
    // code, such as BUTTON_14 for Yes.
    int[] ids = (buttons == YES_NO_BUTTONS) ? new int[] {YES, NO} : new int[] {OK};
    for (int i = 0; i < ids.length; i++)
    {
      JButton button = new JButton(SamResource.getString("BUTTON_" + ids[i]));
      button.setActionCommand(String.valueOf(ids[i]));
      button.addActionListener(this);
      buttonsPanel.add(button);
      // A defaultButton that is not among the shown codes sets no default button, yet it is still
      // returned when the window is closed.
      if (ids[i] == defaultButton)
      {
        getRootPane().setDefaultButton(button);
      }
    }
    pack();
    setLocationRelativeTo(parent);
  }

  public void actionPerformed(ActionEvent e)
  {
    m_Response = Integer.parseInt(e.getActionCommand());
    dispose();
  }

  public int getResponse()
  {
    return m_Response;
  }
}
