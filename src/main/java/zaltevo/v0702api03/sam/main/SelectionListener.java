/*
 * Declares no methods; plug-ins return one from getSelectionListener.
 */
package zaltevo.v0702api03.sam.main;

public interface SelectionListener
{
}
