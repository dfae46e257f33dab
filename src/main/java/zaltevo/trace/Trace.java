/*
 * Prints a message to standard error, prefixed by its level in square brackets.
 */
package zaltevo.trace;

public class Trace
{
  public static void println(int level, String message)
  {
    System.err.println("[" + level + "] " + message);
  }
}
