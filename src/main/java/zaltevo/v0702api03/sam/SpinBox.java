/*
 * Puts a JSpinner over a whole-number model that fills the panel; the setters change the model's
 * range and value, and getValue first commits any typed text.
 */
package zaltevo.v0702api03.sam;

import java.awt.BorderLayout;
import java.text.ParseException;

import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * A whole-number spin field kept between its minimum and maximum.
 */
public class SpinBox extends JPanel
{
  /**
   * Minimum, maximum and value all start at 0, so setMinimum and setMaximum must widen the range
   * before the arrows can move.
   */
  private SpinnerNumberModel m_Model = new SpinnerNumberModel(0, 0, 0, 1);
  private JSpinner m_Spinner = new JSpinner(m_Model);

  public SpinBox()
  {
    super(new BorderLayout());
    add(m_Spinner);
  }

  public void setMinimum(int minimum)
  {
    m_Model.setMinimum(minimum);
  }

  public void setMaximum(int maximum)
  {
    m_Model.setMaximum(maximum);
  }

  public void setPosition(int position)
  {
    m_Model.setValue(position);
  }

  public void setMaximumLength(int length)
  {
    ((JSpinner.DefaultEditor)m_Spinner.getEditor()).getTextField().setColumns(length);
  }

  /**
   * Takes in a number still being typed, when it is within range.
   */
  public int getValue()
  {
    try
    {
      // Text that does not parse, or lies outside the range, throws and is ignored, so the last
      // committed value is returned.
      m_Spinner.commitEdit();
    }
    catch (ParseException e)
    {
    }
    return m_Model.getNumber().intValue();
  }

  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);
    m_Spinner.setEnabled(enabled);
  }
}
