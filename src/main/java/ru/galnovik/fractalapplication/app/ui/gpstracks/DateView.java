package ru.galnovik.fractalapplication.app.ui.gpstracks;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DateFormat;
import java.util.Date;

/**
 * A TextView for a timestamp: text that is a number of milliseconds is shown as the date and time
 * it stands for; any other text is shown as it is.
 */
public class DateView extends TextView {

	public DateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		try {
			// Any text that parses as a long is read as epoch milliseconds, so "0" shows the
			// epoch, in SHORT style and in the default locale and time zone. Null text becomes
			// "null", fails to parse, and is passed on as null.
			long millis = Long.parseLong(String.valueOf(text));
			text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(millis));
		} catch (NumberFormatException e) {
			// Not a timestamp: shown unchanged.
		}
		super.setText(text, type);
	}
}
