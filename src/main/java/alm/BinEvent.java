package alm;

import java.awt.event.MouseEvent;

/**A press or release on the bin, with the name of the control pressed (null when none)
 */
public class BinEvent
{
	public enum Event {PRESSED_BIN, RELEASED_BIN}

	private Event event;
	private MouseEvent mouseEvent;
	private String name;

	/**
	 * name is the pressed control's name, or null when the press hit no control.
	 */
	public BinEvent(Event event, MouseEvent mouseEvent, String name)
	{
		this.event = event;
		this.mouseEvent = mouseEvent;
		this.name = name;
	}

	public Event getEvent()
	{
		return event;
	}

	public MouseEvent getMouseEvent()
	{
		return mouseEvent;
	}

	public String getName()
	{
		return name;
	}
}
