/*
 * Plugs a Diagnostics menu, with a Download submenu of three items, and a help set into a host
 * application through FeatureBrokerInterface. The host passes in the parent window, storage array
 * facade and help broker through the setters. Those fields are read only when a menu item fires,
 * so they should be set before the menus are shown. Each click builds a fresh dialog from them. No
 * toolbar buttons or selection listener are offered.
 */
package zaltevo.v0702api03.sam.featurebroker;

import zaltevo.trace.Trace;
import zaltevo.v0702api03.sam.FeatureBrokerInterface;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.main.SelectionListener;

import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.help.HelpSetException;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class FeatureBroker implements FeatureBrokerInterface,
  ActionListener
{

  StorageArrayFacade m_Facade;
  Window m_Parent;
  /**
   * Both arrays start empty, so the getters never return null; the constructor replaces m_Menus
   * with a one-element array, and m_Buttons stays empty.
   */
  JMenu m_Menus[] = new JMenu[0];
  JButton m_Buttons[] = new JButton[0];
  JMenuItem m_MenuItemDriveDownload;
  JMenuItem m_MenuItemDriveModePage;
  JMenuItem m_MenuItemESMDownload;
  DriveDownloadDialog m_DriveDialog;
  ESMDownloadDialog m_ESMDialog;
  HelpBroker m_HelpBroker;

  public FeatureBroker()
  {
    JMenu diag = new JMenu(Resource.getString("MENU_DIAGNOSTICS"));
    diag.setMnemonic(Resource.getChar("MENU_DIAGNOSTICS_MNEUMONIC"));
    JMenu download = new JMenu(Resource.getString("MENU_DOWNLOAD"));
    diag.add(download);
    m_MenuItemDriveDownload = new JMenuItem(Resource.getString("MENU_ITEM_DOWNLOAD_DRIVES"));
    m_MenuItemDriveModePage = new JMenuItem(Resource.getString("MENU_ITEM_DOWNLOAD_DRIVE_MODE_PAGES"));
    m_MenuItemESMDownload = new JMenuItem(Resource.getString("MENU_ITEM_DOWNLOAD_ESMS"));
    download.add(m_MenuItemDriveDownload);
    download.add(m_MenuItemDriveModePage);
    download.add(m_MenuItemESMDownload);

    // The broker itself listens to all three items, and actionPerformed tells them apart by
    // comparing the event source by identity.
    m_MenuItemDriveDownload.addActionListener(this);
    m_MenuItemDriveModePage.addActionListener(this);
    m_MenuItemESMDownload.addActionListener(this);

    m_Menus = new JMenu[1];
    m_Menus[0] = diag;
  }
  
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    if (source == m_MenuItemDriveDownload)
    {
      // The last argument is false for the plain drive item and true only for the mode-page item;
      // each click replaces whatever dialog m_DriveDialog held before.
      m_DriveDialog = new DriveDownloadDialog(m_Parent, m_Facade, m_HelpBroker, false);
      m_DriveDialog.setVisible(true);
    }
    else if (source == m_MenuItemDriveModePage)
    {  
      m_DriveDialog = new DriveDownloadDialog(m_Parent, m_Facade, m_HelpBroker, true);
      m_DriveDialog.setVisible(true);
    }
    else if (source == m_MenuItemESMDownload)
    {
      m_ESMDialog = new ESMDownloadDialog(m_Parent, m_Facade, m_HelpBroker);
      m_ESMDialog.setVisible(true);
    }      
  }
    
  public JButton[] getButtons()
  {
    return m_Buttons;    
  }

  public HelpSet getHelpSetToMerge()
  {
    HelpSet hs = null;
    try
    {
      ClassLoader cl = FeatureBroker.class.getClassLoader();
      // The help set is found by resource name through this class's loader; a missing URL or a
      // HelpSetException writes a trace line and returns null, so callers must accept null.
      URL hsURL = HelpSet.findHelpSet(cl, "zaltevo/v0702api03/sam/help/symft_sam");
      if (hsURL != null)
        hs = new HelpSet(cl, hsURL);
      else
        Trace.println(45, "Unable to find help set URL, symft_sam");
    }
    catch (HelpSetException h)
    {
      Trace.println(45, "Unable to create help set, symft_sam");
    }
    return hs;
  }

  public JMenu[] getMenus()
  {
    return m_Menus;
  }

  public SelectionListener getSelectionListener()
  {
    return null;
  }
  
  public void setHelpBroker(HelpBroker hb)
  {
    m_HelpBroker = hb;
  }
 
  public void setParentWindow(Window w)
  {
    m_Parent = w;
  }

  public void setStorageArrayFacade(StorageArrayFacade facade)
  {
    m_Facade = facade;
  }

}
