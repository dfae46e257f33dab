/*
 * Declares both sides of a plug-in: what it hands the management window (toolbar buttons, menus, a
 * help set to merge, a selection listener) and what the window hands it (parent window, help
 * broker, array facade).
 */
package zaltevo.v0702api03.sam;

import zaltevo.v0702api03.sam.jal.StorageArrayFacade;
import zaltevo.v0702api03.sam.main.SelectionListener;

import java.awt.Window;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JMenu;

/**
 * What the management window calls on a feature broker plug-in.
 */
public interface FeatureBrokerInterface
{
  JButton[] getButtons();
  HelpSet getHelpSetToMerge();
  JMenu[] getMenus();
  SelectionListener getSelectionListener();
  void setHelpBroker(HelpBroker hb);
  void setParentWindow(Window w);
  void setStorageArrayFacade(StorageArrayFacade facade);
}
