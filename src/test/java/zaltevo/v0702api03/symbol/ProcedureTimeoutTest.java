/*
 * Checks that getProcTimeout gives each listed code its own timeout, and gives every other code,
 * here 0, -1 and 0x57, a timeout of 40.
 */
package zaltevo.v0702api03.symbol;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ProcedureTimeoutTest
{
  @Test
  public void listedCodesGiveTheirTimeoutsOthersForty()
  {
    ProcedureTimeout timeouts = new ProcedureTimeout();
    // Each pair is a code and its expected timeout.
    int[][] expected = {{0x0a, 60}, {0x24, 60}, {0x16, 90}, {0x13, 120}, {0x32, 180}, {0x55, 300},
      {0x56, 600}, {0, 40}, {-1, 40}, {0x57, 40}};
    for (int[] pair : expected)
    {
      assertEquals("code " + pair[0], pair[1], timeouts.getProcTimeout(pair[0]));
    }
  }
}
