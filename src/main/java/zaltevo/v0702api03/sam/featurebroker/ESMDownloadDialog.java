/*
 * Reuses the drive download dialog for ESMs by overriding the three methods that choose the device
 * kind, so its title key is ESM_FIRMWARE_TITLE and its help ID is esm_firmware.
 */
package zaltevo.v0702api03.sam.featurebroker;

import zaltevo.v0702api03.sam.jal.ManagementOperationFailedException;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;

import java.awt.Window;
import java.io.File;
import java.util.Map;

import javax.help.HelpBroker;

/**
 * The drive download dialog's layout and flow, for the array's ESMs.
 */
public class ESMDownloadDialog extends DriveDownloadDialog
{
  public ESMDownloadDialog(Window parent, StorageArrayFacade theFacade, HelpBroker theHelpBroker)
  {
    // The false flag goes unread, because every method that reads m_ModePages is overridden here.
    super(parent, theFacade, theHelpBroker, false);
  }

  String getKey()
  {
    return "ESM_FIRMWARE";
  }

  Map<String, String> getDevices()
  {
    return m_Facade.getESMFirmware();
  }

  void download(String[] devices, File file) throws ManagementOperationFailedException
  {
    m_Facade.downloadESMFirmware(devices, file);
  }
}
