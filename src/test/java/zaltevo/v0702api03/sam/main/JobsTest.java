/*
 * Runs whole user jobs against a fresh management window, built on the event thread for each test.
 * Menu items open the download and loop-ID dialogs, and the tests fill fields and press buttons
 * through Gui. They then compare the facade's device levels, the controller loop IDs, the status
 * text and the message-box texts with what the user should see. After each test every window is
 * disposed.
 */
package zaltevo.v0702api03.sam.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import zaltevo.v0702api03.sam.featurebroker.DriveDownloadDialog;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JFormattedTextField;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The jobs as a user does them from the start window.
 */
public class JobsTest
{
  /**
   * Gives each test its own folder for the LEVEL-2 file, removed afterwards.
   */
  @Rule
  public TemporaryFolder m_Folder = new TemporaryFolder();
  ManagementWindow m_Window;
  StorageArrayFacade m_Facade;

  @Before
  public void start() throws Exception
  {
    // The window is made on the event thread; the checked exception is rewrapped because the
    // Runnable cannot throw it.
    SwingUtilities.invokeAndWait(() ->
    {
      try
      {
        m_Window = new ManagementWindow();
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
      m_Window.setVisible(true);
    });
    // The same facade the window's dialogs use, so the tests read the levels those dialogs change.
    m_Facade = m_Window.m_Facade;
  }

  @After
  public void stop()
  {
    // Also disposes dialogs left open, so no window carries over into the next test.
    for (Window w : Window.getWindows())
    {
      w.dispose();
    }
  }

  JMenuItem downloadItem(int i)
  {
    // The second menu's first item is a submenu whose items 0 to 2 are the Drives, Drive Mode
    // Pages and ESMs downloads, as the first test checks.
    return ((JMenu)m_Window.getJMenuBar().getMenu(1).getItem(0)).getItem(i);
  }

  <T extends Window> T open(JMenuItem item, Class<T> type) throws Exception
  {
    // Queued because the dialog it opens is modal, and its setVisible blocks until it closes.
    SwingUtilities.invokeLater(item::doClick);
    return Gui.showing(type);
  }

  /**
   * Picks the first two devices and a file named LEVEL-2, then presses Download.
   */
  DriveDownloadDialog download(int item, String content) throws Exception
  {
    // The file's name, not its content, is what the device levels change to; empty content instead
    // makes the download fail.
    File file = m_Folder.newFile("LEVEL-2");
    Files.write(file.toPath(), content.getBytes());
    DriveDownloadDialog dialog = open(downloadItem(item), DriveDownloadDialog.class);
    SwingUtilities.invokeAndWait(() ->
    {
      // Component state is set on the event thread; rows 0 and 1 are the first two devices in map
      // order.
      Gui.find(dialog, JList.class).setSelectedIndices(new int[] {0, 1});
      Gui.find(dialog, JTextField.class).setText(file.getPath());
    });
    Gui.press(dialog, "Download");
    return dialog;
  }

  void awaitList(DriveDownloadDialog dialog) throws Exception
  {
    JList list = Gui.find(dialog, JList.class);
    // Row 1 ends in LEVEL-2 only after refresh has run on completion, for example 'Drive 0,2
    // LEVEL-2'.
    Gui.waitUntil(() -> list.getModel().getElementAt(1).toString().endsWith("LEVEL-2"));
  }

  @Test
  public void windowShowsPluginAndControllerMenus()
  {
    assertEquals("Diagnostics", m_Window.getJMenuBar().getMenu(1).getText());
    assertEquals("Drives...", downloadItem(0).getText());
    assertEquals("Drive Mode Pages...", downloadItem(1).getText());
    assertEquals("ESMs...", downloadItem(2).getText());
    // One loop-ID item for each controller, A and B.
    assertEquals(2, m_Window.getJMenuBar().getMenu(0).getItemCount());
  }

  @Test
  public void driveFirmwareGoesToPickedDrivesAndNothingWithoutAPick() throws Exception
  {
    String before = m_Facade.getDriveFirmware().toString();
    // With nothing picked, Download shows only the error box and leaves the levels as they were.
    Gui.press(open(downloadItem(0), DriveDownloadDialog.class), "Download");
    assertEquals("Select at least one device and a file to download.", Gui.answer("OK"));
    assertEquals(before, m_Facade.getDriveFirmware().toString());
    awaitList(download(0, "firmware"));
    // Drives 1 and 2 were picked, so slots 3 and 4 keep FW-0410.
    assertEquals("{Drive 0,1=LEVEL-2, Drive 0,2=LEVEL-2, Drive 0,3=FW-0410, Drive 0,4=FW-0410}",
      m_Facade.getDriveFirmware().toString());
  }

  @Test
  public void driveModePagesGoToPickedDrives() throws Exception
  {
    awaitList(download(1, "pages"));
    assertEquals("{Drive 0,1=LEVEL-2, Drive 0,2=LEVEL-2, Drive 0,3=MP-0100, Drive 0,4=MP-0100}",
      m_Facade.getDriveModePages().toString());
    // Mode pages and firmware are kept apart: the firmware map has no LEVEL-2.
    assertTrue(m_Facade.getDriveFirmware().toString().indexOf("LEVEL-2") < 0);
  }

  @Test
  public void esmFirmwareGoesToPickedESMs() throws Exception
  {
    awaitList(download(2, "esm"));
    assertEquals("{ESM A=LEVEL-2, ESM B=LEVEL-2}", m_Facade.getESMFirmware().toString());
  }

  @Test
  public void emptyFirmwareFileShowsTheErrorAndChangesNothing() throws Exception
  {
    // Empty content makes the ESM download fail with the empty-file code, whose text the box
    // shows.
    download(2, "");
    assertEquals("The file is empty.", Gui.answer("OK"));
    assertEquals("{ESM A=ESM-9320, ESM B=ESM-9320}", m_Facade.getESMFirmware().toString());
  }

  @Test
  public void helpButtonsOpenTheirTopicsInTheMergedHelpSet() throws Exception
  {
    // The first three IDs are each download dialog's getKey in lower case.
    String[] ids = {"drive_firmware", "drive_mode_pages", "esm_firmware", "change_preferred_ID"};
    for (int i = 0; i < ids.length; i++)
    {
      Window dialog = (i < 3) ? open(downloadItem(i), DriveDownloadDialog.class)
        : open(m_Window.getJMenuBar().getMenu(0).getItem(0), ChangeLoopIdDialog.class);
      Gui.press(dialog, "Help");
      String id = ids[i];
      // Waits until the help viewer is open on this topic.
      Gui.waitUntil(() -> m_Window.m_HelpBroker.isDisplayed()
        && id.equals(m_Window.m_HelpBroker.getCurrentID().id));
      dialog.dispose();
    }
  }

  ChangeLoopIdDialog openLoopID() throws Exception
  {
    return open(m_Window.getJMenuBar().getMenu(0).getItem(0), ChangeLoopIdDialog.class);
  }

  void pressOK(ChangeLoopIdDialog dialog, String expectedStatus) throws Exception
  {
    Gui.press(dialog, "OK");
    // The status line is set after the loop-ID dialog's setVisible returns, so waiting for the
    // text waits for the dialog to close.
    Gui.waitUntil(() -> m_Window.m_Status.getText().equals(expectedStatus));
  }

  @Test
  public void loopIDIsAppliedAndReservedCodesAskFirst() throws Exception
  {
    // getControllers copies the array but not the records, so a reflects later loop-ID changes.
    ControllerInfo a = m_Facade.getControllers()[0];
    ChangeLoopIdDialog dialog = openLoopID();
    SwingUtilities.invokeAndWait(() -> Gui.find(dialog, JFormattedTextField.class).setText("5"));
    pressOK(dialog, "Controller A preferred loop ID: 5");
    assertEquals(5, a.getPreferredLoopID());

    ChangeLoopIdDialog nPort = openLoopID();
    // Choosing the N-port option and pressing OK asks first; answering No leaves the dialog open
    // and the value at 5.
    Gui.press(nPort, "N-port only (126)");
    Gui.press(nPort, "OK");
    assertTrue(Gui.answer("No").startsWith("The controller will only work as an N-port."));
    assertTrue(nPort.isShowing());
    assertEquals(5, a.getPreferredLoopID());
    Gui.press(nPort, "OK");
    Gui.answer("Yes");
    Gui.waitUntil(() -> m_Window.m_Status.getText().endsWith("126"));
    assertEquals(126, a.getPreferredLoopID());

    // Cleared so that the next wait sees new status text and not the old one.
    m_Window.m_Status.setText("");
    pressOK(openLoopID(), "Controller A preferred loop ID: 126");
  }

  @Test
  public void failedLoopIDUpdateShowsTheErrorAndKeepsTheValue() throws Exception
  {
    // A controller the facade does not hold, so the update fails with the invalid-controller code;
    // opened by invokeLater because the dialog is modal.
    SwingUtilities.invokeLater(() -> new ChangeLoopIdDialog(m_Window, m_Facade,
      new ControllerInfo("C", 3), 3, null).setVisible(true));
    ChangeLoopIdDialog dialog = Gui.showing(ChangeLoopIdDialog.class);
    SwingUtilities.invokeAndWait(() -> Gui.find(dialog, JFormattedTextField.class).setText("7"));
    Gui.press(dialog, "OK");
    assertEquals("The controller does not belong to this storage array.", Gui.answer("OK"));
    Gui.waitUntil(() -> !dialog.isShowing());
    // The failed update keeps the dialog's starting value of 3.
    assertEquals(3, dialog.getValue());
  }
}
