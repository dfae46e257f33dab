// Stand-in for the storage array and the access layer that reaches it: keeps the array's
// controllers, drives and ESMs in memory.
package zaltevo.v0702api03.sam.jal;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

public class StorageArrayFacade
{
  public static final int RETCODE_INVALID_CONTROLLER = 28;
  public static final int RETCODE_FILE_UNREADABLE = 51;
  public static final int RETCODE_FILE_EMPTY = 52;

  private ControllerInfo[] m_Controllers = {new ControllerInfo("A", 1), new ControllerInfo("B", 2)};
  private Map<String, String> m_DriveFirmware = new LinkedHashMap<String, String>();
  private Map<String, String> m_DriveModePages = new LinkedHashMap<String, String>();
  private Map<String, String> m_ESMFirmware = new LinkedHashMap<String, String>();

  public StorageArrayFacade()
  {
    for (int slot = 1; slot <= 4; slot++)
    {
      m_DriveFirmware.put("Drive 0," + slot, "FW-0410");
      m_DriveModePages.put("Drive 0," + slot, "MP-0100");
    }
    m_ESMFirmware.put("ESM A", "ESM-9320");
    m_ESMFirmware.put("ESM B", "ESM-9320");
  }

  public ControllerInfo[] getControllers()
  {
    return m_Controllers.clone();
  }

  public synchronized void setPreferredLoopID(ControllerInfo controller, int loopID)
    throws ManagementOperationFailedException
  {
    for (ControllerInfo own : m_Controllers)
    {
      if (own == controller)
      {
        own.m_PreferredLoopID = loopID;
        return;
      }
    }
    throw new ManagementOperationFailedException(RETCODE_INVALID_CONTROLLER);
  }

  public synchronized Map<String, String> getDriveFirmware()
  {
    return new LinkedHashMap<String, String>(m_DriveFirmware);
  }

  public synchronized Map<String, String> getDriveModePages()
  {
    return new LinkedHashMap<String, String>(m_DriveModePages);
  }

  public synchronized Map<String, String> getESMFirmware()
  {
    return new LinkedHashMap<String, String>(m_ESMFirmware);
  }

  public void downloadDriveFirmware(String[] drives, File file) throws ManagementOperationFailedException
  {
    download(m_DriveFirmware, drives, file);
  }

  public void downloadDriveModePages(String[] drives, File file) throws ManagementOperationFailedException
  {
    download(m_DriveModePages, drives, file);
  }

  public void downloadESMFirmware(String[] esms, File file) throws ManagementOperationFailedException
  {
    download(m_ESMFirmware, esms, file);
  }

  /**
   * Each named device of the given kind takes the file's name as its new level.
   */
  private synchronized void download(Map<String, String> levels, String[] devices, File file)
    throws ManagementOperationFailedException
  {
    byte[] image;
    try
    {
      image = Files.readAllBytes(file.toPath());
    }
    catch (IOException e)
    {
      throw new ManagementOperationFailedException(RETCODE_FILE_UNREADABLE);
    }
    if (image.length == 0)
    {
      throw new ManagementOperationFailedException(RETCODE_FILE_EMPTY);
    }
    for (String device : devices)
    {
      if (levels.containsKey(device))
      {
        levels.put(device, file.getName());
      }
    }
  }
}
