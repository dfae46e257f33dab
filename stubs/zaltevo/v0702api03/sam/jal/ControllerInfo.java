// Stand-in for the access layer's controller record: the array is a device not present here.
package zaltevo.v0702api03.sam.jal;

public class ControllerInfo
{
  private String m_Label;
  int m_PreferredLoopID;

  public ControllerInfo(String label, int preferredLoopID)
  {
    m_Label = label;
    m_PreferredLoopID = preferredLoopID;
  }

  public String getLabel()
  {
    return m_Label;
  }

  public int getPreferredLoopID()
  {
    return m_PreferredLoopID;
  }
}
