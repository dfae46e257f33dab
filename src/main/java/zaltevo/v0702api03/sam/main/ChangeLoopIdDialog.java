/*
 * Lets the user set a controller's preferred loop ID, either as a plain number from 0 to 125 or as
 * one of the two special codes 126 and 127, and applies it through the storage array facade. The
 * constructor selects the radio button that matches the current value. Radio clicks and OK update
 * m_SelectedValue; OK closes the dialog when nothing changed and otherwise calls
 * updatePreferredLoopID. That method asks for confirmation on a special code, shows a busy window
 * and runs the facade call on a new thread. The outcome returns to UpdateLoopIDComplete on the
 * event thread, which closes both windows, and getValue then reports the value last applied.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.SpinBox;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.help.CSH;
import javax.help.HelpBroker;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class ChangeLoopIdDialog extends ParentModalDialog
{
  /**
   * The spin box is capped at 125, so these two codes sit just past the range of plain IDs and are
   * reachable only through their radio buttons.
   */
  private final int N_PORT_ONLY = 126;
  private final int SET_DURING_INITIALIZATION = 127;

  StorageArrayFacade m_Facade;
  ControllerInfo m_Controller;

  private JPanel m_ButtonsPanel;
  private JPanel m_RadioButtonPanel;
  private JButton m_OkButton;
  private JButton m_CancelButton;
  private JButton m_HelpButton;
  private JRadioButton m_NormalButton;
  private JRadioButton m_NPortButton;
  private JRadioButton m_SetDuringLoopButton;
  private ButtonGroup  m_ButtonGroup;
  private SpinBox m_SpinBox;
  /**
   * Holds the value that OK will apply. It starts as the current value and is overwritten by radio
   * clicks, or, for the normal button, by the spin box when OK is pressed.
   */
  int m_SelectedValue;

  private ButtonListener m_ButtonListener = new ButtonListener();
  /**
   * Holds the value known to be set on the controller; it changes only after a successful facade
   * call and is what getValue returns.
   */
  private int m_CurrentValue;
  private int m_ValueChangedTo;

  private BusyWindow m_BusyWindow;

  public ChangeLoopIdDialog(Window parent, StorageArrayFacade
    theFacade, ControllerInfo controller, int currentValue, HelpBroker
    theHelpBroker)
  {
    super(parent);
    m_Facade = theFacade;
    m_Controller = controller;
    m_CurrentValue = currentValue;
    m_SelectedValue = m_CurrentValue;

    getContentPane().setLayout(new BorderLayout());
    setVisible(false);
    setSize(300,210);
    setResizable(false);

    // Buttons panel
    m_ButtonsPanel = new JPanel();
    m_ButtonsPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 20, 12));
    getContentPane().add("South", m_ButtonsPanel);

    // The help broker is optional; without it neither the help key nor the help button is wired,
    // though the help ID string is still attached to the button below.
    if (theHelpBroker != null)
    {
      theHelpBroker.enableHelpKey(this.getRootPane(),
        "change_preferred_ID", null);
    }

    m_OkButton = new JButton();
    m_OkButton.setText(Resource.getString("OK"));
    m_ButtonsPanel.add(m_OkButton);
    m_OkButton.addActionListener(m_ButtonListener);

    m_CancelButton = new JButton();
    m_CancelButton.setText(Resource.getString("CANCEL"));
    m_ButtonsPanel.add(m_CancelButton);
    m_CancelButton.addActionListener(m_ButtonListener);

    m_HelpButton = new JButton();
    m_HelpButton.setText(Resource.getString("HELP"));
    m_HelpButton.setMnemonic(Resource.getChar("HELP_MNEMONIC"));
    m_ButtonsPanel.add(m_HelpButton);
    if (theHelpBroker != null)
    {
      theHelpBroker.enableHelpOnButton(m_HelpButton,
        "change_preferred_ID", null);
    }
    CSH.setHelpIDString(m_HelpButton,"change_preferred_ID");

    m_RadioButtonPanel = new JPanel( new GridBagLayout() );
    getContentPane().add("Center", m_RadioButtonPanel);

    m_NormalButton = new JRadioButton
      (Resource.getString("RADIO_BUTTON_NORMAL_LABEL"));
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.gridx = GridBagConstraints.RELATIVE;
    constraints.weightx = 1.0;
    constraints.weighty = 1.0;
    constraints.fill = GridBagConstraints.BOTH;
    constraints.gridwidth = GridBagConstraints.REMAINDER;
    constraints.insets = new Insets(15,15,5,15);
    ((GridBagLayout)m_RadioButtonPanel.getLayout()).setConstraints
      (m_NormalButton, constraints);
    m_RadioButtonPanel.add(m_NormalButton);
    m_NormalButton.addActionListener(m_ButtonListener);

    // The spin box starts at 0 and moves to the current value below only when that value is a
    // plain ID; for 126 or 127 it stays at 0 and disabled.
    m_SpinBox = new SpinBox();
    m_SpinBox.setMinimum(0);
    m_SpinBox.setMaximum(125);
    m_SpinBox.setPosition(0);
    m_SpinBox.setMaximumLength(3);
    m_SpinBox.setMinimumSize(new Dimension(45,23));
    m_SpinBox.setMaximumSize(new Dimension(45,23));
    m_SpinBox.setPreferredSize(new Dimension(45,23));

    GridBagConstraints spinBoxConstraints = new GridBagConstraints();
    spinBoxConstraints.gridx = GridBagConstraints.RELATIVE;
    spinBoxConstraints.weightx = 1.0;
    spinBoxConstraints.weighty = 1.0;
    spinBoxConstraints.fill = GridBagConstraints.NONE;
    spinBoxConstraints.gridwidth = GridBagConstraints.REMAINDER;
    spinBoxConstraints.insets = new Insets(0,35,10,15);
    spinBoxConstraints.anchor = GridBagConstraints.NORTHWEST;
    ((GridBagLayout)m_RadioButtonPanel.getLayout()).setConstraints
      (m_SpinBox, spinBoxConstraints);
    m_RadioButtonPanel.add(m_SpinBox);

    m_NPortButton = new JRadioButton
      (Resource.getString("RADIO_BUTTON_NPORT_LABEL"));
    GridBagConstraints buttonConstraints
      = new GridBagConstraints();
    buttonConstraints.gridx = GridBagConstraints.RELATIVE;
    buttonConstraints.weightx = 1.0;
    buttonConstraints.weighty = 1.0;
    buttonConstraints.fill = GridBagConstraints.BOTH;
    buttonConstraints.gridwidth = GridBagConstraints.REMAINDER;
    buttonConstraints.insets = new Insets(10,15,10,15);
    ((GridBagLayout)m_RadioButtonPanel.getLayout()).setConstraints
      (m_NPortButton, buttonConstraints);
    m_RadioButtonPanel.add(m_NPortButton);
    m_NPortButton.addActionListener(m_ButtonListener);

    m_SetDuringLoopButton = new JRadioButton
      (Resource.getString("RADIO_BUTTON_SET_DURING_LIP_LABEL"));
    GridBagConstraints setDuringLoopConstraints
      = new GridBagConstraints();
    setDuringLoopConstraints.gridx = 0;
    setDuringLoopConstraints.weightx = 1.0;
    setDuringLoopConstraints.weighty = 1.0;
    setDuringLoopConstraints.fill = GridBagConstraints.BOTH;
    setDuringLoopConstraints.gridwidth = GridBagConstraints.REMAINDER;
    setDuringLoopConstraints.insets = new Insets(10,15,15,15);
    ((GridBagLayout)m_RadioButtonPanel.getLayout()).setConstraints
      (m_SetDuringLoopButton, setDuringLoopConstraints);
    m_RadioButtonPanel.add(m_SetDuringLoopButton);
    m_SetDuringLoopButton.addActionListener(m_ButtonListener);

    // The group makes the three radio buttons mutually exclusive, and the spin box is enabled only
    // while the normal button is selected.
    m_ButtonGroup = new ButtonGroup();
    m_ButtonGroup.add(m_NormalButton);
    m_ButtonGroup.add(m_NPortButton);
    m_ButtonGroup.add(m_SetDuringLoopButton);
    // For example, a current value of 126 selects the N-port button and disables the spin box,
    // while 42 moves the spin box to 42 and selects the normal button.
    if (currentValue == N_PORT_ONLY)
    {
      m_NPortButton.setSelected(true);
      m_SpinBox.setEnabled(false);
    }
    else if (currentValue == SET_DURING_INITIALIZATION)
    {
      m_SetDuringLoopButton.setSelected(true);
      m_SpinBox.setEnabled(false);
    }
    else
    {
      m_SpinBox.setPosition(currentValue);
      m_NormalButton.setSelected(true);
      m_SpinBox.setEnabled(true);
    }

    this.setTitle(Resource.getString("CHANGE_LOOP_ID_TITLE"));
    super.setInitialFocusTo(m_CancelButton);
  }

  /**
   * Returns the value last applied, or the constructor's value if no update succeeded; reading it
   * after the dialog closes shows whether the controller changed.
   */
  public int getValue()
  {
    return m_CurrentValue;
  }
  
  private void updatePreferredLoopID()
  {
    // Plain IDs are set without asking, while 126 and 127 first need a Yes in a warning box.
    boolean okToSet = false;
    String warningMessage = null;
    if (m_SelectedValue == N_PORT_ONLY)
    {
      warningMessage = Resource.getString("NPORT_ONLY_WARNING");
    }
    else if (m_SelectedValue == SET_DURING_INITIALIZATION)
    {
      warningMessage = Resource.getString("SOFT_ADDRESSING_WARNING");
    }
    if (warningMessage != null)
    {
      MessageBox message = new MessageBox
        (this, Resource.getString("CHANGE_LOOP_ID_CONFIRM_TITLE"),
        warningMessage, MessageBox.WARNING, MessageBox.YES_NO_BUTTONS, MessageBox.NO, true);
      message.setVisible(true);
      // Only Yes counts as confirmation; any other reply leaves the value unchanged and the dialog
      // open.
      if (message.getResponse() == MessageBox.YES)
      {
        okToSet = true;
      }
    }
    else
    {
      okToSet = true;
    }
    if (okToSet)
    {
      // The busy window is kept in a field so the completion callbacks can close it later.
      m_BusyWindow = new BusyWindow(this);
      m_BusyWindow.setVisible(true);
      m_BusyWindow.toFront();
      // This is created here on the event thread and captured as final by the worker thread below.
      final BackgroundTaskComplete complete
        = BackgroundTaskComplete.onEventThread(new UpdateLoopIDComplete());
      // Applies the selected loop ID off the event thread and reports back
      Thread updateLoopID = new Thread()
      {
        public void run()
        {
          try
          {
            // Runs off the event thread; the done and error callbacks are handed to the event
            // thread.
            m_Facade.setPreferredLoopID(m_Controller, m_SelectedValue);
            // done is reached only if the facade call returns normally; any Exception, including
            // ManagementOperationFailedException, goes to handleException instead.
            complete.done();
          }
          catch (Exception e)
          {
            complete.handleException(e);
          }
        }
      };
      // start returns at once, so the dialog stays open behind the busy window until a callback
      // closes them.
      updateLoopID.start();
    }
  }

  /**
   * Handles every button in the dialog and tells them apart by event source.
   */
  class ButtonListener implements ActionListener
  {
    public void actionPerformed(ActionEvent e)
    {
      Object theEventSource = e.getSource();
      if (theEventSource == m_CancelButton)
      {
        // Cancel closes the dialog through a synthetic WINDOW_CLOSING event, so the same close
        // handling runs as for any window-close request.
        dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this,
          WindowEvent.WINDOW_CLOSING));
      }
      if (theEventSource ==  m_OkButton)
      {
        // Only the normal button reads the spin box at OK time, so values entered after clicking
        // it still count; the special buttons already set m_SelectedValue when clicked.
        if (m_NormalButton.isSelected())
        {
          m_SelectedValue = m_SpinBox.getValue();
        }
        // For example, with a current value of 42 and the spin box left at 42, nothing changed, so
        // the dialog closes without calling the facade.
        if (m_SelectedValue == m_CurrentValue)
        {
          dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this,
            WindowEvent.WINDOW_CLOSING));
        }
        else
        {
          updatePreferredLoopID();
        }
      }
      else if (theEventSource == m_NormalButton)
      {
        // Takes the spin box's present value at once, and OK reads it again in case it is edited
        // afterwards.
        m_SpinBox.setEnabled(true);
        m_SelectedValue = m_SpinBox.getValue();
      }
      else if (theEventSource == m_NPortButton)
      {
        m_SpinBox.setEnabled(false);
        m_SelectedValue = N_PORT_ONLY;
      }
      else if (theEventSource == m_SetDuringLoopButton)
      {
        m_SpinBox.setEnabled(false);
        m_SelectedValue = SET_DURING_INITIALIZATION;
      }
    }
  }

  /**
   * Called on the event thread when the update ends; closes the busy window, then the dialog on
   * either outcome.
   */
  class UpdateLoopIDComplete implements BackgroundTaskComplete
  {
    public void done()
    {
      if (m_BusyWindow != null)
      {
        m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
          WindowEvent.WINDOW_CLOSING));
      }
      // The new value is recorded before the close, so getValue reports it once the dialog is
      // gone.
      m_CurrentValue = m_SelectedValue;
      dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this,
        WindowEvent.WINDOW_CLOSING));
    }
    public void handleException(Exception e)
    {
      if (m_BusyWindow != null)
      {
        m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow,
          WindowEvent.WINDOW_CLOSING));
      }
      // Only ManagementOperationFailedException gets an error box, with its text looked up from
      // the return code; other exceptions close the dialog with no message, and m_CurrentValue
      // stays unchanged on every failure.
      if (e instanceof ManagementOperationFailedException)
      {
        ManagementOperationFailedException mofe
          = (ManagementOperationFailedException)e;
        MessageBox message = new MessageBox
          (ChangeLoopIdDialog.this,
          Resource.getString("CONTROLLER_PROPERTIES_TITLE"),
          SamResource.getErrorString(mofe.getJALReturnCode()),
          MessageBox.ERROR, MessageBox.OK_BUTTON, MessageBox.OK, true);
          message.setVisible(true);
      }
      dispatchEvent(new WindowEvent(ChangeLoopIdDialog.this,
        WindowEvent.WINDOW_CLOSING));
    }
  }
}
