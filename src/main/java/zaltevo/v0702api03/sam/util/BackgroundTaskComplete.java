package zaltevo.v0702api03.sam.util;

import javax.swing.SwingUtilities;

/**
 * Told by a background thread how its task ended.
 */
public interface BackgroundTaskComplete
{
  void done();
  void handleException(Exception e);

  /**
   * Wraps complete so that calls made from a background thread run on the event thread.
   */
  static BackgroundTaskComplete onEventThread(final BackgroundTaskComplete complete)
  {
    return new BackgroundTaskComplete()
    {
      public void done()
      {
        // invokeLater returns at once, so the background thread never waits for the event thread;
        // the calls run in the order they were made.
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            complete.done();
          }
        });
      }

      public void handleException(final Exception e)
      {
        SwingUtilities.invokeLater(new Runnable()
        {
          public void run()
          {
            complete.handleException(e);
          }
        });
      }
    };
  }
}
