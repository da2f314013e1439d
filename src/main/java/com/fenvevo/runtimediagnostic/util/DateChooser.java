/*
 * One Calendar per chooser is the shared cursor. The constructor seeds it from the field text, the
 * month buttons shift it, fillDays draws its month, and a day click sets the day and the spinner
 * time in it, then writes the field. showDateChooser builds a new undecorated dialog on each call.
 * It has to run before any day click, because day buttons exist only after it has filled the grid,
 * and their handler disposes that dialog. The spinners hold their own values, which reach the
 * calendar only on a click.
 */
package com.fenvevo.runtimediagnostic.util;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.DateFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import com.fenvevo.anywhere.UniverLanguage;

/**
 * Popup calendar for a read-only date field. Picking a day writes that day with the time of the
 * spinners into the field as "yyyy-MM-dd HH:mm:ss" and closes the popup; so does losing focus,
 * without writing.
 */
public class DateChooser {

	private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

	private JFormattedTextField target;
	private Calendar calendar = Calendar.getInstance();
	private JDialog dialog;
	private JLabel monthLabel = new JLabel("", SwingConstants.CENTER);
	private JPanel dayPanel = new JPanel(new GridLayout(7, 7));
	private JSpinner hour;
	private JSpinner minute;
	private JSpinner second;

	public DateChooser(JFormattedTextField target) {
		this.target = target;
		// Starts at the field's date, or now when the field is blank or unreadable.
		try {
			calendar.setTime(new SimpleDateFormat(PATTERN).parse(target.getText().trim()));
		} catch (ParseException e) {
			calendar = Calendar.getInstance();
		}
		// The spinners start at the parsed or current time, so reopening the chooser keeps the
		// time already in the field; the ranges 0-23 and 0-59 match the Calendar fields.
		hour = new JSpinner(new SpinnerNumberModel(calendar.get(Calendar.HOUR_OF_DAY), 0, 23, 1));
		minute = new JSpinner(new SpinnerNumberModel(calendar.get(Calendar.MINUTE), 0, 59, 1));
		second = new JSpinner(new SpinnerNumberModel(calendar.get(Calendar.SECOND), 0, 59, 1));
	}

	public void showDateChooser(Point screenPos) {
		dialog = new JDialog(SwingUtilities.getWindowAncestor(target));
		dialog.setUndecorated(true);
		// Clicking outside the popup takes focus from it, and it is disposed without changing the
		// field.
		dialog.addWindowFocusListener(new WindowAdapter() {
			@Override
			public void windowLostFocus(WindowEvent e) {
				dialog.dispose();
			}
		});

		JPanel head = new JPanel(new BorderLayout());
		head.add(monthButton("<", -1), BorderLayout.WEST);
		head.add(monthLabel, BorderLayout.CENTER);
		head.add(monthButton(">", 1), BorderLayout.EAST);

		JPanel time = new JPanel(new FlowLayout(FlowLayout.CENTER, 2, 2));
		time.add(hour);
		time.add(new JLabel(":"));
		time.add(minute);
		time.add(new JLabel(":"));
		time.add(second);

		JPanel content = new JPanel(new BorderLayout());
		content.setBorder(BorderFactory.createEtchedBorder());
		content.add(head, BorderLayout.NORTH);
		content.add(dayPanel, BorderLayout.CENTER);
		content.add(time, BorderLayout.SOUTH);
		dialog.setContentPane(content);
		fillDays();
		dialog.pack();
		dialog.setLocation(screenPos);
		dialog.setVisible(true);
	}

	private JButton monthButton(String text, final int step) {
		JButton button = new JButton(text);
		button.setMargin(new Insets(0, 4, 0, 4));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Calendar.add carries into the year and clamps the day. For example, -1 from
				// January gives December of the year before, and 31 March minus one month gives 28
				// or 29 February.
				calendar.add(Calendar.MONTH, step);
				fillDays();
			}
		});
		return button;
	}

	/**
	 * Rebuilds the grid for the calendar's month: a weekday header row, then the days placed
	 * under their weekday.
	 */
	private void fillDays() {
		dayPanel.removeAll();
		monthLabel.setText(new SimpleDateFormat("yyyy-MM").format(calendar.getTime()));
		String[] weekdays = new DateFormatSymbols(UniverLanguage.getLocale()).getShortWeekdays();
		// getShortWeekdays is indexed by the Calendar constants 1 to 7 and its entry 0 is empty,
		// so the loop runs from SUNDAY to SATURDAY.
		for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
			dayPanel.add(new JLabel(weekdays[i], SwingConstants.CENTER));
		}
		Calendar first = (Calendar) calendar.clone();
		first.set(Calendar.DAY_OF_MONTH, 1);
		// Counts the empty cells before day 1. A month that starts on a Wednesday (DAY_OF_WEEK 4)
		// gives 3 blanks, so day 1 lands in cell 3.
		int blank = first.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// 42 cells are six rows of seven, which together with the header row fill the 7 by 7 grid.
		// The most a month needs is 6 blanks plus 31 days, 37 cells.
		for (int cell = 0; cell < 42; cell++) {
			int day = cell - blank + 1;
			if (day < 1 || day > days) {
				dayPanel.add(new JLabel());
			} else {
				dayPanel.add(dayButton(day));
			}
		}
		dayPanel.revalidate();
		dayPanel.repaint();
		if (dialog != null) {
			// Re-packs so the popup resizes when the new month needs a different size.
			dialog.pack();
		}
	}

	private JButton dayButton(final int day) {
		JButton button = new JButton(String.valueOf(day));
		button.setMargin(new Insets(1, 1, 1, 1));
		// Bolds the calendar's current day number; after a month step the same number is bolded in
		// the new month.
		if (day == calendar.get(Calendar.DAY_OF_MONTH)) {
			button.setFont(button.getFont().deriveFont(Font.BOLD));
		}
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				calendar.set(Calendar.DAY_OF_MONTH, day);
				// The spinner models were built with int values, so their values are Integers and
				// these casts hold.
				calendar.set(Calendar.HOUR_OF_DAY, (Integer) hour.getValue());
				calendar.set(Calendar.MINUTE, (Integer) minute.getValue());
				calendar.set(Calendar.SECOND, (Integer) second.getValue());
				// Writes with the same pattern the constructor parses, so reopening the chooser
				// starts at exactly this date and time.
				target.setText(new SimpleDateFormat(PATTERN).format(calendar.getTime()));
				dialog.dispose();
			}
		});
		return button;
	}
}
