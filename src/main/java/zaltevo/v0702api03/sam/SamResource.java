package zaltevo.v0702api03.sam;

import java.net.URL;
import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * String bundles named relative to the sam package, and sam's own texts.
 */
public class SamResource
{
  private static ResourceBundle m_Resource;

  protected SamResource()
  {
  }

  public static ResourceBundle getResourceBundle(String name)
  {
    // Slashes become dots, so "main/MainStrings" loads the bundle
    // zaltevo.v0702api03.sam.main.MainStrings.
    return ResourceBundle.getBundle(("zaltevo/v0702api03/sam/" + name).replace('/', '.'));
  }

  public static String getString(String key, ResourceBundle bundle)
  {
    return bundle.getString(key);
  }

  public static char getChar(String key, ResourceBundle bundle)
  {
    // Only the first character of the value counts; an empty value throws
    // StringIndexOutOfBoundsException.
    return bundle.getString(key).charAt(0);
  }

  /**
   * The bundle names the image resource, found beside the given class; null when there is none.
   */
  public static Icon getIcon(Class clazz, String key, ResourceBundle bundle)
  {
    // The path resolves as Class.getResource does: relative to the class's package unless it
    // starts with a slash.
    URL url = clazz.getResource(bundle.getString(key));
    return (url == null) ? null : new ImageIcon(url);
  }

  public static String getString(String key)
  {
    if (m_Resource == null)
    {
      m_Resource = getResourceBundle("SamStrings");
    }
    return m_Resource.getString(key);
  }

  /**
   * The text for an access-layer return code.
   */
  public static String getErrorString(int returnCode)
  {
    try
    {
      return getString("ERROR_" + returnCode);
    }
    catch (MissingResourceException e)
    {
      // A code with no ERROR_ key is filled into ERROR_UNKNOWN as {0}, formatted as a number with
      // grouping, so 1234 shows as 1,234.
      return MessageFormat.format(getString("ERROR_UNKNOWN"), returnCode);
    }
  }
}
