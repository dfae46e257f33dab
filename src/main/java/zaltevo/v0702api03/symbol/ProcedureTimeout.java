/*
 * Maps integer procedure codes to timeouts in seconds. The constructor fills a per-instance
 * Hashtable with the codes that get a longer timeout. getProcTimeout looks a code up in that table
 * and falls back to the 40-second default when the code has no entry.
 */
package zaltevo.v0702api03.symbol;

import java.util.Hashtable;

public class ProcedureTimeout 
{
    // Default procedure timeout is 40 seconds.
    public static final int DEFAULT_PROC_TIMEOUT = 40;

    /**
     * Timeout tiers in seconds, from one minute (60) to ten minutes (600); only the constructor
     * uses them.
     */
    private static final int SIXTY_SEC_PROC_TIMEOUT = 60;
    private static final int NINETY_SEC_PROC_TIMEOUT = 90;
    private static final int TWO_MIN_PROC_TIMEOUT = 120;
    private static final int THREE_MIN_PROC_TIMEOUT = 180;
    private static final int FIVE_MIN_PROC_TIMEOUT = 300;
    private static final int TEN_MIN_PROC_TIMEOUT = 600;
    
    // Procedure codes that need a longer timeout than the default, in seconds
    public ProcedureTimeout() 
    {
        try
        {
            // Each code is put once, so no entry overwrites another.
            m_Hashtable.put( new Integer( 0x0a ), new Integer( SIXTY_SEC_PROC_TIMEOUT ) );
            m_Hashtable.put( new Integer( 0x24 ), new Integer( SIXTY_SEC_PROC_TIMEOUT ) );
            m_Hashtable.put( new Integer( 0x07 ), new Integer( NINETY_SEC_PROC_TIMEOUT ) );
            m_Hashtable.put( new Integer( 0x09 ), new Integer( NINETY_SEC_PROC_TIMEOUT ) );
            m_Hashtable.put( new Integer( 0x35 ), new Integer( NINETY_SEC_PROC_TIMEOUT ) );
            m_Hashtable.put( new Integer( 0x33 ), new Integer( NINETY_SEC_PROC_TIMEOUT ) );
            m_Hashtable.put( new Integer( 0x2c ), new Integer( NINETY_SEC_PROC_TIMEOUT ) );
            m_Hashtable.put( new Integer( 0x16 ), new Integer( NINETY_SEC_PROC_TIMEOUT ) );

            m_Hashtable.put( new Integer( 0x31 ), new Integer( TWO_MIN_PROC_TIMEOUT ) );
            m_Hashtable.put( new Integer( 0x13 ), new Integer( TWO_MIN_PROC_TIMEOUT ) );

            m_Hashtable.put( new Integer( 0x32 ), new Integer( THREE_MIN_PROC_TIMEOUT ) );

            m_Hashtable.put( new Integer( 0x55 ), new Integer( FIVE_MIN_PROC_TIMEOUT ) );

            m_Hashtable.put( new Integer( 0x56 ), new Integer( TEN_MIN_PROC_TIMEOUT ) );
        }
                      
        catch ( NullPointerException e )
        {
        }
    }
    
    /**
     * This initializer runs before the constructor body even though it is declared after it, so
     * the table exists when the puts run.
     */
    private Hashtable               m_Hashtable = new Hashtable();
    
    /**
     * For example, 0x32 yields 180, while a code not put in the constructor, such as 0x01, yields
     * 40.
     */
    public int getProcTimeout( int procedureCode )
    {
        Object procTimeout = m_Hashtable.get( new Integer( procedureCode ) );
        
        if ( procTimeout != null )
        {
            return ( ( Integer )procTimeout ).intValue();
        }        
        
        return DEFAULT_PROC_TIMEOUT;
    }
    
}
