/*
 * Loads the main/MainStrings bundle, resolved as zaltevo.v0702api03.sam.main.MainStrings, on the
 * first call to either method. It keeps the bundle in its own field, which hides SamResource's, so
 * the two bundles stay apart.
 */
package zaltevo.v0702api03.sam.main;

import zaltevo.v0702api03.sam.SamResource;

import java.util.ResourceBundle;

/**
 * Lazily loads the sam main string bundle on the first lookup.
 */
class Resource
  extends SamResource
{
  private static ResourceBundle m_Resource;

  protected Resource()
  {
  }

  public static char getChar(String key)
  {
    if (m_Resource == null)
    {
      m_Resource = SamResource.getResourceBundle("main/MainStrings");
    }
    return SamResource.getChar(key, m_Resource);
  }

  public static String getString(String key)
  {
    if (m_Resource == null)
    {
      m_Resource = SamResource.getResourceBundle("main/MainStrings");
    }
    return SamResource.getString(key, m_Resource);
  }
}
