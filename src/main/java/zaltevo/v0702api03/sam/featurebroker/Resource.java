/*
 * Gives this package typed access to its strings, mnemonic characters and icons. The first call to
 * any getter loads the featurebroker/FeatureBrokerStrings bundle through SamResource, and later
 * calls reuse that one static bundle.
 */
package zaltevo.v0702api03.sam.featurebroker;

import zaltevo.v0702api03.sam.SamResource;

import java.util.ResourceBundle;

import javax.swing.Icon;

class Resource
  extends SamResource
{
  private static ResourceBundle m_Resource;
  
  protected Resource()
  {
  }
  
  public static char getChar(String key)
  {
    // Each getter repeats this lazy load, so whichever one is called first fills the shared
    // bundle.
    if (m_Resource == null)
    {
      m_Resource = SamResource.getResourceBundle("featurebroker/FeatureBrokerStrings");
    }
    return SamResource.getChar(key, m_Resource);
  }
  
  public static Icon getIcon(Class clazz, String key)
  {
    if (m_Resource == null)
    {
      m_Resource = SamResource.getResourceBundle("featurebroker/FeatureBrokerStrings");
    }
    return SamResource.getIcon(clazz, key, m_Resource);
  }
    
  public static String getString(String key)
  {
    if (m_Resource == null)
    {
      m_Resource = SamResource.getResourceBundle("featurebroker/FeatureBrokerStrings");
    }
    return SamResource.getString(key, m_Resource);
  }
}
