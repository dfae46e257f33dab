// Stand-in for the access layer's failure, carrying the array's return code.
package zaltevo.v0702api03.sam.jal;

public class ManagementOperationFailedException extends Exception
{
  private int m_ReturnCode;

  public ManagementOperationFailedException(int returnCode)
  {
    super("Return code " + returnCode);
    m_ReturnCode = returnCode;
  }

  public int getJALReturnCode()
  {
    return m_ReturnCode;
  }
}
