package zaltevo.v0702api03.sam.util;

/**
 * Told by a background thread how its task ended.
 */
public interface BackgroundTaskComplete
{
  void done();
  void handleException(Exception e);
}
