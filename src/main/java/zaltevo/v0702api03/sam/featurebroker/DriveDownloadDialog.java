/*
 * Lists each device of one kind with its current level, taken from a facade map, and lets the user
 * pick rows and a file. The download then runs on a new thread while a busy window shows. The
 * thread reports through a wrapper that moves the result onto the event thread; there the busy
 * window is closed and the list reloaded, or an access-layer error is shown. getKey, getDevices
 * and download choose the device kind from m_ModePages, and subclasses override all three to serve
 * another kind.
 */
package zaltevo.v0702api03.sam.featurebroker;

import zaltevo.v0702api03.sam.BusyWindow;
import zaltevo.v0702api03.sam.MessageBox;
import zaltevo.v0702api03.sam.ParentModalDialog;
import zaltevo.v0702api03.sam.SamResource;
import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.util.BackgroundTaskComplete;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Map;

import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * Downloads a file to the devices picked from the array's list, in a background thread; the list
 * shows each device's current level. Drives take firmware, or mode pages when so built.
 */
public class DriveDownloadDialog extends ParentModalDialog implements ActionListener
{
  /**
   * Package-visible so that subclass overrides of getDevices and download can reach the facade.
   */
  StorageArrayFacade m_Facade;
  boolean m_ModePages;
  /**
   * Row i of the list shows m_Names[i], so startDownload maps picked indices back to names;
   * refresh sets both together.
   */
  private String[] m_Names;
  private JList m_List = new JList();
  private JTextField m_FileField = new JTextField(20);
  private JButton m_BrowseButton = new JButton(Resource.getString("BROWSE"));
  private JButton m_DownloadButton = new JButton(Resource.getString("DOWNLOAD"));
  private JButton m_CloseButton = new JButton(Resource.getString("CLOSE"));
  private JButton m_HelpButton = new JButton(Resource.getString("HELP"));
  private BusyWindow m_BusyWindow;

  public DriveDownloadDialog(Window parent, StorageArrayFacade theFacade,
    HelpBroker theHelpBroker, boolean modePages)
  {
    super(parent);
    // Set before getKey and refresh run below, because those calls, and their overrides, read the
    // facade and the flag.
    m_Facade = theFacade;
    m_ModePages = modePages;
    setTitle(Resource.getString(getKey() + "_TITLE"));

    JPanel filePanel = new JPanel(new BorderLayout(8, 0));
    filePanel.add("West", new JLabel(Resource.getString("FILE_LABEL")));
    filePanel.add("Center", m_FileField);
    filePanel.add("East", m_BrowseButton);
    JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 12));
    buttonsPanel.add(m_DownloadButton);
    buttonsPanel.add(m_CloseButton);
    buttonsPanel.add(m_HelpButton);
    JPanel southPanel = new JPanel(new BorderLayout());
    southPanel.add("North", filePanel);
    southPanel.add("South", buttonsPanel);
    JPanel content = new JPanel(new BorderLayout(0, 8));
    content.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
    content.add("North", new JLabel(Resource.getString("SELECT_LABEL")));
    content.add("Center", new JScrollPane(m_List));
    content.add("South", southPanel);
    setContentPane(content);

    m_BrowseButton.addActionListener(this);
    m_DownloadButton.addActionListener(this);
    m_CloseButton.addActionListener(this);
    if (theHelpBroker != null)
    {
      // The help ID is the key in lower case, such as drive_firmware; with no broker the Help
      // button gets no listener.
      String helpID = getKey().toLowerCase();
      theHelpBroker.enableHelpKey(getRootPane(), helpID, null);
      theHelpBroker.enableHelpOnButton(m_HelpButton, helpID, null);
    }
    refresh();
    setSize(420, 320);
    setLocationRelativeTo(parent);
    setInitialFocusTo(m_CloseButton);
  }

  /**
   * Names the title and help ID.
   */
  String getKey()
  {
    return m_ModePages ? "DRIVE_MODE_PAGES" : "DRIVE_FIRMWARE";
  }

  Map<String, String> getDevices()
  {
    return m_ModePages ? m_Facade.getDriveModePages() : m_Facade.getDriveFirmware();
  }

  void download(String[] devices, File file) throws ManagementOperationFailedException
  {
    if (m_ModePages)
    {
      m_Facade.downloadDriveModePages(devices, file);
    }
    else
    {
      m_Facade.downloadDriveFirmware(devices, file);
    }
  }

  void refresh()
  {
    Map<String, String> devices = getDevices();
    // Rows follow the map's key order; each row reads name, four spaces, then level, as in 'Drive
    // 0,1    FW-0410'.
    m_Names = devices.keySet().toArray(new String[0]);
    String[] rows = new String[m_Names.length];
    for (int i = 0; i < rows.length; i++)
    {
      rows[i] = m_Names[i] + "    " + devices.get(m_Names[i]);
    }
    m_List.setListData(rows);
  }

  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    if (source == m_CloseButton)
    {
      // Goes through WINDOW_CLOSING so the dispose-on-close default runs, just as it does from the
      // title bar.
      dispatchEvent(new WindowEvent(this, WindowEvent.WINDOW_CLOSING));
    }
    else if (source == m_BrowseButton)
    {
      JFileChooser chooser = new JFileChooser();
      if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
      {
        m_FileField.setText(chooser.getSelectedFile().getPath());
      }
    }
    else if (source == m_DownloadButton)
    {
      startDownload();
    }
  }

  private void startDownload()
  {
    int[] picked = m_List.getSelectedIndices();
    String path = m_FileField.getText().trim();
    // A path of only spaces counts as none after trimming; the modal error box blocks until OK,
    // and nothing is started.
    if (picked.length == 0 || path.length() == 0)
    {
      new MessageBox(this, getTitle(), Resource.getString("SELECT_DEVICES_AND_FILE"),
        MessageBox.ERROR, MessageBox.OK_BUTTON, MessageBox.OK, true).setVisible(true);
      return;
    }
    final String[] devices = new String[picked.length];
    for (int i = 0; i < picked.length; i++)
    {
      devices[i] = m_Names[picked[i]];
    }
    // The file is not checked here; any problem with it is left to the download call.
    final File file = new File(path);
    // The busy window does not block, so the download thread starts while it is showing.
    m_BusyWindow = new BusyWindow(this);
    m_BusyWindow.setVisible(true);
    // The thread runs off the event thread; the wrapper queues done or handleException onto the
    // event thread, so the completion code touches Swing there.
    final BackgroundTaskComplete complete
      = BackgroundTaskComplete.onEventThread(new DownloadComplete());
    new Thread()
    {
      public void run()
      {
        try
        {
          // Any exception from download, not only the facade's, goes to handleException.
          download(devices, file);
          complete.done();
        }
        catch (Exception e)
        {
          complete.handleException(e);
        }
      }
    }.start();
  }

  /**
   * Called on the event thread when the download ends; the dialog stays open for further downloads.
   */
  class DownloadComplete implements BackgroundTaskComplete
  {
    public void done()
    {
      // Closes the busy window the same way the Close button closes the dialog, then reloads the
      // list so it shows the new levels.
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
      refresh();
    }

    public void handleException(Exception e)
    {
      m_BusyWindow.dispatchEvent(new WindowEvent(m_BusyWindow, WindowEvent.WINDOW_CLOSING));
      // Only the facade's failure shows a box; any other exception just closes the busy window.
      if (e instanceof ManagementOperationFailedException)
      {
        // Return code 52, for example, is looked up as ERROR_52, and falls back to the
        // ERROR_UNKNOWN text when that key is missing.
        new MessageBox(DriveDownloadDialog.this, getTitle(), SamResource.getErrorString(
          ((ManagementOperationFailedException)e).getJALReturnCode()), MessageBox.ERROR,
          MessageBox.OK_BUTTON, MessageBox.OK, true).setVisible(true);
      }
    }
  }
}
