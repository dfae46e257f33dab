// Stand-in for the management window that hosts feature broker plug-ins; the program's start.
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.FeatureBrokerInterface;
import zaltevo.v0702api03.sam.featurebroker.FeatureBroker;
import zaltevo.v0702api03.sam.jal.ControllerInfo;
import zaltevo.v0702api03.sam.jal.StorageArrayFacade;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.help.HelpBroker;
import javax.help.HelpSet;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

public class ManagementWindow extends JFrame
{
  StorageArrayFacade m_Facade = new StorageArrayFacade();
  FeatureBrokerInterface m_FeatureBroker = new FeatureBroker();
  HelpBroker m_HelpBroker;
  JLabel m_Status = new JLabel(" ", JLabel.CENTER);

  public ManagementWindow() throws Exception
  {
    super("Storage Array Management");
    ClassLoader loader = getClass().getClassLoader();
    HelpSet main = new HelpSet(loader, HelpSet.findHelpSet(loader, "zaltevo/v0702api03/sam/help/sam"));
    HelpSet merge = m_FeatureBroker.getHelpSetToMerge();
    if (merge != null)
    {
      main.add(merge);
    }
    m_HelpBroker = main.createHelpBroker();
    m_FeatureBroker.setParentWindow(this);
    m_FeatureBroker.setStorageArrayFacade(m_Facade);
    m_FeatureBroker.setHelpBroker(m_HelpBroker);

    JMenuBar menuBar = new JMenuBar();
    JMenu controllers = new JMenu("Controller");
    for (final ControllerInfo controller : m_Facade.getControllers())
    {
      JMenuItem item = new JMenuItem("Change Preferred Loop ID, Controller " + controller.getLabel() + "...");
      item.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          ChangeLoopIdDialog dialog = new ChangeLoopIdDialog(ManagementWindow.this, m_Facade,
            controller, controller.getPreferredLoopID(), m_HelpBroker);
          dialog.setLocationRelativeTo(ManagementWindow.this);
          dialog.setVisible(true);
          m_Status.setText("Controller " + controller.getLabel() + " preferred loop ID: " + dialog.getValue());
        }
      });
      controllers.add(item);
    }
    menuBar.add(controllers);
    for (JMenu menu : m_FeatureBroker.getMenus())
    {
      menuBar.add(menu);
    }
    setJMenuBar(menuBar);
    JToolBar toolBar = new JToolBar();
    for (JButton button : m_FeatureBroker.getButtons())
    {
      toolBar.add(button);
    }
    getContentPane().add("North", toolBar);
    getContentPane().add("Center", m_Status);
    setDefaultCloseOperation(EXIT_ON_CLOSE);
    setSize(600, 400);
  }

  public static void main(String[] args)
  {
    SwingUtilities.invokeLater(new Runnable()
    {
      public void run()
      {
        try
        {
          new ManagementWindow().setVisible(true);
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
      }
    });
  }
}
